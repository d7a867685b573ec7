/*
 * Common reply envelope holding a result code and result text, both strings. Reply types such as
 * HotelHomeIndexResp extend it to add their payload.
 */
package com.qk.hotel.http;

public class HotelBaseResp {
    private String resultcode;
    private String resultcontent;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultcontent() {
        return resultcontent;
    }

    public void setResultcontent(String resultcontent) {
        this.resultcontent = resultcontent;
    }
}
