/*
 * Result of SaasApiService.loginSaas: the session Token that later SaaS and station requests
 * carry, plus a nickname. DepotConstant.saasInfo can hold one.
 */
package com.qk.depot.http;

public class SaasLoginRep {
    private String Token;
    private String NickName;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
