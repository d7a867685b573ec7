/*
 * Paged query for address-list users, optionally narrowed by phone number or nickname.
 */
package com.qk.contact.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 用户列表(AdressList/Select)：分页，可按手机号或昵称查
 */
public class UsersReq extends OSSBaseReq {
    /**
     * Page number and page size are strings, so callers convert numbers themselves, for example
     * String.valueOf(1) for the first page.
     */
    private String page;
    private String rows;
    private String sm_al_Telephone;
    private String sm_al_NickName;

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setSm_al_Telephone(String sm_al_Telephone) {
        this.sm_al_Telephone = sm_al_Telephone;
    }

    public void setSm_al_NickName(String sm_al_NickName) {
        this.sm_al_NickName = sm_al_NickName;
    }
}
