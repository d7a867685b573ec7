/*
 * Request body for hlyLoginSaas, carrying the single HLYToken that the server exchanges for a SaaS
 * login.
 */
package com.qk.home.http;

public class HlyLoginSaasReq {
    public String HLYToken;

    public HlyLoginSaasReq(String HLYToken) {
        this.HLYToken = HLYToken;
    }

    public String getHLYToken() {
        return HLYToken;
    }

    public void setHLYToken(String HLYToken) {
        this.HLYToken = HLYToken;
    }
}
