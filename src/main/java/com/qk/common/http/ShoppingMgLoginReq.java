/*
 * Request body carrying the SaaS token, plus OSSBaseReq's fields.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 商城管理登录
 */
public class ShoppingMgLoginReq extends OSSBaseReq {
    public String saasToken;

    public ShoppingMgLoginReq(String saasToken) {
        this.saasToken = saasToken;
    }
}
