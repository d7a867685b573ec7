/*
 * Implements LocateDatabase with a RoomOpenHelper delegate that creates, opens and validates the
 * single chosed_city table at schema version 4. createOpenHelper passes that delegate to the
 * configured SQLite helper factory. onOpen records the live database and starts invalidation
 * tracking, and registered RoomDatabase callbacks are relayed on create and open. clearAllTables
 * empties the table, and locateDao lazily builds one shared LocateDao_Impl.
 */
package com.qk.simple.locate.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocateDatabase_Impl extends LocateDatabase {
    /**
     * Volatile so that the unlocked first check in locateDao sees a DAO that another thread has
     * fully published.
     */
    private volatile LocateDao _locateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 4 given to the delegate must equal the @Database version on LocateDatabase,
        // because the helper compares it with the file's stored version to decide whether to
        // create, migrate or just open.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // The column list must stay in step with the expected schema in validateMigration:
                // ownerID is the non-null primary key, and both INTEGER columns are NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `chosed_city` (`ownerID` TEXT NOT NULL, `sm_af_AreaID` INTEGER NOT NULL, `sm_af_FirstLetter` TEXT, `sm_af_AreaName` TEXT, `sm_af_AreaPid` INTEGER NOT NULL, `sm_af_ProviceName` TEXT, `baseIndexPinyin` TEXT, `baseIndexTag` TEXT, PRIMARY KEY(`ownerID`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored under id 42 is the same string passed as the first
                // string argument to RoomOpenHelper, which compares the two on open to detect a
                // schema mismatch.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"239902d7cfd4115452650b2b1503b690\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `chosed_city`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase database) {
                // A null list means no callbacks were registered. Otherwise each callback is
                // called in order through the outer instance.
                if (LocateDatabase_Impl.this.mCallbacks != null) {
                    int size = LocateDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++)
                        ((RoomDatabase.Callback)LocateDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase is assigned before the invalidation tracker and the user callbacks
                // run, so both see the opened database.
                LocateDatabase_Impl.this.mDatabase = database;
                LocateDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (LocateDatabase_Impl.this.mCallbacks != null) {
                    int size = LocateDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++)
                        ((RoomDatabase.Callback)LocateDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase database) {
                // Each Column takes a name, an SQL type, a not-null flag and a primary-key
                // position. ownerID at position 1 is therefore the only key column, and every
                // other column has position 0.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(8);
                hashMap.put("ownerID", new TableInfo.Column("ownerID", "TEXT", true, 1));
                hashMap.put("sm_af_AreaID", new TableInfo.Column("sm_af_AreaID", "INTEGER", true, 0));
                hashMap.put("sm_af_FirstLetter", new TableInfo.Column("sm_af_FirstLetter", "TEXT", false, 0));
                hashMap.put("sm_af_AreaName", new TableInfo.Column("sm_af_AreaName", "TEXT", false, 0));
                hashMap.put("sm_af_AreaPid", new TableInfo.Column("sm_af_AreaPid", "INTEGER", true, 0));
                hashMap.put("sm_af_ProviceName", new TableInfo.Column("sm_af_ProviceName", "TEXT", false, 0));
                hashMap.put("baseIndexPinyin", new TableInfo.Column("baseIndexPinyin", "TEXT", false, 0));
                hashMap.put("baseIndexTag", new TableInfo.Column("baseIndexTag", "TEXT", false, 0));
                TableInfo tableInfo = new TableInfo("chosed_city", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read inspects the real table in the file. Any difference in columns,
                // types, nullability, keys or indices makes equals fail, and the open aborts with
                // both schemas in the message.
                TableInfo tableInfo1 = TableInfo.read(database, "chosed_city");
                if (!tableInfo.equals(tableInfo1))
                    throw new IllegalStateException("Migration didn't properly handle chosed_city(com.qk.simple.locate.CityBean).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + tableInfo1);
            }
        }, "239902d7cfd4115452650b2b1503b690", "5974c5922e1b082ca0d740e7cc7d7fce");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete, checkpoint and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `chosed_city`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs after the transaction has ended. VACUUM runs only when
            // no outer transaction is still open, because SQLite rejects VACUUM inside a
            // transaction.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction())
                supportSQLiteDatabase.execSQL("VACUUM");
        }
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only chosed_city; the two empty maps register no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "chosed_city");
    }

    @Override
    public LocateDao locateDao() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads from each creating a LocateDao_Impl.
        if (this._locateDao != null)
            return this._locateDao;
        synchronized (this) {
            if (this._locateDao == null)
                this._locateDao = new LocateDao_Impl(this);
            return this._locateDao;
        }
    }
}
