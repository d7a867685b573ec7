/*
 * Extends HotelBaseResp with the authorization payload. The token sits one level down and is read
 * as getData().getToken(), while store_id is read directly on the response.
 */
package com.qk.hotel.http;

import com.qk.hotel.model.HotelAuthData;

/**
 * 酒店管家授权结果：token 与酒店列表在 data 里，store_id 在外层。
 */
public class HotelAuthResp extends HotelBaseResp {

    private HotelAuthData data;
    private String store_id;

    public HotelAuthData getData() {
        return data;
    }

    public void setData(HotelAuthData data) {
        this.data = data;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
