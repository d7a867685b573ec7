/*
 * Shows system notices as received text messages, fetched page by page through the shared
 * PageCallback. Each notice keeps its id, content and creation time, gets no head image, and the
 * page is reversed to oldest first. Mark-read, record and clear do nothing, and sendMessage throws
 * UnsupportedOperationException.
 */
package com.evlevia.sos.mvp.presenter;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.qk.chat.http.SendMessage;
import com.qk.common.http.GetSysMsgRep;
import com.qk.common.http.GetSysMsgReq;
import com.qk.common.http.HlyRetrofitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统通知：只收不发，分页取，新的在前
 */
public class SysChatPresenter extends PagedChatPresenter {

    public SysChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    protected void select(final boolean isLoadMore) {
        // page and ROWS go as strings, so the first refresh sends 1 and 20.
        addSubscription(HlyRetrofitUtil.getService().getSysMsg(new GetSysMsgReq("" + page, "" + ROWS)), new PageCallback<GetSysMsgRep>(isLoadMore) {
            @Override
            protected List<ChatMessage> toMessages(List<GetSysMsgRep> data) {
                List<ChatMessage> messages = new ArrayList<>();
                for (GetSysMsgRep item : data) {
                    ChatMessage message = new ChatMessage();
                    message.setSos_cm_ID(item.getId());
                    message.setSos_cm_Content(item.getContent());
                    message.setSos_cm_CreateTime(item.getCreateTime());
                    message.setSos_cm_Type("0");
                    message.setSos_cm_RdType("3");
                    message.setSos_cm_Times("0");
                    messages.add(message);
                }
                Collections.reverse(messages);
                return messages;
            }
        });
    }

    @Override
    public void updateToRead() {
    }

    @Override
    public void insertResourceRecord(String content) {
    }

    @Override
    public void deleteChatAll() {
    }

    @Override
    public void sendMessage(SendMessage msg) {
        // A caller that sends here gets this exception, so reply actions are not meant to reach
        // this presenter.
        throw new UnsupportedOperationException("系统通知不能回复");
    }
}
