/*
 * Builds the update-friend request: the constructor fills four of the seven body fields and leaves
 * telephone, head image and relationship null.
 */
package com.qk.contact.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class UpdateFriendReq extends OSSBaseReq {
    /**
     * The body is nested under the field data, which is created inline so the constructor can
     * assign into it.
     */
    public Data data = new Data();

    private class Data{
        public String sm_ual_Id;
        public String sm_ual_AdressID;
        public String sm_ual_FriendID;
        public String sm_ual_Relationship;
        public String sm_ual_Telephone;
        public String sm_ual_HeadImage;
        public String sm_ual_Name;
    }

    public UpdateFriendReq(String sm_ual_Id,String sm_ual_AdressID
            ,String sm_ual_FriendID,String sm_ual_Name) {
        this.data.sm_ual_Id = sm_ual_Id;
        this.data.sm_ual_AdressID = sm_ual_AdressID;
        this.data.sm_ual_FriendID = sm_ual_FriendID;
        this.data.sm_ual_Name = sm_ual_Name;
    }
}
