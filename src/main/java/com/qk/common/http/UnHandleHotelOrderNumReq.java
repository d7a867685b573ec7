/*
 * Request holder with a public token, store id, system type and a deprecated hotel id.
 */
package com.qk.common.http;

public class UnHandleHotelOrderNumReq {
    public String Token;
    @Deprecated
    public String HotelId;
    public String StoreId;
    public String SystemType;

    public UnHandleHotelOrderNumReq(String token, String hotelId, String systemType) {
        Token = token;
        HotelId = hotelId;
        // The same hotelId fills both HotelId and StoreId.
        StoreId = hotelId;
        SystemType = systemType;
    }

    @Deprecated
    public UnHandleHotelOrderNumReq(String token, String hotelId) {
        Token = token;
        HotelId = hotelId;
    }
}
