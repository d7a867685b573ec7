/*
 * Pairs the view and model interfaces. The view must supply a Context, which the module uses to
 * open the databases, and it receives the conversation list to display.
 */
package com.qk.recent.mvp.contract;

import android.content.Context;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;
import com.qk.recent.db.RecentMsg;

import java.util.List;

/**
 * 最近消息：报警聊天和好友的会话列表
 */
public interface RecentMsgContract {

    interface View extends IView {
        Context getContext();

        void showRecentMsgs(List<RecentMsg> msgs);
    }

    interface Model extends IModel {
    }
}
