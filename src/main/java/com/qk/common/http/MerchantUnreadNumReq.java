/*
 * Request body serialized by field name, so the capitalized field names are the JSON keys sent.
 */
package com.qk.common.http;

/**
 * 商户未处理订单数
 */
public class MerchantUnreadNumReq {
    public String Token;
    public String MerchantId;
    public String MerchantType;

    public MerchantUnreadNumReq(String token, String merchantId, String merchantType) {
        Token = token;
        MerchantId = merchantId;
        MerchantType = merchantType;
    }
}
