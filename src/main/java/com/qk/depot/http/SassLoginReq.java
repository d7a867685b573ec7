/*
 * Login body for SaasApiService.loginSaas, carrying a user name, password and organization id,
 * each public and settable.
 */
package com.qk.depot.http;

public class SassLoginReq {
    public String UserName = "10000000000";
    public String PassWord = "YOUR_PASSWORD";
    public String OrganId = "10093";

    /**
     * Keeps the field initializers, so a login built this way sends their default account values.
     */
    public SassLoginReq() {

    }

    /**
     * Replaces all three defaults; arguments go in field order and are not checked.
     */
    public SassLoginReq(String userName, String passWord, String organId) {
        UserName = userName;
        PassWord = passWord;
        OrganId = organId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getOrganId() {
        return OrganId;
    }

    public void setOrganId(String organId) {
        OrganId = organId;
    }
}
