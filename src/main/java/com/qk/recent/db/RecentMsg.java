/*
 * Room row for one conversation of one owner. ownerId and account together form the key, and both
 * default to empty strings because key columns are marked non-null.
 */
package com.qk.recent.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * 最近的一个会话：报警聊天（account 为 Constant.SOS_POLICE_INFO）或一位好友；time 是最新一条的时间，
 * readTime 是读到的时间，unread 是之后收到的条数
 */
@Entity(tableName = "recent_msg", primaryKeys = {"ownerId", "account"})
public class RecentMsg {
    @NonNull
    public String ownerId = "";
    @NonNull
    public String account = "";
    public String nick;
    public String headUrl;
    public String content;
    public String time;
    public String readTime;
    public int unread;
}
