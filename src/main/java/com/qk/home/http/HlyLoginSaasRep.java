/*
 * Response payload of hlyLoginSaas after an HLY token is exchanged for a SaaS login: a Token plus
 * the NickName, OrganName and SysType values reported by the server.
 */
package com.qk.home.http;

public class HlyLoginSaasRep {
    public String Token;
    public String NickName;
    public String OrganName;
    public String SysType;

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

    public String getOrganName() {
        return OrganName;
    }

    public void setOrganName(String organName) {
        OrganName = organName;
    }

    public String getSysType() {
        return SysType;
    }

    public void setSysType(String sysType) {
        SysType = sysType;
    }
}
