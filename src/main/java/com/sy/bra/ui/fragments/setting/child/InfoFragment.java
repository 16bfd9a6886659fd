/*
 * The personal-info page shows rows for the head image, nickname, age, emotion, height and weight.
 * Tapping a text row opens a child fragment for result, using that row's ConfigItems code;
 * onFragmentResult then reads the value back under the item's key and shows it. The head row opens
 * a popup menu that leads to the gallery or the camera. Either path leads to a crop activity that
 * returns a 60x60 bitmap, which is shown and saved as a JPEG. One shared instance is kept in a
 * static field until it is destroyed.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.User;
import com.sy.bra.entity.globalparam.Config;
import com.sy.bra.enums.ConfigItems;
import com.sy.bra.ui.fragments.BaseChildBackFragment;
import com.sy.bra.ui.widget.CircleImageView;
import com.sy.bra.ui.widget.popwindow.InfoMenuPopWindow;
import com.sy.bra.utils.common.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class InfoFragment extends BaseChildBackFragment implements InfoMenuPopWindow.OnMenuItemsClickListener {
	/**
	 * These request codes drive the switch in onActivityResult: gallery is 0, camera is 1 and crop
	 * is 2.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;

	@BindView(R.id.id_top_toolbar_title)
	TextView tv_title;

	@BindView(R.id.id_top_toolbar_back)
	ImageView iv_back;

	@BindView(R.id.id_info_head)
	CircleImageView headView;

	@BindView(R.id.id_info_nickname)
	TextView tv_nickName;

	@BindView(R.id.id_info_age)
	TextView tv_age;

	@BindView(R.id.id_info_emotion)
	TextView tv_emotion;

	@BindView(R.id.id_info_height)
	TextView tv_height;

	@BindView(R.id.id_info_weight)
	TextView tv_weight;

	/**
	 * This is the row opened most recently. A fragment result is applied only when its request
	 * code matches this item's code, so only the latest row is updated.
	 */
	private ConfigItems configItem;

	private static InfoFragment instance;
	private InfoMenuPopWindow popWindow;

	/**
	 * This is set just before the camera starts and read when the camera result arrives, to build
	 * the Uri that is passed to the crop step.
	 */
	private File cameraFile;

	private User user;

	/**
	 * The first call creates the instance and later calls return the same one, until onDestroy
	 * clears the field.
	 */
	public static InfoFragment getInstance() {
		if (instance == null) {
			instance = new InfoFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared instance is dropped when destroyed, so a later getInstance makes a new one.
		if (instance == this) instance = null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_infos, null);
		ButterKnife.bind(this, view);

		initView();
		initToolbarBack(iv_back);
		return view;
	}

	private void initView() {
		tv_title.setText(getString(R.string.str_info));
		iv_back.setImageResource(R.mipmap.ic_back);
	}

	@OnClick(value = {R.id.id_info_head_panel, R.id.id_info_nickname_panel, R.id.id_info_age_panel,
		R.id.id_info_emotion_panel, R.id.id_info_height_panel, R.id.id_info_weight_panel})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_info_head_panel:  //头像
				// The popup is built on the first tap and reused for later taps.
				if (popWindow == null) {
					popWindow = new InfoMenuPopWindow(_mActivity, this);
				}
				popWindow.showPopupWindow(_mActivity.getWindow().getDecorView());
				break;
			case R.id.id_info_nickname_panel:  //昵称
				configItem = ConfigItems.config_nick;
				// The nickname row uses a text-editing fragment, while the other text rows use
				// ConfigFragment. Both return their result under the same request code, so one
				// check handles both.
				startForResult(EditTextFragment.getInstance(configItem), configItem.getCode());
				break;
			case R.id.id_info_age_panel:   //年龄
				configItem = ConfigItems.config_age;
				startForResult(ConfigFragment.getInstance(configItem), configItem.getCode());
				break;
			case R.id.id_info_emotion_panel:  //情感
				configItem = ConfigItems.config_emotion;
				startForResult(ConfigFragment.getInstance(configItem), configItem.getCode());
				break;
			case R.id.id_info_height_panel:  //身高
				configItem = ConfigItems.config_height;
				startForResult(ConfigFragment.getInstance(configItem), configItem.getCode());
				break;
			case R.id.id_info_weight_panel:  //体重
				configItem = ConfigItems.config_weight;
				startForResult(ConfigFragment.getInstance(configItem), configItem.getCode());
				break;
		}
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		DebugLog.e("requestcode : " + requestCode);
		if (resultCode == Activity.RESULT_OK && requestCode == configItem.getCode()) {
			if (data != null) {
				switch (configItem) {
					case config_height:
						// Height and weight come back as ints under each item's key and are
						// formatted into their display strings.
						tv_height.setText(
							getString(
								R.string.str_info_height_value, data.getInt(configItem.getKey())));
						break;
					case config_weight:
						tv_weight.setText(
							getString(
								R.string.str_info_weight_value, data.getInt(configItem.getKey())));
						break;
					case config_age:
						// The age result is a list of maps, and only the first map is read, for
						// its year, month and day entries.
						List<Map<String, Integer>> list

							= (List<Map<String, Integer>>) data.getSerializable(configItem.getKey());
						DebugLog.e(
							"year :" + String.valueOf(list.get(0).get("year")) + ",month :" + String
								.valueOf(list.get(0).get("month")) + ",day :" + String.valueOf(
								list.get(0).get("day")));
						if (list.get(0).get("year") != null) {
							Calendar calendar = Calendar.getInstance();
							int year = calendar.get(calendar.YEAR);
							// The age is the current calendar year minus the chosen year. Month
							// and day are ignored, so a birthday later this year still counts as
							// already passed.
							int age = year - list.get(0).get("year");
							tv_age.setText(getString(R.string.str_info_age_value, age));
						}
						break;
					case config_nick:
						/** 判空，阻止空指针异常 */
						String nick = data.getString(configItem.getKey());
						DebugLog.e("nick :" + data.getString(configItem.getKey()));
						// A null or empty nickname leaves the shown nickname unchanged. For
						// emotion, only null is skipped.
						if (nick != null && !nick.equals("")) {
							tv_nickName.setText(
								data.getString(configItem.getKey()));
						}
						break;
					case config_emotion:
						/** 判空，阻止空指针异常 */
						String emotion = data.getString(configItem.getKey());
						if (emotion != null) {
							tv_emotion.setText(emotion);
						}
						DebugLog.e("emotion :" + data.getString(configItem.getKey()));
						break;
				}
			}
		}
	}

	@Override
	public void menuItemsClick(int index) {
		// Menu index 0 opens the gallery, and any other index opens the camera.
		if (index == 0) {
			//打开相册
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); //设置文件类型
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			// This is launched through the host activity, so the raw request code 0 is used,
			// unlike the crop request started from this fragment.
			_mActivity.startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
		}
		else {
			//打开相机
			cameraFile = getFile(_mActivity);
			// A null file means the storage check in getFile failed and has already shown a toast,
			// so the camera is not started.
			if (cameraFile == null) {
				return;
			}
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full photo to this file Uri instead of returning it in the
			// result intent.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			_mActivity.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		}
	}

	/**
	 * 得到手机SD卡路径
	 */
	private File getFile(Context context) {
		File cameraFile = null;
		// The file is made only when external storage is mounted. It goes into the
		// Config.cache_head folder, which is created if needed, and is named after the current
		// user's user name.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Config.cache_head);
			if (!file.exists()) {
				file.mkdirs();
			}
			cameraFile

				= new File(file, MsApp.getInstance().getCurrentUser().getUserName() + ".jpg");
		}
		else {
			Toast.makeText(getActivity(), "找不到您的内存卡", Toast.LENGTH_SHORT).show();
		}
		return cameraFile;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.e("requestcode : " + requestCode);
		// Casting to short keeps only the low 16 bits of the code. A code that carries extra high
		// bits still matches 0, 1 or 2.
		switch ((short) requestCode) {
			case IMAGE_REQUEST_CODE:
				if (data != null) {
					// The gallery result carries the picked image as the intent's data Uri, which
					// becomes the source for cropping.
					startPhotoZoom(data.getData());
				}
				break;
			case CAMERA_REQUEST_CODE:
				// A cancelled camera wrote no photo, so there is nothing to crop.
				if (resultCode == Activity.RESULT_OK) {
					startPhotoZoom(Uri.fromFile(cameraFile));
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					getImageToView(data);
				}
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		//书写Intent，并识别它（调用裁剪例程）
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 60x60 output gives a small square image. Setting return-data
		// to true puts that bitmap in the result extras under "data", where getImageToView reads
		// it.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 60);
		intent.putExtra("outputY", 60);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		// The cropped image is saved under the user id, while the camera photo was named after the
		// user name, so the two are different files.
		int userId = MsApp.getInstance().getCurrentUser().getUserId();
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The head view is updated before the save, so the new image shows even if writing the
			// file throws.
			headView.setImageBitmap(photo);

			File file = new File(Config.cache_head+userId+".jpg");
			try {
				saveBitmapToFile(photo,file);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//bitmap转file
	public void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
		// Any old file is removed first so a new empty file can be created and then filled.
		if (file.exists()) {
			file.delete();
		}
		// The head folder exists only once the camera has been used; a gallery pick comes first.
		file.getParentFile().mkdirs();
		file.createNewFile();
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
		// The bitmap is written as a JPEG at the highest quality setting, 100, then flushed and
		// closed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		os.flush();
		os.close();
	}
}
