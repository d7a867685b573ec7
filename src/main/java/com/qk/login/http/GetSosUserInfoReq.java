/*
 * Request body for getSosUserInfo, carrying an hly token and hly ID set in the constructor.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class GetSosUserInfoReq extends OSSBaseReq {
    public GetSosUserInfoReq(String hlyToken,String hlyId){
        this.hlyToken = hlyToken;
        this.hlyId = hlyId;
    }

    public String hlyToken;
    public String hlyId;
}
