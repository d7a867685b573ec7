/*
 * Request body for binding a phone to a WeChat identity, extending OSSBaseReq with public fields
 * that are also reachable through getters and setters.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class BindPhoneReq extends OSSBaseReq {
    /**
     * The third argument is stored in Code, and WeChatBindPhoneFragment passes the union id there.
     * openId and LoginType keep their defaults, while NickName and HeadImage stay null unless set.
     */
    public BindPhoneReq(String phone, String validateNo, String code) {
        this.phone = phone;
        this.validateNo = validateNo;
        this.Code = code;
    }

    public String phone;
    public String validateNo;
    public String openId = "";
    public String NickName;
    public String HeadImage;
    /**
     * This fixed login type is sent with every bind unless setLoginType replaces it.
     */
    public String LoginType = "121";
    public String Code;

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
