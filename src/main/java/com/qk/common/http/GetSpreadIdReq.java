/*
 * Request object carrying a user id on top of the base request's fields.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class GetSpreadIdReq extends OSSBaseReq {
    public String userId;
    public GetSpreadIdReq(String userId){
        this.userId=userId;
    }
}
