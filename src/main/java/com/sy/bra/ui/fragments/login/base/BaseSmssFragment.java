/*
 * Shared base for SMS-code screens. onCreate builds an Smssdk instance that reports back to this
 * fragment, plus a LoopTimer whose ticks call onLoopTimer, which does nothing here. Asking for a
 * code starts the timer, and a failed code check shows the detail text from the error. _isRegister
 * asks the server whether a phone number exists and passes the answer to onCheckRegisterSucc or
 * onCheckRegisterFail in the subclass.
 */
package com.sy.bra.ui.fragments.login.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sy.bra.R;
import com.sy.bra.entity.LoopTimer;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.entity.smss.Smssdk;
import com.sy.bra.entity.smss.SmssdkCallback;
import com.sy.bra.ui.fragments.BaseChildBackFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码页面的基类
 */

public abstract class BaseSmssFragment extends BaseChildBackFragment implements SmssdkCallback, LoopTimer.ILoopTimerListener {
    protected Smssdk smssdk;
    protected LoopTimer loopTimer;
    protected static final int DEFAULT_TIME = 90;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSmss();
        initTimer();
    }

    private void initSmss() {
        smssdk = new Smssdk();
        smssdk.initSdk(_mActivity);
        smssdk.addCallback(this);
    }

    private void initTimer() {
        // This fragment is the listener, so each tick lands in onLoopTimer.
        loopTimer = new LoopTimer(this, 1000);
    }

    /**
     * 获得验证码
     *
     * @param status
     */
    @Override
    public void onGetValidateCodeStatus(boolean status) {
        // The timer starts whatever status reports, so a failed send still starts it.
        loopTimer.startTimer();
    }

    /**
     * 检查校验码是否合法
     *
     * @param status
     * @param throwable
     */
    @Override
    public void onValidateCodeCheckStatus(boolean status, Throwable throwable) {
        if (!status) {
            try {
                // The error message is expected to be JSON with a detail field; if it is not,
                // nothing is shown and the exception is only printed.
                JSONObject json = new JSONObject(throwable.getMessage());
                Toast(json.getString("detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoopTimer() {

    }

    /**
     * 检查手机号是否已注册
     *
     * @param phone
     */
    protected void _isRegister(String phone){
        Map<String, String> param = new HashMap<>();
        param.put("userName", phone);
        NetworkManager.getInstance().request_get(Url.IsRegisteredUrl(), NetworkManager.ISREGISTER, param, new NetworkManager.OnNetworkListener() {
            @Override
            public void onResult(boolean isSucc, Object o) {
                if (isSucc) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        int count = json.getInt("count");
                        boolean isRegister;
                        // Same rule as the login check: only a count of exactly 1 means
                        // registered.
                        if (count == 1) {
                            isRegister = true;
                        } else {
                            isRegister = false;
                        }
                        onCheckRegisterSucc(isRegister);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A network failure shows its own toast before onCheckRegisterFail, so
                    // subclasses need not report it again.
                    dismissDialog();
                    Toast(getString(R.string.str_network_error));
                    onCheckRegisterFail();
                }
            }
        });
    }

    protected abstract void onCheckRegisterFail();

    protected abstract void onCheckRegisterSucc(boolean isRegister);
}
