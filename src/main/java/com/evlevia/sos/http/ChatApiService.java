package com.evlevia.sos.http;

import com.evlevia.sos.model.ChatMessage;
import com.qk.common.http.BaseRep;
import com.qk.recent.http.P2PQueryChatHistoryRep;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 聊天消息：报警聊天的记录，点对点聊天的记录、发送、已读、清除
 */
public interface ChatApiService {

    /** 报警聊天记录 userID、hours、isDelete */
    @POST("CustomerServiceReply/SelectChatMessageApp")
    Observable<BaseRep<List<ChatMessage>>> getAlarMsgs(@Body RequestBody body);

    /** 点对点聊天记录（新的在前） page、rows、sm_ci_FromID，可带 sm_ci_ToID、sm_ci_Receive_start/end */
    @POST("ChatInfo/Select")
    Observable<BaseRep<List<P2PQueryChatHistoryRep>>> getP2PMsgs(@Body RequestBody body);

    /** 发送 data {sm_ci_FromID, sm_ci_ToID, sm_ci_Content} */
    @POST("ChatInfo/Insert")
    Observable<BaseRep<Object>> sendP2PMsg(@Body RequestBody body);

    /** 对方发来的标为已读 sm_ci_FromID(对方)、sm_ci_ToID(自己) */
    @POST("ChatInfo/UpdateRead")
    Observable<BaseRep<Object>> updateP2PRead(@Body RequestBody body);

    /** 清除与对方的记录 sm_ci_FromID(自己)、sm_ci_ToID(对方) */
    @POST("ChatInfo/DeleteAll")
    Observable<BaseRep<Object>> deleteP2PMsgs(@Body RequestBody body);
}
