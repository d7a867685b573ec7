/*
 * Body for SaasApiService.switchProvider, carrying the session Token and the target OrganId; no
 * constructor takes them, so both stay null until set.
 */
package com.qk.depot.http;

public class SwitchProviderReq {
    private String Token;
    private String OrganId;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getOrganId() {
        return OrganId;
    }

    public void setOrganId(String organId) {
        OrganId = organId;
    }
}
