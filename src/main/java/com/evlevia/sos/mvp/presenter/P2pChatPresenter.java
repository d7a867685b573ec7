/*
 * Runs the chat between the signed-in user and one friend, both named by directory ids: myId from
 * SysPar.userInfo and friendId from the view. select fetches one page of their records and convert
 * maps each to a ChatMessage, oldest first. Mark-read, clear and send go through post, which turns
 * a non-200 reply into a failure; clear and send then ask the screen to reload.
 */
package com.evlevia.sos.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.google.gson.JsonObject;
import com.qk.chat.http.SendMessage;
import com.qk.common.http.BaseRep;
import com.qk.recent.http.P2PQueryChatHistoryRep;
import com.qk.recent.http.RecentMsgRetrofitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 点对点聊天：自己与一位好友（都用通讯录编号），记录分页取，新的在前
 */
public class P2pChatPresenter extends PagedChatPresenter {

    public P2pChatPresenter(ChatView view) {
        super(view);
    }

    private String myId() {
        // Empty when no user is signed in; callers test with TextUtils.isEmpty, which also covers
        // a null id.
        return SysPar.userInfo == null ? "" : SysPar.userInfo.getTxl_ID();
    }

    private String friendId() {
        return chatView.getAcccountForQueryWangyiAccount();
    }

    @Override
    protected void select(final boolean isLoadMore) {
        // Without both ids nothing is requested, but the refresh indicator is still stopped.
        if (TextUtils.isEmpty(myId()) || TextUtils.isEmpty(friendId())) {
            chatView.finishReresh();
            return;
        }
        mapCommon();
        // page comes from PagedChatPresenter: refresh sets 1 and loadMore raises it first, so a
        // second loadMore after refresh sends 3.
        map.put("page", "" + page);
        map.put("rows", "" + ROWS);
        map.put("sm_ci_FromID", myId());
        map.put("sm_ci_ToID", friendId());
        addSubscription(RecentMsgRetrofitUtil.getP2PService().getP2PMsgs(rb(map)), new PageCallback<P2PQueryChatHistoryRep>(isLoadMore) {
            @Override
            protected List<ChatMessage> toMessages(List<P2PQueryChatHistoryRep> data) {
                return convert(data);
            }
        });
    }

    /** 旧的在前，自己发的为发出 */
    private List<ChatMessage> convert(List<P2PQueryChatHistoryRep> data) {
        List<ChatMessage> messages = new ArrayList<>();
        String my = myId();
        // The friend's head URL is read once and used for every received message; it may be null.
        String head = chatView.getmFriendInfo() == null ? null : chatView.getmFriendInfo().getHeadUrl();
        for (P2PQueryChatHistoryRep item : data) {
            // Records whose sender id equals my id become sent ("1"); all others become received
            // ("0"), matching the type field of ChatMessage.
            boolean isMine = my.equals(item.getSm_ci_FromID());
            ChatMessage message = new ChatMessage();
            message.setSos_cm_ID(item.getSm_ci_ID());
            message.setSos_cm_Content(item.getSm_ci_Content());
            message.setSos_cm_CreateTime(item.getSm_ci_Receive());
            message.setSos_cm_Type(isMine ? "1" : "0");
            message.setSos_cm_RdType("3");
            message.setSos_cm_Times("0");
            message.setSos_cm_HeadImage(isMine ? (SysPar.userInfo == null ? null : SysPar.userInfo.getSm_ui_HeadImage()) : head);
            messages.add(message);
        }
        // The server returns newest first, so reversing puts the oldest first.
        Collections.reverse(messages);
        return messages;
    }

    /**
     * reload true asks the screen to reload via showInsertResourceRecord after a 200 reply; false,
     * as for marking read, only reports failures.
     */
    private void post(io.reactivex.Observable<BaseRep<Object>> call, final boolean reload) {
        addSubscription(call, new ApiCallback<BaseRep<Object>>() {
            @Override
            public void onSuccess(BaseRep<Object> rep) {
                if (!"200".equals(rep.getResultcode())) {
                    chatView.getDataFail(rep.getResultcontent());
                } else if (reload) {
                    chatView.showInsertResourceRecord();
                }
            }

            @Override
            public void onFailure(String msg) {
                chatView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void updateToRead() {
        if (TextUtils.isEmpty(myId()) || TextUtils.isEmpty(friendId())) return;
        mapCommon();
        // Reversed ids: marking read targets messages the friend sent to me.
        map.put("sm_ci_FromID", friendId());
        map.put("sm_ci_ToID", myId());
        post(RecentMsgRetrofitUtil.getP2PService().updateP2PRead(rb(map)), false);
    }

    @Override
    public void insertResourceRecord(String content) {
        if (TextUtils.isEmpty(content)) return;
        // Wraps the content and sends it as text; sendMessage below reads only its content.
        sendMessage(new SendMessage("3", content));
    }

    @Override
    public void deleteChatAll() {
        if (TextUtils.isEmpty(myId()) || TextUtils.isEmpty(friendId())) return;
        mapCommon();
        map.put("sm_ci_FromID", myId());
        map.put("sm_ci_ToID", friendId());
        post(RecentMsgRetrofitUtil.getP2PService().deleteP2PMsgs(rb(map)), true);
    }

    /** 只发文字 */
    @Override
    public void sendMessage(SendMessage msg) {
        JsonObject data = new JsonObject();
        data.addProperty("sm_ci_FromID", myId());
        data.addProperty("sm_ci_ToID", friendId());
        data.addProperty("sm_ci_Content", msg.sos_rr_Content);
        mapCommon();
        // The record goes as a JSON string under data, alongside whatever mapCommon put in the
        // shared map.
        map.put("data", data.toString());
        post(RecentMsgRetrofitUtil.getP2PService().sendP2PMsg(rb(map)), true);
    }
}
