/*
 * Login screen: on creation it fills the phone and password boxes from stored values, goes
 * straight to the main activity if a login flag is stored, and otherwise starts a login when both
 * boxes hold text. Clicks lead to login, register or password-reset screens, and a checkbox
 * toggles whether the password is shown. isFilled copies the trimmed box contents into the phone
 * and passwd fields, which login then reads, so isFilled must run first. Results come back through
 * onRequestResult from the base class.
 */
package com.sy.bra.ui.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.ui.activitys.main.ContentMainActivity;
import com.sy.bra.ui.fragments.login.base.BaseLoginFragment;
import com.sy.bra.ui.fragments.login.child.ForgetFragment;
import com.sy.bra.ui.fragments.login.child.RegisterFragment;

/**
 * 用户登录页面
 */

public class LoginFragment extends BaseLoginFragment {
    private static LoginFragment instance;
    private String phone;
    private String passwd;
    @BindView(R.id.id_login_phone_number)
    EditText et_phone;
    @BindView(R.id.id_login_passwd)
    EditText et_passwd;

    /**
     * Returns the same fragment on every call until onDestroy clears it.
     */
    public static LoginFragment getInstance() {
        if (instance == null) {
            instance = new LoginFragment();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from a container are not applied here.
        View v = inflater.inflate(R.layout.fragment_login, null);
        // The bindings must be in place before initData, which reads et_phone and et_passwd.
        ButterKnife.bind(this, v);
        initData();
        return v;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        et_phone.setText(ParamManager.getInstance().getUserName(_mActivity));
        et_passwd.setText(ParamManager.getInstance().getPasswd(_mActivity));
        boolean isLogin = ParamManager.getInstance().getLogin(_mActivity);
        // Only the stored login flag is checked here; no network call is made before the main
        // screen opens.
        if (isLogin) {                                                  // 用户登录过
            onRequestResult(true, "");
        } else {
            // If the stored credentials are empty, this shows the empty-phone toast as soon as the
            // screen opens.
            if (isFilled()) {
                // isAuto is false, so the base class first checks that the account is registered.
                login(this.phone, this.passwd, false);
            }
        }
    }

    @OnClick({
            R.id.id_login_submit,
            R.id.id_login_register,
            R.id.id_login_forget
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_login_submit:                              // 点击登录
                if (isFilled()) {
                    login(phone, passwd, false);
                }
                break;
            case R.id.id_login_register:                            // 点击注册
                start(RegisterFragment.getInstance());
                break;
            case R.id.id_login_forget:                              // 点击忘记密码
                start(ForgetFragment.getInstance());
                break;
        }
    }

    @OnCheckedChanged(R.id.id_login_visible)
    public void onChecked(CompoundButton button, boolean isChecked) {
        // HideReturnsTransformationMethod shows the text as typed, and
        // PasswordTransformationMethod masks it.
        if (isChecked) {                                            // 设置密码框可见
            et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {                                                    // 不可见
            et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 帐号和密码框都非空
     *
     * @return
     */
    private boolean isFilled() {
        boolean filled = false;
        // Both fields are refreshed before any check, so they always match the current boxes, even
        // when false is returned. Phone is checked first: if both boxes are empty, only the phone
        // message appears.
        passwd = et_passwd.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast(getString(R.string.str_phone_null));
        } else if (TextUtils.isEmpty(passwd)) {
            Toast(getString(R.string.str_passwd_null));
        } else {
            filled = true;
        }
        return filled;
    }

    /**
     * 请求登录结果
     * @param isSucc
     * @param msg
     */
    @Override
    protected void onRequestResult(boolean isSucc, String msg) {
        if (isSucc) {
            // Finishing the host activity means the back button does not return to this login
            // screen.
            startActivity(new Intent(_mActivity, ContentMainActivity.class));
            _mActivity.finish();
        } else {
            Toast(msg);
        }
    }
}
