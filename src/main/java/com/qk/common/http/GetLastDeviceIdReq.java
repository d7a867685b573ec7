/*
 * Request body that carries a user ID along with whatever OSSBaseReq adds.
 */
package com.qk.common.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 查询用户最后登录的设备
 */
public class GetLastDeviceIdReq extends OSSBaseReq {
    public String userID;

    public GetLastDeviceIdReq(String userID) {
        this.userID = userID;
    }
}
