/*
 * Request body for getShopList, sending the caller's Token and a SysType value; the constructor
 * sets both and setters can change them.
 */
package com.qk.home.http;

public class GetManagerRelOrganizeReq {
    public String Token;
    public String SysType;

    public GetManagerRelOrganizeReq(String token, String sysType) {
        Token = token;
        SysType = sysType;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getSysType() {
        return SysType;
    }

    public void setSysType(String sysType) {
        SysType = sysType;
    }
}
