/*
 * Socket push payload.
 */
package com.qk.common.http;

import com.google.gson.annotations.SerializedName;

/**
 * socket推送消息：NotifyMessage 消息内容(JSON文本)，SendUser 发送方(系统名称)
 */
public class NotificationRep {
    /**
     * SerializedName maps the capitalized JSON keys onto these fields; notifyMessage holds JSON
     * text that must be parsed again.
     */
    @SerializedName("NotifyMessage")
    private String notifyMessage;
    @SerializedName("SendUser")
    private String sendUser;

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }
}
