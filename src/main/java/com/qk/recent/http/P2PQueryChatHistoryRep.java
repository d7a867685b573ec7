/*
 * A read-only record of one chat message. The fields have getters and no setters, and every value,
 * including the read flag and send time, is kept as a string.
 */
package com.qk.recent.http;

/**
 * 点对点聊天记录的一条(ChatInfo/Select)；ID 都是通讯录编号
 */
public class P2PQueryChatHistoryRep {
    private String sm_ci_ID;
    private String sm_ci_FromID;
    private String sm_ci_ToID;
    private String sm_ci_Content;
    //发送时间 yyyy-MM-dd HH:mm:ss
    private String sm_ci_Receive;
    //0 未读 1 已读
    private String sm_ci_IsRead;

    public String getSm_ci_ID() { return sm_ci_ID; }
    public String getSm_ci_FromID() { return sm_ci_FromID; }
    public String getSm_ci_ToID() { return sm_ci_ToID; }
    public String getSm_ci_Content() { return sm_ci_Content; }
    public String getSm_ci_Receive() { return sm_ci_Receive; }
    public String getSm_ci_IsRead() { return sm_ci_IsRead; }
}
