/*
 * Login request holding the WeChat unionid, which is set once through the constructor.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 微信 unionid 登录
 */
public class WeChatLoginReq extends OSSBaseReq {
    public WeChatLoginReq(String unionid) {
        this.unionid = unionid;
    }

    public String unionid;
}
