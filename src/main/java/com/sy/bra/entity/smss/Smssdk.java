package com.sy.bra.entity.smss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import stub.sms.SmsCodeService;

/**
 * SMS validation codes through the SMS code service. Service calls run on a background thread;
 * results reach the callback on the main thread.
 */
public class Smssdk implements SMSSDKManager {

    private Handler mainHandler;
    private SmssdkCallback callback;

    @Override
    public void initSdk(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addCallback(SmssdkCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks for a code sent to phone.
     */
    @Override
    public void acquireValidateCode(final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SmsCodeService.getInstance().sendCode(phone);
                reportGetCode(true);
            }
        }, "Smssdk-send").start();
    }

    /**
     * Checks code against the last one sent to phone. A failure carries a Throwable whose message
     * is a JSON object with a "detail" text.
     */
    @Override
    public void checkValidateCode(final String phone, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SmsCodeService.getInstance().checkCode(phone, code)) {
                    reportCheck(true, null);
                } else {
                    reportCheck(false, "验证码错误");
                }
            }
        }, "Smssdk-check").start();
    }

    /**
     * Registering a phone with the SMS service means proving it can receive a code, so this sends
     * a code exactly like {@link #acquireValidateCode(String)} and reports through
     * onGetValidateCodeStatus.
     */
    @Override
    public void registerUser(String phone) {
        acquireValidateCode(phone);
    }

    private void reportGetCode(final boolean success) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onGetValidateCodeStatus(success);
            }
        });
    }

    /**
     * @param detail null on success, else the message put in the "detail" field
     */
    private void reportCheck(final boolean success, String detail) {
        Throwable error = null;
        if (!success) {
            String json;
            try {
                json = new JSONObject().put("detail", detail).toString();
            } catch (JSONException e) {
                json = "{}";
            }
            error = new Throwable(json);
        }
        final Throwable result = error;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onValidateCodeCheckStatus(success, result);
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }
}
