/*
 * Request for the friend list, carrying only the id of the address list whose friends are wanted,
 * on top of the base request fields.
 */
package com.qk.contact.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 好友列表(UserAdressList/Select)：我的通讯录编号
 */
public class GetFriendsReq extends OSSBaseReq {
    private String sm_ual_AdressID;

    public String getSm_ual_AdressID() {
        return sm_ual_AdressID;
    }

    public void setSm_ual_AdressID(String sm_ual_AdressID) {
        this.sm_ual_AdressID = sm_ual_AdressID;
    }
}
