package com.evlevia.sos.mvp.presenter;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.qk.chat.http.SendMessage;
import com.qk.common.http.BaseRep;
import com.qk.common.http.GetSysMsgRep;
import com.qk.common.http.GetSysMsgReq;
import com.qk.common.http.HlyRetrofitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统通知：只收不发，分页取，新的在前
 */
public class SysChatPresenter extends BaseChatPresenter {
    private static final int ROWS = 20;
    private int page = 1;

    public SysChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void refresh() {
        page = 1;
        select(false);
    }

    @Override
    public void loadMore() {
        page++;
        select(true);
    }

    private void select(final boolean isLoadMore) {
        addSubscription(HlyRetrofitUtil.getService().getSysMsg(new GetSysMsgReq("" + page, "" + ROWS)), new ApiCallback<BaseRep<List<GetSysMsgRep>>>() {
            @Override
            public void onSuccess(BaseRep<List<GetSysMsgRep>> rep) {
                if ("200".equals(rep.getResultcode())) {
                    List<ChatMessage> messages = new ArrayList<>();
                    if (rep.getData() != null) {
                        for (GetSysMsgRep item : rep.getData()) {
                            ChatMessage message = new ChatMessage();
                            message.setSos_cm_ID(item.getId());
                            message.setSos_cm_Content(item.getContent());
                            message.setSos_cm_CreateTime(item.getCreateTime());
                            message.setSos_cm_Type("0");
                            message.setSos_cm_RdType("3");
                            message.setSos_cm_Times("0");
                            messages.add(message);
                        }
                    }
                    if (isLoadMore && messages.isEmpty()) {
                        page--;
                    }
                    Collections.reverse(messages);
                    chatView.showChatMessage(isLoadMore, messages);
                } else {
                    chatView.getDataFail(rep.getResultcontent());
                }
                chatView.finishReresh();
            }

            @Override
            public void onFailure(String msg) {
                if (isLoadMore) {
                    page--;
                }
                chatView.getDataFail(msg);
                chatView.finishReresh();
            }

            @Override
            public void onFinish() {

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
        throw new UnsupportedOperationException("系统通知不能回复");
    }
}
