/*
 * Public string fields for a payment response, read directly with no accessors.
 */
package com.qk.pay.http;

/**
 * 支付结果：微信支付时为预支付信息(调起微信用)，其他支付方式可为空
 */
public class PayRep {
    public String appId;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
