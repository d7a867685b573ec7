/*
 * Message record stamped with the current user's id from SysPar when it is constructed.
 */
package com.qk.chat.http;

import com.evlevia.sosjj.common.SysPar;

public class SendMessage {
    public String sos_rr_UserID;
    public String sos_rr_Type;
    public String sos_rr_Content;
    public String sos_rr_IsChatType;
    public String sos_rr_Times;

    public SendMessage(){}

    /**
     *
     * @param sos_rr_Type 信息类型
     * @param sos_rr_Content 消息内容
     * @param sos_rr_IsChatType 是否是聊天
     * @param sos_rr_Times 发送次数
     */
    public SendMessage(String sos_rr_Type, String sos_rr_Content, String sos_rr_IsChatType, String sos_rr_Times) {
        // The id is read once here, so an existing message keeps the id current at its creation.
        this.sos_rr_UserID = SysPar.sm_ui_ID;
        this.sos_rr_Type = sos_rr_Type;
        this.sos_rr_Content = sos_rr_Content;
        this.sos_rr_IsChatType = sos_rr_IsChatType;
        this.sos_rr_Times = sos_rr_Times;
    }

    /**
     * The short form fixes IsChatType to "1" and Times to "0"; the no-argument constructor leaves
     * every field null.
     */
    public SendMessage(String sos_rr_Type, String sos_rr_Content) {
        this.sos_rr_UserID = SysPar.sm_ui_ID;
        this.sos_rr_Type = sos_rr_Type;
        this.sos_rr_Content = sos_rr_Content;
        this.sos_rr_IsChatType = "1";
        this.sos_rr_Times = "0";
    }
}
