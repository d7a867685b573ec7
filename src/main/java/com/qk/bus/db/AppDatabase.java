/*
 * Room database at schema version 1 holding one table of search history rows, reached through
 * userDao().
 */
package com.qk.bus.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.qk.bus.http.SearchBusAndSiteInfoRep;

/**
 * 公交查询历史（bus_db）。改版本号而不写迁移时，历史会被清空。
 */
@Database(entities = {SearchBusAndSiteInfoRep.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SearchHistoryDao userDao();
}
