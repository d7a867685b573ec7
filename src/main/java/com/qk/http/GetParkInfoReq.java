/*
 * Request body holding only an action name, which defaults to GetParkInfo.
 */
package com.qk.http;

public class GetParkInfoReq {

    private String action = "GetParkInfo";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
