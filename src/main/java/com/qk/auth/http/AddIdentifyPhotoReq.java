/*
 * Request body for the identify-photo uploads, carrying one IDCardInfo in data on top of the
 * OSSBaseReq fields.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class AddIdentifyPhotoReq extends OSSBaseReq {
    private IDCardInfo data;

    public IDCardInfo getData() {
        return data;
    }

    public void setData(IDCardInfo data) {
        this.data = data;
    }

}
