/*
 * The common view of contact list entries: anything that supplies a nick and a head image URL.
 */
package com.qk.contact.base;

/**
 * 通讯录列表里的一项：好友、客服、用户
 */
public interface ContactBean {
    String getNick();

    String getHeadUrl();
}
