/*
 * Concrete SysMsgDatabase. It builds the SQLite open helper whose delegate creates, drops,
 * validates and opens the SysMsgRep schema at version 6. It also registers that table with the
 * invalidation tracker and hands out one lazily created SysMsgDao_Impl shared by all callers.
 */
package com.qk.home.db;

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

public final class SysMsgDatabase_Impl extends SysMsgDatabase {
  /**
   * volatile so that the double-checked lazy creation in sysMsgDao publishes a fully built DAO to
   * other threads.
   */
  private volatile SysMsgDao _sysMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version must equal the @Database version. The two hash strings are what Room
    // compares with the identity hash stored in room_master_table to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SysMsgRep` (`msgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ownerId` TEXT, `timeStr` TEXT, `msgType` INTEGER NOT NULL, `mstTypeName` TEXT, `msgContent` TEXT, `platName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash so that later opens can compare it with the expected
        // one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c058036a40e8ca082bb271a4d0ae55c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the schema is rebuilt rather than migrated, as with a destructive fallback;
        // every stored message is lost.
        _db.execSQL("DROP TABLE IF EXISTS `SysMsgRep`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle and starts the invalidation tracker before user callbacks run,
        // so those callbacks can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, builds the expected shape of SysMsgRep: seven columns, msgId at
        // primary-key position 1, and no foreign keys or indices. It then compares that shape with
        // what TableInfo.read finds, and any difference throws, so a bad migration fails at open
        // time.
        final HashMap<String, TableInfo.Column> _columnsSysMsgRep = new HashMap<String, TableInfo.Column>(7);
        _columnsSysMsgRep.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1));
        _columnsSysMsgRep.put("ownerId", new TableInfo.Column("ownerId", "TEXT", false, 0));
        _columnsSysMsgRep.put("timeStr", new TableInfo.Column("timeStr", "TEXT", false, 0));
        _columnsSysMsgRep.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0));
        _columnsSysMsgRep.put("mstTypeName", new TableInfo.Column("mstTypeName", "TEXT", false, 0));
        _columnsSysMsgRep.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0));
        _columnsSysMsgRep.put("platName", new TableInfo.Column("platName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSysMsgRep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSysMsgRep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSysMsgRep = new TableInfo("SysMsgRep", _columnsSysMsgRep, _foreignKeysSysMsgRep, _indicesSysMsgRep);
        final TableInfo _existingSysMsgRep = TableInfo.read(_db, "SysMsgRep");
        if (! _infoSysMsgRep.equals(_existingSysMsgRep)) {
          throw new IllegalStateException("Migration didn't properly handle SysMsgRep(com.qk.common.http.SysMsgRep).\n"
                  + " Expected:\n" + _infoSysMsgRep + "\n"
                  + " Found:\n" + _existingSysMsgRep);
        }
      }
    }, "3c058036a40e8ca082bb271a4d0ae55c", "387386f8c1cc3e26cfc1c426d1949afb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only SysMsgRep is observed, so observers hear only about writes to this table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SysMsgRep");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread. Rows are deleted in a transaction, then the WAL is
    // checkpointed, and VACUUM runs only when no outer transaction is open, because SQLite cannot
    // vacuum inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SysMsgRep`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SysMsgDao sysMsgDao() {
    // Fast path without a lock; the synchronized re-check lets at most one DAO be created even
    // when threads race.
    if (_sysMsgDao != null) {
      return _sysMsgDao;
    } else {
      synchronized(this) {
        if(_sysMsgDao == null) {
          _sysMsgDao = new SysMsgDao_Impl(this);
        }
        return _sysMsgDao;
      }
    }
  }
}
