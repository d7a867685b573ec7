/*
 * Body for the pre-order query: a token, paging values, an in-date range, a create-time range and
 * the hotel ID, all sent as strings.
 */
package com.qk.hotel.http;

public class HotelPreOrderInfoReq {

    private String Token;
    /**
     * Page index and size are strings, not ints, so callers must format the numbers themselves,
     * for example setPageIndex("1").
     */
    private String PageIndex;
    private String PageSize;
    /**
     * Each From/To pair bounds one range. Any field left null is omitted from the JSON, because
     * default Gson does not write nulls.
     */
    private String IndateFrom;
    private String IndateTo;
    private String CreateTimeFrom;
    private String CreateTimeTo;
    /**
     * HotelId is a string here but an int in HotelMakePreorderRoomReq, so the two bodies encode it
     * differently: "12" in this body versus 12 in the other.
     */
    private String HotelId;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getIndateFrom() {
        return IndateFrom;
    }

    public void setIndateFrom(String indateFrom) {
        IndateFrom = indateFrom;
    }

    public String getIndateTo() {
        return IndateTo;
    }

    public void setIndateTo(String indateTo) {
        IndateTo = indateTo;
    }

    public String getCreateTimeFrom() {
        return CreateTimeFrom;
    }

    public void setCreateTimeFrom(String createTimeFrom) {
        CreateTimeFrom = createTimeFrom;
    }

    public String getCreateTimeTo() {
        return CreateTimeTo;
    }

    public void setCreateTimeTo(String createTimeTo) {
        CreateTimeTo = createTimeTo;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }
}
