/*
 * Request to delete one friend entry, identified by the single id in data.
 */
package com.qk.contact.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 删除好友(UserAdressList/Delete)
 */
public class RemoveFriendReq extends OSSBaseReq {
    public RemoveFriend data;

    public class RemoveFriend {
        public String sm_ual_Id;
    }
}
