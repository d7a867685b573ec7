/*
 * Holds the nested payload of HotelAuthResp. Its own list is also named data, so the hotel list is
 * reached from the response as getData().getData().
 */
package com.qk.hotel.model;

import java.util.List;

/**
 * 授权结果的 data：登录 token 和用户管理的酒店。
 */
public class HotelAuthData {

    private String token;
    private List<HotelAuthInfo> data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<HotelAuthInfo> getData() {
        return data;
    }

    public void setData(List<HotelAuthInfo> data) {
        this.data = data;
    }
}
