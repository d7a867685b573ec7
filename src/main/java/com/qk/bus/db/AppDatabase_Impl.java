/*
 * Implements the history database. It builds the open helper whose callbacks create, drop and
 * check the one table, sets up change tracking on that table, clears it on demand and hands out
 * one shared DAO. The SQL in createAllTables, the column list in validateMigration and the two
 * hashes must all describe the same schema as the entity, or Room's checks fail when the database
 * opens.
 */
package com.qk.bus.db;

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

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked first check in userDao sees a fully built DAO that another
   * thread published.
   */
  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given to Delegate must equal the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key lets a site and a line share an id; that key is what REPLACE
        // and delete match on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchBusAndSiteInfoRep` (`id` INTEGER NOT NULL, `dataType` INTEGER NOT NULL, `name` TEXT, `stopName` TEXT, PRIMARY KEY(`id`, `dataType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the one passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"539aac19ebe278057d3a019753659d8f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; Room calls this when it recreates the database instead
        // of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `SearchBusAndSiteInfoRep`");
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
        // Stores the open database and starts change tracking before the user callbacks run, so
        // those callbacks can already query.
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
        // id and dataType together form the key, at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsSearchBusAndSiteInfoRep = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchBusAndSiteInfoRep.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchBusAndSiteInfoRep.put("dataType", new TableInfo.Column("dataType", "INTEGER", true, 2));
        _columnsSearchBusAndSiteInfoRep.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSearchBusAndSiteInfoRep.put("stopName", new TableInfo.Column("stopName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchBusAndSiteInfoRep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchBusAndSiteInfoRep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchBusAndSiteInfoRep = new TableInfo("SearchBusAndSiteInfoRep", _columnsSearchBusAndSiteInfoRep, _foreignKeysSearchBusAndSiteInfoRep, _indicesSearchBusAndSiteInfoRep);
        // TableInfo.read loads the table as it exists on disk; any difference in columns, types,
        // nullability, key order, foreign keys or indices throws.
        final TableInfo _existingSearchBusAndSiteInfoRep = TableInfo.read(_db, "SearchBusAndSiteInfoRep");
        if (! _infoSearchBusAndSiteInfoRep.equals(_existingSearchBusAndSiteInfoRep)) {
          throw new IllegalStateException("Migration didn't properly handle SearchBusAndSiteInfoRep(com.qk.bus.http.SearchBusAndSiteInfoRep).\n"
                  + " Expected:\n" + _infoSearchBusAndSiteInfoRep + "\n"
                  + " Found:\n" + _existingSearchBusAndSiteInfoRep);
        }
      }
    }, "539aac19ebe278057d3a019753659d8f", "24c1f6116a90cb37e5a98d21cebb14bc");
    // The file name comes from the Room builder's configuration; a null name gives an in-memory
    // database.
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
    // Observers of SearchBusAndSiteInfoRep are told after writes to it; there are no shadow or
    // view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchBusAndSiteInfoRep");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SearchBusAndSiteInfoRep`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and then VACUUM shrink the file; VACUUM
      // runs only outside an enclosing transaction, where SQLite forbids it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchHistoryDao userDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // under the lock stops two threads from each building one.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
