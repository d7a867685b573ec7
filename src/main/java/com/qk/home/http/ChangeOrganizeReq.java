/*
 * Request body for SaasApiService.changeOrganize, pairing the organization id to switch to with
 * the caller's Token; the constructor sets both.
 */
package com.qk.home.http;

public class ChangeOrganizeReq {
    public String OrganId;
    public String Token;

    public ChangeOrganizeReq(String organId, String token) {
        OrganId = organId;
        Token = token;
    }

    public String getOrganId() {
        return OrganId;
    }

    public void setOrganId(String organId) {
        OrganId = organId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
