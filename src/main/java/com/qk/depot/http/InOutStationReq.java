/*
 * Body shared by StationPayApiService.inStation and createOrder: a plate number plus the session
 * Token, in public fields named as the keys sent.
 */
package com.qk.depot.http;

public class InOutStationReq {
    public String BusNumber;
    public String Token;

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * Arguments go in field order and are not checked.
     */
    public InOutStationReq(String busNumber, String token) {
        BusNumber = busNumber;
        Token = token;
    }
}
