/*
 * Empty model. Its @Inject constructor lets Dagger build it without module help.
 */
package com.qk.recent.mvp.model;

import com.qk.recent.mvp.contract.RecentMsgContract;

import javax.inject.Inject;

/**
 * 无状态，消息都在 RecentMsgDao
 */
public class RecentMsgModel implements RecentMsgContract.Model {
    @Inject
    public RecentMsgModel() {
    }
}
