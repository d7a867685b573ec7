/*
 * Builds an order payment request. The shorter constructors chain to the full one and pass null
 * for the missing password or pay type.
 */
package com.qk.pay.http;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 订单支付(OrderInfo/Pay)：只带订单号为取微信预支付信息；带密码为零元("65536")、银行卡("0")或金币("32")支付
 */
public class PayReq extends OSSBaseReq {
    private String oi_OrderID;
    private String payPassword;
    private String payType;

    public PayReq(String orderId) {
        this(orderId, null, null);
    }

    public PayReq(String orderId, String pwd) {
        this(orderId, pwd, null);
    }

    public PayReq(String orderId, String pwd, String payType) {
        this.oi_OrderID = orderId;
        this.payPassword = pwd;
        this.payType = payType;
        // The operator is read from SysPar.sm_ui_ID when the request is built, not when it is
        // sent.
        this.operateUserID = SysPar.sm_ui_ID;
    }
}
