/*
 * Body for SaasApiService.bindECarCard, linking a plate number to a card number under the session
 * Token; the field names are the keys sent, so their capitalization matters.
 */
package com.qk.depot.http;

public class BindECarCardReq {
    private String BusNumber;
    private String CardNo;
    private String Token;


    /**
     * Takes values in field order and validates none of them.
     */
    public BindECarCardReq(String busNumber, String cardNo, String token) {
        BusNumber = busNumber;
        CardNo = cardNo;
        Token = token;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
