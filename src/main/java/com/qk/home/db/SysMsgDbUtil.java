/*
 * Keeps a process-wide SysMsgDatabase and its DAO in static fields, both created on first use, and
 * offers a single call for storing one message.
 */
package com.qk.home.db;

import android.content.Context;

import androidx.room.Room;

import com.qk.common.http.SysMsgRep;
import com.qk.common.utils.Utils;

public class SysMsgDbUtil {

    private static SysMsgDatabase sysMsgDatabase;
    private static SysMsgDao sysMsgDao;

    public static SysMsgDatabase getSysMsgDatabase(Context context) {
        if (null == sysMsgDatabase) {
            // The application context keeps the database from holding an activity alive. The
            // destructive fallback drops and recreates the table on a version change that has no
            // migration.
            sysMsgDatabase = Room.databaseBuilder(
                    context.getApplicationContext(),
                    SysMsgDatabase.class,
                    "sys_msg_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return sysMsgDatabase;
    }

    /**
     * 将消息插入到数据库
     */
    public static void addMessage(SysMsgRep messages) {
        // The insert opens a transaction, so callers must run this off the main thread.
        if (null == sysMsgDao)
            sysMsgDao = getSysMsgDatabase(Utils.getContext()).sysMsgDao();
        sysMsgDao.addMsgs(messages);
    }

}
