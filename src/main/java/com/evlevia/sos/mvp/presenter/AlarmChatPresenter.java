/*
 * Runs the alarm chat on the inherited ChatPresenter: refresh calls its selectChatMessageApp,
 * loadMore only ends the refresh, and sendMessage posts the message as JSON to
 * insertResourceRecord.
 */
package com.evlevia.sos.mvp.presenter;

import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.google.gson.Gson;
import com.qk.chat.http.SendMessage;

/**
 * 报警聊天：与接警员的对话；发出的消息是资源记录(ResourceRecord/Insert)
 */
public class AlarmChatPresenter extends BaseChatPresenter {

    public AlarmChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void refresh() {
        selectChatMessageApp();
    }

    /**
     * 刷新已取回全部记录（2400 小时内），没有更早的
     */
    @Override
    public void loadMore() {
        chatView.finishReresh();
    }

    @Override
    public void sendMessage(SendMessage msg) {
        mapCommon();
        map.put("data", new Gson().toJson(msg));
        addSubscription(apiStoresos.insertResourceRecord(rb(map)), new ApiCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult model) {
                // mvpView is the adapter built in BaseChatPresenter, which shows the result on a
                // 200 code and otherwise reports resultcontent as a failure.
                mvpView.showInsertResourceRecord(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
