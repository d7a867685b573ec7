/*
 * Lets a chat presenter deliver messages, send results and errors to the screen, end its refresh
 * indicator, and read the friend's account and info.
 */
package com.evlevia.sos.mvp;

import com.evlevia.sos.model.ChatMessage;
import com.qk.contact.FriendInfo;

import java.util.List;

/**
 * 聊天界面
 */
public interface ChatView {
    void showChatMessage(boolean isLoadMore, List<ChatMessage> chatMessages);

    void showInsertResourceRecord();

    void getDataFail(String msg);

    String getAcccountForQueryWangyiAccount();

    void finishReresh();

    FriendInfo getmFriendInfo();
}
