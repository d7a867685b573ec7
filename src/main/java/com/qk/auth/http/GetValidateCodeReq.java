/*
 * Request holding a public corp_serno, plus an operator user ID stored through the OSSBaseReq
 * setter.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class GetValidateCodeReq extends OSSBaseReq {

    public String corp_serno;

    public GetValidateCodeReq(String corp_serno, String operateUserID) {
        this.corp_serno = corp_serno;
        super.setOperateUserID(operateUserID);
    }
}
