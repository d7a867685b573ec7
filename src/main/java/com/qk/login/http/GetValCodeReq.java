/*
 * Request body for both getValCode calls, sending a phone number and a country ID, with the
 * inherited sysID taken from Constant.SYS_ID.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;
import com.qk.common.constant.Constant;

public class GetValCodeReq extends OSSBaseReq{

    public GetValCodeReq(String phone,String contryID){
        this.sysID = Constant.SYS_ID;
        this.phone = phone;
        this.contryID = contryID;
    }

    public String phone;

    /**
     * Stays "2" unless a caller overwrites this public field.
     */
    public String sendType = "2";

    public String contryID;
}
