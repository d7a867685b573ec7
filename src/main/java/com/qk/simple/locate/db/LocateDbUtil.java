/*
 * Lazily builds one shared Room database named locate_db under a class-level lock, using the
 * application context so no Activity is retained. Destructive migration means a schema version
 * change drops the stored chosen cities instead of failing.
 */
package com.qk.simple.locate.db;

import android.content.Context;

import androidx.room.Room;

/**
 * 选过的城市的数据库
 */
public class LocateDbUtil {

    private static LocateDatabase locateDatabase;

    public static synchronized LocateDatabase getLocateDb(Context context) {
        if (null == locateDatabase) {
            locateDatabase = Room.databaseBuilder(
                    context.getApplicationContext(),
                    LocateDatabase.class,
                    "locate_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return locateDatabase;
    }
}
