/*
 * Request body holding only the session Token, sent under the key Token.
 */
package com.qk.depot.http;

public class SaasCommonReq {
    public String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public SaasCommonReq(String token) {
        Token = token;
    }
}
