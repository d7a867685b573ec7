/*
 * Holds one message record with every field, including the creation time, kept as a String; each
 * field has a plain getter and setter with no checks or conversion. ReadState and TypeId sit
 * beside their name fields, ReadStateName and TypeName, and nothing here keeps each pair
 * consistent.
 */
package com.qk.common.http;

public class GetSysMsgRep {
    private String Id;//String 消息编号
    private String MsgId;//String 消息编号
    private String UserId;//String 消息接收者
    private String ReadState;//String 阅读状态
    private String Content;//String 内容
    private String TypeName;//String 消息类型名称
    /**
     * Kept as a String though noted as a date-time, so any parsing or ordering by time is left to
     * callers.
     */
    private String CreateTime;//DateTime 创建时间
    private String ReadStateName;//String 阅读状态名称
    /**
     * Stored as text like the other fields; it is null until set.
     */
    private String TypeId;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getReadState() {
        return ReadState;
    }

    public void setReadState(String readState) {
        ReadState = readState;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getReadStateName() {
        return ReadStateName;
    }

    public void setReadStateName(String readStateName) {
        ReadStateName = readStateName;
    }
}
