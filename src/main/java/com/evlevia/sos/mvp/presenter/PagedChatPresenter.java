/*
 * Keeps one page counter shared by refresh and loadMore; subclasses build each request in select
 * from page and ROWS and pass a PageCallback. The callback rolls page back when a load-more fails
 * or comes back empty, so the next loadMore asks for the same page again: at page 2, loadMore
 * sends 3, an empty reply returns page to 2, and the next try sends 3 again.
 */
package com.evlevia.sos.mvp.presenter;

import com.evlevia.sos.model.ChatMessage;
import com.evlevia.sos.mvp.ChatView;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.qk.common.http.BaseRep;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录分页取的聊天（系统通知、点对点）：页码，刷新取第一页，加载更多取下一页
 */
public abstract class PagedChatPresenter extends BaseChatPresenter {
    protected static final int ROWS = 20;
    protected int page = 1;

    public PagedChatPresenter(ChatView view) {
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

    protected abstract void select(boolean isLoadMore);

    /**
     * 一页记录的回调：转成聊天消息交给界面；加载更多没有新的或请求失败时页码退回
     */
    protected abstract class PageCallback<T> extends ApiCallback<BaseRep<List<T>>> {
        /**
         * Recorded per request, so only load-more replies change the page; a refresh reply never
         * does.
         */
        private final boolean isLoadMore;

        protected PageCallback(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        protected abstract List<ChatMessage> toMessages(List<T> data);

        @Override
        public void onSuccess(BaseRep<List<T>> rep) {
            if ("200".equals(rep.getResultcode())) {
                // A null list counts as empty, so toMessages never receives null.
                List<T> data = rep.getData() == null ? new ArrayList<T>() : rep.getData();
                if (isLoadMore && data.isEmpty()) {
                    page--;
                }
                chatView.showChatMessage(isLoadMore, toMessages(data));
            } else {
                if (isLoadMore) {
                    page--;
                }
                chatView.getDataFail(rep.getResultcontent());
            }
            // Every reply, success or failure, ends the refresh indicator.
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
    }
}
