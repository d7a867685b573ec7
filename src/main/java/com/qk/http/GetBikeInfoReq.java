/*
 * Request body holding only an action name, which defaults to GetBikeInfo.
 */
package com.qk.http;

public class GetBikeInfoReq {

    private String action = "GetBikeInfo";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
