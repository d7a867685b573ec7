/*
 * Lazily creates one Room database file named contact_db and hands the same instance to every
 * caller, with access synchronized.
 */
package com.qk.contact.db;

import android.content.Context;

import androidx.room.Room;

/**
 * 通讯录数据库：好友、客服
 */
public class ContactDbUtil {
    private static ContactDatabase contactDatabase;

    /**
     * 用 application context，版本变了没有迁移就重建表
     */
    public static synchronized ContactDatabase getContactDb(Context context) {
        if (null == contactDatabase) {
            // fallbackToDestructiveMigration drops the existing tables and their data when the
            // schema version changes without a matching migration.
            contactDatabase = Room.databaseBuilder(
                    context.getApplicationContext(),
                    ContactDatabase.class,
                    "contact_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return contactDatabase;
    }
}
