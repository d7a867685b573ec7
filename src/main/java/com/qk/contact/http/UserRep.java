/*
 * One address-list user as returned by the server, usable both as a contact and as an entry in a
 * pinyin-indexed list with suspended group headers.
 */
package com.qk.contact.http;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;
import com.qk.contact.base.ContactBean;

/**
 * 通讯录里的一位用户(AdressList/Select)；sm_al_ID 是他的通讯录编号
 */
public class UserRep extends BaseIndexPinyinBean implements ISuspensionInterface, ContactBean {
    private int sm_al_ID;
    private String sm_al_NickName;
    private String sm_al_HeadImage;
    private String sm_al_Telephone;

    public int getSm_al_ID() {
        return sm_al_ID;
    }

    public String getSm_al_NickName() {
        return sm_al_NickName;
    }

    public String getSm_al_HeadImage() {
        return sm_al_HeadImage;
    }

    public String getSm_al_Telephone() {
        return sm_al_Telephone;
    }

    @Override
    public String getNick() {
        return sm_al_NickName;
    }

    @Override
    public String getHeadUrl() {
        return sm_al_HeadImage;
    }

    /**
     * The nickname also serves as the target text that BaseIndexPinyinBean indexes, so users are
     * grouped by their nickname.
     */
    @Override
    public String getTarget() {
        return sm_al_NickName;
    }

    /**
     * Every user returns true, so any of them can carry a suspended group header.
     */
    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
