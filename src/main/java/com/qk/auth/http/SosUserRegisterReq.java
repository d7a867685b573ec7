/*
 * Registration request whose constructor sets the phone, password, validation number, extension
 * and area. name and certno stay null until assigned, and fromtype starts as "10".
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class SosUserRegisterReq extends OSSBaseReq {
    public String phone;
    public String password;
    public String validateNo;
    public String areaID;
    public String extensionID;
    public String name;
    public String certno;
    public String fromtype = "10";


    /**
     * The argument order puts extensionID before areaID.
     */
    public SosUserRegisterReq(String phone, String pwd, String validateNo, String extensionID, String areaID) {
        this.phone = phone;
        this.password = pwd;
        this.validateNo = validateNo;
        this.extensionID = extensionID;
        this.areaID = areaID;
    }


}
