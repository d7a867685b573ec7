/*
 * Login request holding a user ID and password, plus mac, which is read from SysPar.MAC when the
 * object is built.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;

public class SosLoginReq extends OSSBaseReq {

    public String userID;
    public String password;
    public String mac = SysPar.MAC;


    public SosLoginReq(String userID, String password) {
        this.userID = userID;
        this.password = password;
    }
}
