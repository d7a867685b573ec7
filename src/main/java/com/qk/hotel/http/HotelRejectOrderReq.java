/*
 * Body for rejectOrder: a token, the order ID as a string and a do_type string chosen by the
 * caller.
 */
package com.qk.hotel.http;

public class HotelRejectOrderReq {

    private String Token;
    private String Id;
    private String do_type;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDo_type() {
        return do_type;
    }

    public void setDo_type(String do_type) {
        this.do_type = do_type;
    }
}
