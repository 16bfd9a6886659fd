/*
 * Runs the password-reset screen, which collects a phone number, a new password and an SMS code.
 * Tapping the timer view checks that phone and password are filled and asks the base class whether
 * the phone is registered. A registered phone then gets an SMS code. Tapping submit checks all
 * three fields and has the SMS SDK verify the code, and a passed check posts the new password to
 * the server. The trimmed inputs saved by isFilled are read later by these async callbacks, and a
 * wait dialog opened on each tap is closed in the matching result callback.
 */
package com.sy.bra.ui.fragments.login.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.sy.bra.R;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.ui.fragments.login.base.BaseSmssFragment;

import java.util.HashMap;
import java.util.Map;

public class ForgetFragment extends BaseSmssFragment {

    private static ForgetFragment instance;
    @BindView(R.id.id_register_phone_number)
    EditText et_phone;
    @BindView(R.id.id_register_passwd)
    EditText et_passwd;
    @BindView(R.id.id_register_code)
    EditText et_code;
    @BindView(R.id.id_register_timer)
    TextView tv_timer;
    @BindView(R.id.id_top_toolbar_title)
    TextView tv_toolbarTitle;
    @BindView(R.id.id_top_toolbar_back)
    ImageView iv_back;

    /**
     * Trimmed snapshot of the inputs, taken by isFilled on each tap; the callbacks read these
     * values rather than the edit texts, so text typed after a tap does not change the request
     * already under way.
     */
    private String passwd, phone, code;

    /**
     * Creates the instance on the first call; later calls return that same object until it is destroyed.
     */
    public static ForgetFragment getInstance() {
        if (instance == null) instance = new ForgetFragment();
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
        // The register layout is reused here; only the toolbar title set below marks it as the
        // reset screen.
        View view = inflater.inflate(R.layout.fragment_register, null);
        // Binding must happen before tv_toolbarTitle and iv_back are touched, or those fields are
        // still null.
        ButterKnife.bind(this, view);
        tv_toolbarTitle.setText(getString(R.string.str_forget));
        iv_back.setImageResource(R.mipmap.ic_back);
        return view;
    }

    @OnClick({R.id.id_register_timer, R.id.id_register_submit, R.id.id_top_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_top_toolbar_back:
                _mActivity.onBackPressed();
                break;
            case R.id.id_register_timer:
                // The code is not required here (skipCode is true) because it has not been sent
                // yet.
                if (isFilled(true)) {
                    WaitDialog(getString(R.string.str_registered_check), null);
                    // The answer arrives in onCheckRegisterSucc or onCheckRegisterFail, and both
                    // close the dialog opened just above.
                    _isRegister(phone);
                }
                break;
            case R.id.id_register_submit:
                if (isFilled(false)) {
                    WaitDialog(getString(R.string.str_registeering), null);
                    // The result comes back through onValidateCodeCheckStatus; on a passed check
                    // the dialog stays open until the password post finishes.
                    smssdk.checkValidateCode(phone, code);
                }
                break;
        }
    }

    /**
     * Trims all three fields into passwd, phone and code, then checks phone, then password, then
     * code unless skipCode is true. Only the first empty field is toasted. Returns true when
     * every required field is non-empty.
     */
    private boolean isFilled(boolean skipCode) {
        // valid becomes true only when no branch finds an empty field. Example: phone " 123 "
        // trims to "123", and a password of "   " trims to "", so the password toast shows and
        // false is returned.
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
     * A code is sent only to a registered phone.
     */
    @Override
    protected void onCheckRegisterSucc(boolean isRegistered) {
        dismissDialog();
        if (isRegistered) {
            smssdk.acquireValidateCode(phone);
        } else {
            Toast(getString(R.string.str_not_registered));
        }
    }

    @Override
    protected void onCheckRegisterFail() {
        // A failed check only closes the dialog, with no toast, so the user can tap again.
        dismissDialog();
    }

    /**
     * A passed code check posts the new password; success goes back to the login page.
     */
    @Override
    public void onValidateCodeCheckStatus(boolean status, Throwable throwable) {
        // The base class sees every outcome because super is called before the early return.
        super.onValidateCodeCheckStatus(status, throwable);
        if (!status) {
            dismissDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone is sent twice, as userName in the body and inside the URL built by
        // changePasswordUrl.
        params.put("userName", phone);
        params.put("password", passwd);
        NetworkManager.getInstance().request_post(Url.changePasswordUrl(phone), NetworkManager.REGISTER, params,
                new NetworkManager.OnNetworkListener() {
                    @Override
                    public void onResult(boolean isSucc, Object result) {
                        dismissDialog();
                        if (isSucc) {
                            Toast(getString(R.string.str_passwd_change_finish));
                            // The screen is left only on success; on failure the fields stay
                            // filled so the user can retry.
                            _mActivity.onBackPressed();
                        } else {
                            Toast(getString(R.string.str_network_error));
                        }
                    }
                });
    }


}
