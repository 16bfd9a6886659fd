package com.sy.bra.entity.smss;

/**
 * 短信验证监听
 */
public interface SmsValidateCodeLinstener {
    /**
     * 待发验证码
     */
    void onValidateCode(String code);
}
