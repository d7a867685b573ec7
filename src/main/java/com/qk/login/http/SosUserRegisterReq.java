/*
 * Request body for sosUserRegister. The constructor fills phone, password, code, area ID and
 * extension ID, name and certno stay null, and fromtype defaults to "9".
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class SosUserRegisterReq extends OSSBaseReq {
    public String name;
    public String password;
    public String areaID;
    public String certno;
    public String fromtype = "9";

    public String phone;
    public String validateNo;
    public String extensionID;

    public SosUserRegisterReq(String phone, String password, String validateNo, String pageID, String areaID) {

        this.phone = phone;

        this.password = password;

        this.validateNo = validateNo;

        // The pageID argument is stored under the name extensionID.
        this.extensionID = pageID;

        this.areaID = areaID;

    }

}
