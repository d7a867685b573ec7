/*
 * Request body for loginCommunityManage; the constructor sets only Tel and IdentityCard, leaving
 * the other declared fields null.
 */
package com.qk.home.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class CommunityLoginReq extends OSSBaseReq {
    public String Name;
    public String PassWord;
    public String UserName;
    public String Tel;
    public String IdentityCard;

    public CommunityLoginReq(String tel, String identityCard) {
        Tel = tel;
        IdentityCard = identityCard;
    }
}
