/*
 * Connects the inherited ChatPresenter, which reports through the older sosjj ChatView, to this
 * module's ChatView, and adds the account lookup shared by all chat kinds. The constructor wraps
 * the given view in an adapter passed to super; subclasses then use chatView directly, or mvpView,
 * which reaches the same screen through that adapter.
 */
package com.evlevia.sos.mvp.presenter;

import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sos.mvp.contract.ChatContract;
import com.evlevia.sosjj.model.ChatMessage;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.mvp.ChatPresenter;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.ui.fragment.JieAccid;
import com.qk.chat.http.MsgRetrofitUtil;
import com.qk.chat.http.QueryWangyiInfoReq;
import com.qk.common.base.AbCallback;

/**
 * 三种聊天共用：客服聊天的 ChatPresenter（记录、已读、清除、状态提示、系统参数）接到聊天界面上，
 * 以及接警人账号的查询
 */
public abstract class BaseChatPresenter extends ChatPresenter implements ChatContract.IChatPresenter {
    protected final ChatView chatView;

    public BaseChatPresenter(final ChatView view) {
        // The adapter captures the parameter, not chatView, because the field is assigned only
        // after super returns.
        super(new com.evlevia.sosjj.mvp.mvp.ChatView() {
            @Override
            public void showChatMessage(ChatMessage model) {
                // Results always arrive as a fresh list (isLoadMore false), and the refresh
                // indicator stops after messages or failure alike.
                view.showChatMessage(false, model.getData());
                view.finishReresh();
            }

            @Override
            public void getDataFail(String msg) {
                view.getDataFail(msg);
                view.finishReresh();
            }

            @Override
            public void showInsertResourceRecord(CommonResult model) {
                if ("200".equals(model.getResultcode())) {
                    view.showInsertResourceRecord();
                } else {
                    view.getDataFail(model.getResultcontent());
                }
            }
        });
        chatView = view;
    }

    @Override
    public void queryWangyiAccount(String account, final AbCallback<JieAccid> callback) {
        addSubscription(MsgRetrofitUtil.getService().queryWangyiInfo(new QueryWangyiInfoReq(account)), new ApiCallback<JieAccid>() {
            @Override
            public void onSuccess(JieAccid model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // A failure goes through the adapter, which also ends the refresh; the caller's
                // callback hears only of success.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
