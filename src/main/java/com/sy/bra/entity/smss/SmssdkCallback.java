package com.sy.bra.entity.smss;

/**
 * Reports the outcome of requesting an SMS validation code and of checking it.
 */
public interface SmssdkCallback {
    /**
     * 获取短信验证码回调
     * @param isValidateCodeSuccess
     */
    void onGetValidateCodeStatus(boolean isValidateCodeSuccess);

    /**
     * 校验短信验证码回调
     * @param isValidateCodeSuccess
     * @param error
     */
    void onValidateCodeCheckStatus(boolean isValidateCodeSuccess, Throwable error);
}
