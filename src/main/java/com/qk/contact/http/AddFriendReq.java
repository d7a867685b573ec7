/*
 * Request body for adding a friend to an address list: the base request plus a nested data object
 * with the list id, the friend's id, avatar, nickname and phone.
 */
package com.qk.contact.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 添加好友(UserAdressList/Insert)
 */
public class AddFriendReq extends OSSBaseReq {
    /**
     * Must be set before sending; AddFriend is an inner non-static class, so it is created through
     * a request instance, as in req.new AddFriend().
     */
    public AddFriend data;

    public class AddFriend {
        private String sm_ual_AdressID;
        private String sm_ual_FriendID;
        private String sm_ual_HeadImage;
        private String sm_ual_NickName;
        private String sm_ual_Telephone;

        public void setSm_ual_AdressID(String sm_ual_AdressID) {
            this.sm_ual_AdressID = sm_ual_AdressID;
        }

        public void setSm_ual_FriendID(String sm_ual_FriendID) {
            this.sm_ual_FriendID = sm_ual_FriendID;
        }

        public void setSm_ual_HeadImage(String sm_ual_HeadImage) {
            this.sm_ual_HeadImage = sm_ual_HeadImage;
        }

        public void setSm_ual_NickName(String sm_ual_NickName) {
            this.sm_ual_NickName = sm_ual_NickName;
        }

        public void setSm_ual_Telephone(String sm_ual_Telephone) {
            this.sm_ual_Telephone = sm_ual_Telephone;
        }
    }
}
