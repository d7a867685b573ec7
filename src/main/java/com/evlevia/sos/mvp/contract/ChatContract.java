/*
 * Lists what the chat screen can ask of a presenter: paging, read marking, sending and clearing
 * records, system parameters and account lookup. The system-notice presenter leaves writes as
 * no-ops and throws on send.
 */
package com.evlevia.sos.mvp.contract;

import com.evlevia.sosjj.model.AVStatusMsgRep;
import com.evlevia.sosjj.mvp.other.ApiCallback;
import com.evlevia.sosjj.ui.fragment.JieAccid;
import com.qk.chat.http.SendMessage;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;

import java.util.List;

/**
 * 聊天：报警聊天、系统通知、点对点各有一个 presenter
 */
public interface ChatContract {

    interface IChatPresenter {
        /** 重新取最新的消息 */
        void refresh();

        /** 取更早的消息 */
        void loadMore();

        void updateToRead();

        /** 以文字消息记下一条内容（如通话状态提示） */
        void insertResourceRecord(String content);

        void deleteChatAll();

        void querySysParam();

        void getSysMsgWithAVStatus(int avStatus, ApiCallback<BaseRep<List<AVStatusMsgRep>>> apiCallback);

        /** 在后台线程调用 */
        void sendMessage(SendMessage msg) throws Exception;

        /** 查接警人的音视频账号 */
        void queryWangyiAccount(String account, AbCallback<JieAccid> callback);
    }
}
