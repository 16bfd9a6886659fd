/*
 * Runs the sign-up screen, using the same layout as password reset. The timer button first asks
 * whether the phone is already registered. Only an unregistered phone gets an SMS code, and the
 * button is disabled while the code is requested. Submit checks all fields, stops the countdown
 * and has the SMS SDK verify the code. A passed check posts the registration and returns to the
 * previous page 500 ms after success. remindTime drops by one on each onLoopTimer tick and is
 * shown on the button, and stopTime resets the countdown and re-enables the button.
 */
package com.sy.bra.ui.fragments.login.child;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.application.MsApp;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.ui.fragments.login.base.BaseSmssFragment;
import com.sy.bra.utils.common.DebugLog;

public class RegisterFragment extends BaseSmssFragment {

    private static RegisterFragment instance;
    @BindView(R.id.id_register_phone_number)
    EditText et_phone;
    @BindView(R.id.id_register_passwd)
    EditText et_passwd;
    @BindView(R.id.id_register_code)
    EditText et_code;
    @BindView(R.id.id_register_timer)
    Button btn_timer;
    @BindView(R.id.id_top_toolbar_title)
    TextView tv_toolbarTitle;
    @BindView(R.id.id_top_toolbar_back)
    ImageView iv_back;

    private String passwd, phone, code;
    /**
     * Starts at DEFAULT_TIME, and stopTime puts it back there, so every countdown starts from the
     * same value.
     */
    private int remindTime = DEFAULT_TIME;
    /**
     * Set only after a "not registered" answer and never cleared in this class, so later timer
     * taps skip the server check for this fragment's lifetime.
     */
    private boolean isCheckRegister = false;

    public static RegisterFragment getInstance() {
        if (instance == null) instance = new RegisterFragment();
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
        View view = inflater.inflate(R.layout.fragment_register, null);
        ButterKnife.bind(this, view);
        tv_toolbarTitle.setText(getString(R.string.str_register));
        // Back handling comes from initToolbarBack, which is why onClick has no back case here.
        initToolbarBack(iv_back);
        return view;
    }

    @OnClick({R.id.id_register_timer, R.id.id_register_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_register_submit:
                if (isFilled(false)) {
                    WaitDialog(getString(R.string.str_registeering), null);
                    // Stopping the countdown before the check also re-enables the timer button, so
                    // a new code can be requested if this check fails.
                    stopTime();
                    smssdk.checkValidateCode(phone, code);
                }
                break;
            case R.id.id_register_timer:
                if (isFilled(true)) {
                    /**判断是否注册过**/
                    if (!isCheckRegister) {
                        WaitDialog(getString(R.string.str_registered_check), null);
                        _isRegister(phone);
                    } else {
                        // The button is disabled before the request so further taps cannot resend
                        // while a code is on its way.
                        btn_timer.setEnabled(false);
                        smssdk.acquireValidateCode(phone);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCheckRegisterFail() {
        dismissDialog();
    }

    @Override
    protected void onCheckRegisterSucc(boolean isRegistered) {
        dismissDialog();
        if (isRegistered) {
            // A registered phone gets only a toast; no code is sent and isCheckRegister stays
            // false.
            Toast(getString(R.string.str_registered));
        } else {
            isCheckRegister = true;
            btn_timer.setEnabled(false);
            smssdk.acquireValidateCode(phone);
        }
    }

    /**
     * 短信验证是否通过
     */
    @Override
    public void onValidateCodeCheckStatus(boolean status, Throwable throwable) {
        super.onValidateCodeCheckStatus(status, throwable);
        // register() posts the phone and passwd that isFilled captured on the submit tap.
        if (status) {
            register();
        } else {
            // A failed check re-enables the timer button so the user can ask for a fresh code.
            btn_timer.setEnabled(true);
            dismissDialog();
        }
    }

    @Override
    public void onLoopTimer() {
        // Example starting from 3: ticks show 2, 1 and 0, and the fourth tick reaches -1 and calls
        // stopTime instead of updating the text.
        remindTime--;
        if (remindTime == -1) {
            stopTime();
        } else {
            btn_timer.setText(getString(R.string.str_seconds_send, remindTime));
        }
    }

    private void stopTime() {
        // The guard makes this a no-op when no countdown is running, as on a submit tap or detach
        // while idle.
        if (loopTimer.isTimering()) {
            remindTime = DEFAULT_TIME;
            loopTimer.stopTimer();
            btn_timer.setEnabled(true);
            btn_timer.setText(getString(R.string.str_smss_send));
        }
    }

    private boolean isFilled(boolean skipCode) {
        boolean valid = false;
        passwd = et_passwd.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast(getString(R.string.str_phone_null));
        } else if (TextUtils.isEmpty(passwd)) {
            Toast(getString(R.string.str_passwd_null));
        } else if (!skipCode && TextUtils.isEmpty(code)) {
            Toast(getString(R.string.str_code_null));
        } else valid = true;
        return valid;
    }

    /**
     * Built with the looper of the thread that creates the fragment; used only to delay the back
     * navigation after success.
     */
    Handler handler=new Handler();

    private void register() {
        // MsApp builds the request body from the phone and passwd captured on the submit tap. A
        // failed post only closes the dialog.
        NetworkManager.getInstance().request_post(Url.RegisterUrl(), NetworkManager.REGISTER, MsApp.getInstance().getRegisterParam(phone, passwd),
                new NetworkManager.OnNetworkListener() {
                    @Override
                    public void onResult(boolean isSucc, Object result) {
                        dismissDialog();
                        if (isSucc) {
                            Toast(getString(R.string.str_register_finish));

                            // The back press waits 500 ms after the success toast.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _mActivity.onBackPressed();
                                }
                            },500);
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        DebugLog.e("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown on detach so onLoopTimer no longer updates a button that has left
        // the screen.
        stopTime();
    }
}
