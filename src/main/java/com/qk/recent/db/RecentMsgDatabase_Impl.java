/*
 * Gives Room the open helper, invalidation tracker and DAO for this schema. The helper's delegate
 * creates the table and Room's identity record. After a migration it checks that the stored table
 * matches the entity's columns. On open it records the database, starts change tracking, and then
 * runs any registered callbacks. The DAO is created lazily once and then shared.
 */
package com.qk.recent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of RecentMsgDatabase with one table, recent_msg, at schema version 1.
 */
public final class RecentMsgDatabase_Impl extends RecentMsgDatabase {
  /**
   * volatile so that the unlocked first read in recentMsgDao sees a DAO that was fully built under
   * the lock.
   */
  private volatile RecentMsgDao _recentMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The two hash strings at the end let Room check
    // whether the stored schema is the one this code expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key on ownerId and account is the conflict target of the DAO's
        // INSERT OR REPLACE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_msg` (`ownerId` TEXT NOT NULL, `account` TEXT NOT NULL, `nick` TEXT, `headUrl` TEXT, `content` TEXT, `time` TEXT, `readTime` TEXT, `unread` INTEGER NOT NULL, PRIMARY KEY(`ownerId`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so a later open
        // can compare the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5c1b6f0e2d4a8f37b9e1c0d2a6f4e813\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this before createAllTables when it recreates the database destructively.
        // Only the entity table is dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `recent_msg`");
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
        // mDatabase is set first so the tracker setup and the callbacks that follow have the
        // opened database.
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
        // Drops full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes its name, type, NOT NULL flag and position in the primary key: 1 for
        // ownerId, 2 for account, 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsRecentMsg = new HashMap<String, TableInfo.Column>(8);
        _columnsRecentMsg.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 1));
        _columnsRecentMsg.put("account", new TableInfo.Column("account", "TEXT", true, 2));
        _columnsRecentMsg.put("nick", new TableInfo.Column("nick", "TEXT", false, 0));
        _columnsRecentMsg.put("headUrl", new TableInfo.Column("headUrl", "TEXT", false, 0));
        _columnsRecentMsg.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsRecentMsg.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsRecentMsg.put("readTime", new TableInfo.Column("readTime", "TEXT", false, 0));
        _columnsRecentMsg.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentMsg = new TableInfo("recent_msg", _columnsRecentMsg, _foreignKeysRecentMsg, _indicesRecentMsg);
        final TableInfo _existingRecentMsg = TableInfo.read(_db, "recent_msg");
        // Any difference in columns, keys or indices fails the open with the expected and found
        // descriptions in the message.
        if (!_infoRecentMsg.equals(_existingRecentMsg)) {
          throw new IllegalStateException("Migration didn't properly handle recent_msg(com.qk.recent.db.RecentMsg).\n"
                  + " Expected:\n" + _infoRecentMsg + "\n"
                  + " Found:\n" + _existingRecentMsg);
        }
      }
    }, "5c1b6f0e2d4a8f37b9e1c0d2a6f4e813", "b7d2e9a4c1f3065e8a9d7c2b4f1e6a30");
    // The file name comes from the builder configuration set in RecentMsgDatabase.get.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only recent_msg is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_msg");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_msg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally even if the delete fails. VACUUM is skipped while a
      // transaction is still open because SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecentMsgDao recentMsgDao() {
    // Double-checked locking: once the DAO exists, this fast path skips the lock.
    if (_recentMsgDao != null) {
      return _recentMsgDao;
    } else {
      synchronized(this) {
        if(_recentMsgDao == null) {
          _recentMsgDao = new RecentMsgDao_Impl(this);
        }
        return _recentMsgDao;
      }
    }
  }
}
