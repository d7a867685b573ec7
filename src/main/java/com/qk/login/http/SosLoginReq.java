/*
 * Request body for userLogin, carrying a user ID and password set in the constructor.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class SosLoginReq extends OSSBaseReq {

    public String userID;
    public String password;

    public SosLoginReq(String userID, String password) {
        this.userID = userID;
        this.password = password;
    }
}
