/*
 * A feedback page where the user types up to 140 characters and sends them with a POST request.
 * The text-change callbacks work as a pair: the TEXT_CHANGED callback stores the current text, and
 * the AFTER_TEXT_CHANGED callback updates the counter and trims the text when it runs past the
 * limit. The commit button posts non-blank text, and the result callback clears the field or shows
 * a failure toast. Each time the page becomes visible, the keyboard is shown and the field is
 * emptied; leaving the page hides the keyboard.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.ui.fragments.BaseChildBackFragment;
import com.sy.bra.utils.common.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseChildBackFragment {
	@BindView(R.id.id_top_toolbar_title)
	TextView tv_title;

	@BindView(R.id.id_top_toolbar_back)
	ImageView iv_back;

	@BindView(R.id.id_setting_feedback_edit)
	EditText et_text;

	@BindView(R.id.id_setting_feedback_num)
	TextView tv_charNum;

	/**
	 * This is set in the TEXT_CHANGED callback and read in afterTextChanged. A TextWatcher calls
	 * onTextChanged before afterTextChanged for the same edit, so this always holds the text of
	 * the edit being handled.
	 */
	private CharSequence currentText;
	private int editStart;
	private int editEnd;

	public static FeedbackFragment getInstance() {
		return new FeedbackFragment();
	}

	@OnTextChanged(value = {R.id.id_setting_feedback_edit},
		callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
	}

	@OnTextChanged(value = {R.id.id_setting_feedback_edit},
		callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterTextChanged(Editable s) {
		DebugLog.e("afterTextChanged:" + s.toString());
		/** 得到光标开始和结束位置 ，超过最大数减掉 */
		editStart = et_text.getSelectionStart();
		editEnd = et_text.getSelectionEnd();
		tv_charNum.setText(getString(R.string.str_feedback_num_hint, currentText.length()));
		// Above 140 characters, the character just before the cursor is removed. For example,
		// typing a 141st character with the cursor at 141 deletes the range 140..141 and leaves
		// 140 characters.
		if (currentText.length() > 140) {
			Toast("你输入的字数已经超过了限制！");
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart;
			// Setting the text fires these callbacks again with the shortened text. That pass
			// finds at most 140 characters and only refreshes the counter.
			et_text.setText(s);
			et_text.setSelection(tempSelection);
		}
	}

	@Nullable
	@Override
	public View onCreateView(
		LayoutInflater inflater,
		@Nullable
		ViewGroup container, @Nullable
		Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_feedback, null);
		ButterKnife.bind(this, view);
		tv_title.setText(getString(R.string.str_setting_feedback));
		initToolbarBack(iv_back);
		// The field starts empty, so the counter starts at zero until the first edit.
		tv_charNum.setText(getString(R.string.str_feedback_num_hint, 0));

		return view;
	}

	@OnClick(value = {R.id.id_top_toolbar_commit})
	public void onClick(View view) {
		// Trimming is used only for the check, so text made only of spaces is refused. The
		// untrimmed text is what gets sent.
		if (!TextUtils.isEmpty(et_text.getText().toString().trim())) {
			uploadFeedback(et_text.getText().toString());
		}
		else {
			Toast(getString(R.string.str_setting_content_null));
		}
	}

	private void uploadFeedback(String content) {
		Map<String, String> params = new HashMap<>();
		params.put("content", content);
		params.put("qq", "");
		// The phone parameter carries the current user's user name, and the qq parameter is always
		// sent empty.
		params.put("phone", MsApp.getInstance().getCurrentUser().getUserName());

		NetworkManager.getInstance().request_post(Url.AddIdea(), NetworkManager.ADDIDEA, params,
			new NetworkManager.OnNetworkListener() {
				@Override
				public void onResult(boolean isSucc, Object o) {
					if (isSucc) {
						// Clearing the field runs afterTextChanged, which sets the counter back to
						// 0.
						et_text.getText().clear();
						Toast(getString(R.string.str_setting_commit_succ));
					}
					else {
						Toast(getString(R.string.str_setting_commit_fail));
					}
				}
			});
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		hideSoftInput();
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		/** 显示软键盘 */
		showSoftInput(et_text);
		et_text.getText().clear();
	}
}
