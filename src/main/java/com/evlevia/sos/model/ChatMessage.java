/*
 * Holds one chat message as string fields with setters, and converts its creation time to epoch
 * milliseconds.
 */
package com.evlevia.sos.model;

/**
 * 一条聊天消息（报警聊天、点对点、系统通知共用）
 */
public class ChatMessage {
    private String sos_cm_ID;
    private String sos_cm_Content;
    //yyyy-MM-ddTHH:mm:ss
    private String sos_cm_CreateTime;
    //0 收到 其他 发出
    private String sos_cm_Type;
    //1视频 2图片 3文字 4语音
    private String sos_cm_RdType;
    //语音秒数
    private String sos_cm_Times;
    private String sos_cm_HeadImage;

    /**
     * 消息的实际时间（毫秒），由创建时间算出；解析不了为 0
     */
    public long getTime() {
        if (sos_cm_CreateTime == null) return 0;
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(sos_cm_CreateTime.replace("T", " ")).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    public String getSos_cm_ID() { return sos_cm_ID; }
    public void setSos_cm_ID(String sos_cm_ID) { this.sos_cm_ID = sos_cm_ID; }
    public String getSos_cm_Content() { return sos_cm_Content; }
    public void setSos_cm_Content(String sos_cm_Content) { this.sos_cm_Content = sos_cm_Content; }
    public String getSos_cm_CreateTime() { return sos_cm_CreateTime; }
    public void setSos_cm_CreateTime(String sos_cm_CreateTime) { this.sos_cm_CreateTime = sos_cm_CreateTime; }
    public String getSos_cm_Type() { return sos_cm_Type; }
    public void setSos_cm_Type(String sos_cm_Type) { this.sos_cm_Type = sos_cm_Type; }
    public String getSos_cm_RdType() { return sos_cm_RdType; }
    public void setSos_cm_RdType(String sos_cm_RdType) { this.sos_cm_RdType = sos_cm_RdType; }
    public String getSos_cm_Times() { return sos_cm_Times; }
    public void setSos_cm_Times(String sos_cm_Times) { this.sos_cm_Times = sos_cm_Times; }
    public String getSos_cm_HeadImage() { return sos_cm_HeadImage; }
    public void setSos_cm_HeadImage(String sos_cm_HeadImage) { this.sos_cm_HeadImage = sos_cm_HeadImage; }
}
