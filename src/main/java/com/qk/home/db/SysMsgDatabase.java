/*
 * Declares the Room database that holds the SysMsgRep table at schema version 6 and exposes its
 * DAO.
 */
package com.qk.home.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.qk.common.http.SysMsgRep;

@Database(entities = {SysMsgRep.class}, version = 6, exportSchema = false)
public abstract class SysMsgDatabase extends RoomDatabase {
    public abstract SysMsgDao sysMsgDao();
}
