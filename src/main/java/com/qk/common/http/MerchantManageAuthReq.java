/*
 * Request body carrying a platform token and a system type; the token field comes from OSSBaseReq.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 商户管理系统授权：token 平台令牌，systemType 系统类型
 */
public class MerchantManageAuthReq extends OSSBaseReq {
    public String systemType;

    public MerchantManageAuthReq(String token, String systemType) {
        this.token = token;
        this.systemType = systemType;
    }
}
