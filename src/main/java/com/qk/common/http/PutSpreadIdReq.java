/*
 * Request body carrying the promoter ID, plus OSSBaseReq's fields.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 填写推广人
 */
public class PutSpreadIdReq extends OSSBaseReq {
    public String spreadId;

    public PutSpreadIdReq(String spreadId) {
        this.spreadId = spreadId;
    }
}
