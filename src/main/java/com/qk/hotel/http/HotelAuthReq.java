/*
 * Request body for the hotel authorization call, carrying only user_id under that field name.
 */
package com.qk.hotel.http;

/**
 * 酒店管家授权请求：只带登录用户的 id。
 */
public class HotelAuthReq {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
