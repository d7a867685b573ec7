/*
 * Request body for the account lookup: the base request fields plus a user id.
 */
package com.qk.chat.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class QueryWangyiInfoReq extends OSSBaseReq {
    public String userID;

    public QueryWangyiInfoReq() {
        super();
    }

    public QueryWangyiInfoReq(String userID) {
        super();
        this.userID = userID;
    }
}
