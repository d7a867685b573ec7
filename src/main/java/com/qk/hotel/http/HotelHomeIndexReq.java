/*
 * Body for the home index request: a token, a chosen date as a string and a numeric user ID. Gson
 * takes the JSON keys from the field names, so Token must stay spelled with a capital T.
 */
package com.qk.hotel.http;

public class HotelHomeIndexReq {

    private String Token;
    private String chose_date;
    private int user_id;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getChose_date() {
        return chose_date;
    }

    public void setChose_date(String chose_date) {
        this.chose_date = chose_date;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
