/*
 * Request body for the SosMacPhone insert call, sending a phone, a MAC and a user ID inside data.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class AddMacReq extends OSSBaseReq {
    public AddMacReq() {
        // Created here so callers can set data's fields without first creating the inner object.
        data = new MacInfo();
    }

    public class MacInfo {
        public String sos_mp_Phone;
        public String sos_mp_Mac;
        public String sos_mp_UserID;
    }

    public MacInfo data;
}
