/*
 * The settings menu lets the user set a target time, log out, delete the account, open the about
 * page or open the feedback page. The target row opens ConfigFragment for result; the returned int
 * is shown and stored through ParamManager. Logging out clears the stored user name and password,
 * opens the login activity and finishes the current one. Deleting the account posts the user id,
 * and on success shows a toast and runs the same logout half a second later. Like the info page,
 * one shared instance is kept in a static field until it is destroyed.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.enums.ConfigItems;
import com.sy.bra.ui.activitys.common.ContentLoginActivity;
import com.sy.bra.ui.fragments.BaseChildBackFragment;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class SettingItemsFragment extends BaseChildBackFragment {
	@BindView(R.id.id_top_toolbar_title)
	TextView tv_title;

	@BindView(R.id.id_top_toolbar_back)
	ImageView iv_back;

	@BindView(R.id.id_setting_target_time)
	TextView tv_time;

	private static SettingItemsFragment instance;

	/**
	 * The first call creates the instance, and later calls reuse it until onDestroy clears the
	 * field.
	 */
	public static SettingItemsFragment getInstance() {
		if (instance == null) {
			instance = new SettingItemsFragment();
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
	public View onCreateView(
			LayoutInflater inflater,
			@Nullable
			ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_select_items, null);
		ButterKnife.bind(this, view);
		tv_title.setText(getString(R.string.str_menu_setting));
		initToolbarBack(iv_back);
		return view;
	}

	@OnClick(value = {R.id.id_setting_target, R.id.id_setting_exit_login,
			R.id.id_setting_destroy_account, R.id.id_setting_about, R.id.id_setting_feedback})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_setting_target:
				// The target time is the only setting that returns a value to this page, and
				// onFragmentResult matches it by the item's code.
				startForResult(ConfigFragment.getInstance(ConfigItems.config_target),
						ConfigItems.config_target.getCode());
				break;
			case R.id.id_setting_exit_login:
				_exitLogin();
				break;
			case R.id.id_setting_destroy_account:
				_destroyAccount();
				break;
			case R.id.id_setting_about:
				start(AboutFragment.getInstance());
				break;
			case R.id.id_setting_feedback:
				start(FeedbackFragment.getInstance());
				break;
		}
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == ConfigItems.config_target.getCode()) {
			if (data != null) {
				int targetValue = data.getInt(ConfigItems.config_target.getKey());
				DebugLog.e("targetValue :" + targetValue);
				// The returned value is formatted into the time label, then saved, so the label
				// and the stored target stay the same.
				tv_time.setText(getString(R.string.str_history_shock_time, targetValue));
				_updateTarget(targetValue);
			}
		}
	}

	private void _updateTarget(int target) {
		ParamManager.getInstance().setTargetTime(_mActivity, target);
	}

	private void _destroyAccount() {
		Map<String, String> params = new HashMap<>();
		// The only parameter sent is the current user's id, as a string.
		params.put("userId", String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));

		NetworkManager.getInstance().request_post(Url.DeleteUserInfo(), NetworkManager.DESTROY_ACCOUNT, params,
				new NetworkManager.OnNetworkListener() {
					@Override
					public void onResult(boolean isSucc, Object o) {
						// Only a successful reply acts. Any other result leaves the page as it is.
						if (isSucc) {
							// The activity's string also serves when the reply comes after this page
							// went away with its activity.
							Toast(_mActivity.getString(R.string.str_setting_destroy_account_succ));
							// Posting on the title view delays the logout by 500 ms, which leaves
							// the success toast on screen before the login activity replaces this
							// one.
							tv_title.postDelayed(new Runnable() {
								@Override
								public void run() {
									_exitLogin();
								}
							}, 500);

						}
					}
				});
	}

	private void _exitLogin() {
		// Empty strings replace the saved credentials, so the login screen starts with no stored
		// user.
		ParamManager.getInstance().setUserName(_mActivity, "");
		ParamManager.getInstance().setPasswd(_mActivity, "");
		startActivity(new Intent(_mActivity, ContentLoginActivity.class));
		// Finishing the activity takes this page off the back stack, so pressing back from the
		// login screen does not return here.
		_mActivity.finish();
	}
}
