/*
 * Room database at schema version 4 holding CityBean rows, reached through locateDao().
 */
package com.qk.simple.locate.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.qk.simple.locate.CityBean;

@Database(entities = {CityBean.class}, version = 4)
public abstract class LocateDatabase extends RoomDatabase {
    public abstract LocateDao locateDao();

}
