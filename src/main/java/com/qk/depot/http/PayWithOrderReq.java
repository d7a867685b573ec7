/*
 * Body for the manual and automatic payment calls in StationPayApiService, pairing an order id
 * with the session Token.
 */
package com.qk.depot.http;

public class PayWithOrderReq {
    /**
     * A String, while CreateOrderRep.getId returns a long, so the caller converts the id, for
     * example 1024 becomes "1024".
     */
    public String OrderId;
    public String Token;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public PayWithOrderReq(String orderId, String token) {
        OrderId = orderId;
        Token = token;
    }
}
