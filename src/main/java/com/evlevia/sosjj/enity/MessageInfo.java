/*
 * Holds one chat message for the list UI as plain mutable fields, with no logic beyond getters and
 * setters. A numeric timestamp sits beside a display string for the time, and separate fields
 * cover text, image, video and voice content.
 */
package com.evlevia.sosjj.enity;

/**
 * 聊天列表里的一条消息（界面用）
 */
public class MessageInfo {
    //1 接收 2 发出
    private int type;
    private long actualTime;
    /**
     * Text shown for the time, kept apart from the numeric actualTime; nothing here keeps the two
     * in sync.
     */
    private String tvTime;
    private String header;
    private String content;
    private String imageUrl;
    private String videoUrl;
    //语音文件
    private String filepath;
    private long voiceTime;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getActualTime() { return actualTime; }
    public void setActualTime(long actualTime) { this.actualTime = actualTime; }
    public String getTvTime() { return tvTime; }
    public void setTvTime(String tvTime) { this.tvTime = tvTime; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public long getVoiceTime() { return voiceTime; }
    public void setVoiceTime(long voiceTime) { this.voiceTime = voiceTime; }
}
