/*
 * Request body for loginByPhoneSMSCode, holding a phone number and the code the user entered.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class LoginByPhoneSMSCodeReq extends OSSBaseReq {
    public LoginByPhoneSMSCodeReq(String phone, String codeValue) {
        this.phone = phone;
        // The constructor's codeValue is stored in validateNo, the same field name HlyLoginReq
        // uses for its code.
        this.validateNo = codeValue;
    }

    /**
     * Public fields and accessors both exist, so a value may be changed either way after
     * construction.
     */
    public String phone;//手机号
    public String validateNo;//验证码

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidateNo() {
        return validateNo;
    }

    public void setValidateNo(String validateNo) {
        this.validateNo = validateNo;
    }
}
