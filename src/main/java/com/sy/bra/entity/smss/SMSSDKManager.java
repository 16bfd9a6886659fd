package com.sy.bra.entity.smss;

import android.content.Context;

/**
 * sms管理
 */
public interface SMSSDKManager {
    /**
     * 初始化
     * @param context
     */
    void initSdk(Context context);

    /**
     * 添加回调
     * @param callback
     */
    void addCallback(SmssdkCallback callback);

    /**
     * 获取手机验证码
     * @param phone
     */
    void acquireValidateCode(String phone);

    /**
     * 检查验证码
     * @param phone
     * @param code
     */
    void checkValidateCode(String phone,String code);

    /**
     * 注册用户
     * @param phone
     */
    void registerUser(String phone);
}
