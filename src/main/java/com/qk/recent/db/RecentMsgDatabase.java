/*
 * Keeps one process-wide database, built lazily on the first get. Because get is synchronized,
 * concurrent first calls cannot build two instances.
 */
package com.qk.recent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 最近消息库
 */
@Database(entities = {RecentMsg.class}, version = 1)
public abstract class RecentMsgDatabase extends RoomDatabase {
    private static RecentMsgDatabase recentMsgDatabase;

    public abstract RecentMsgDao recentMsgDao();

    public static synchronized RecentMsgDatabase get(Context context) {
        if (null == recentMsgDatabase) {
            // Uses the application context so the singleton holds no activity. On a version change
            // with no migration, Room drops and recreates the tables, and stored rows are lost.
            recentMsgDatabase = Room.databaseBuilder(context.getApplicationContext(), RecentMsgDatabase.class, "recent_msg_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return recentMsgDatabase;
    }
}
