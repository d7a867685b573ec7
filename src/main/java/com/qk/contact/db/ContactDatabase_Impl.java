/*
 * Implements the contact database on Room. createOpenHelper wraps a delegate for schema version 11
 * in a RoomOpenHelper and hands it to the SQLite open-helper factory from the configuration. The
 * delegate creates, drops, opens and validates the contact_friend and
 * contact_customer_service_staff tables. The invalidation tracker watches the same two tables, and
 * clearAllTables empties both in one transaction. contactDao lazily builds one ContactDao_Impl
 * bound to this database. The CREATE TABLE statements in createAllTables and the expected
 * TableInfo in validateMigration must describe the same columns, or opening after a migration
 * throws.
 */
package com.qk.contact.db;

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

public final class ContactDatabase_Impl extends ContactDatabase {
  /**
   * Volatile so that the unlocked first read in contactDao sees an instance fully published by
   * another thread.
   */
  private volatile ContactDao _contactDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper invokes these delegate methods when the file is created, opened or migrated.
    // The two hash strings passed after the delegate are checked against the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key (sm_ual_Id, ownerId) allows one row per friend id per owner,
        // so inserting the same pair twice is a conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_friend` (`isTop` INTEGER NOT NULL, `sm_ual_Id` INTEGER NOT NULL, `sm_ual_AdressID` INTEGER NOT NULL, `sm_ual_FriendID` INTEGER NOT NULL, `sm_ual_Relationship` INTEGER NOT NULL, `sm_ual_CreateTime` TEXT, `sm_ual_Telephone` TEXT, `originalName` TEXT, `nickName` TEXT, `sm_ual_HeadImage` TEXT, `ownerId` TEXT NOT NULL, `baseIndexPinyin` TEXT, `baseIndexTag` TEXT, PRIMARY KEY(`sm_ual_Id`, `ownerId`))");
        // MailListid and ownerTxlId are NOT NULL because together they form the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_customer_service_staff` (`Row` TEXT, `Id` TEXT, `Shopid` TEXT, `AccountNumber` TEXT, `Name` TEXT, `HeadPortrait` TEXT, `Gender` TEXT, `State` TEXT, `System` TEXT, `Position` TEXT, `MailListid` TEXT NOT NULL, `Userid` TEXT, `ownerTxlId` TEXT NOT NULL, PRIMARY KEY(`MailListid`, `ownerTxlId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash sits in the single fixed row with id 42, and INSERT OR REPLACE keeps it at one
        // row. It must equal the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ad4cf65dc7520e7f1f125846fe94bec\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped here, and room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `contact_friend`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_customer_service_staff`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so it is checked before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialized and before the callbacks run, so both
        // work against the database that has just been opened.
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
        // Removes Room's FTS sync triggers before any migration alters tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is given its name, type, not-null flag and primary-key position, where 0
        // means none. sm_ual_Id at 1 and ownerId at 2 match the PRIMARY KEY order in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsContactFriend = new HashMap<String, TableInfo.Column>(13);
        _columnsContactFriend.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0));
        _columnsContactFriend.put("sm_ual_Id", new TableInfo.Column("sm_ual_Id", "INTEGER", true, 1));
        _columnsContactFriend.put("sm_ual_AdressID", new TableInfo.Column("sm_ual_AdressID", "INTEGER", true, 0));
        _columnsContactFriend.put("sm_ual_FriendID", new TableInfo.Column("sm_ual_FriendID", "INTEGER", true, 0));
        _columnsContactFriend.put("sm_ual_Relationship", new TableInfo.Column("sm_ual_Relationship", "INTEGER", true, 0));
        _columnsContactFriend.put("sm_ual_CreateTime", new TableInfo.Column("sm_ual_CreateTime", "TEXT", false, 0));
        _columnsContactFriend.put("sm_ual_Telephone", new TableInfo.Column("sm_ual_Telephone", "TEXT", false, 0));
        _columnsContactFriend.put("originalName", new TableInfo.Column("originalName", "TEXT", false, 0));
        _columnsContactFriend.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsContactFriend.put("sm_ual_HeadImage", new TableInfo.Column("sm_ual_HeadImage", "TEXT", false, 0));
        _columnsContactFriend.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 2));
        _columnsContactFriend.put("baseIndexPinyin", new TableInfo.Column("baseIndexPinyin", "TEXT", false, 0));
        _columnsContactFriend.put("baseIndexTag", new TableInfo.Column("baseIndexTag", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactFriend = new TableInfo("contact_friend", _columnsContactFriend, _foreignKeysContactFriend, _indicesContactFriend);
        // Reads the columns, foreign keys and indices the database actually has. Any difference
        // from the expected shape, such as a nullable ownerId, makes equals false and the open
        // fails with both shapes in the message.
        final TableInfo _existingContactFriend = TableInfo.read(_db, "contact_friend");
        if (!_infoContactFriend.equals(_existingContactFriend)) {
          throw new IllegalStateException("Migration didn't properly handle contact_friend(com.qk.contact.http.GetFriendsRep).\n"
                  + " Expected:\n" + _infoContactFriend + "\n"
                  + " Found:\n" + _existingContactFriend);
        }
        // Same check for the staff table: 13 columns, of which only MailListid (position 1) and
        // ownerTxlId (position 2) are non-null key columns.
        final HashMap<String, TableInfo.Column> _columnsContactCustomerServiceStaff = new HashMap<String, TableInfo.Column>(13);
        _columnsContactCustomerServiceStaff.put("Row", new TableInfo.Column("Row", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("Id", new TableInfo.Column("Id", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("Shopid", new TableInfo.Column("Shopid", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("AccountNumber", new TableInfo.Column("AccountNumber", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("HeadPortrait", new TableInfo.Column("HeadPortrait", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("Gender", new TableInfo.Column("Gender", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("State", new TableInfo.Column("State", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("System", new TableInfo.Column("System", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("Position", new TableInfo.Column("Position", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("MailListid", new TableInfo.Column("MailListid", "TEXT", true, 1));
        _columnsContactCustomerServiceStaff.put("Userid", new TableInfo.Column("Userid", "TEXT", false, 0));
        _columnsContactCustomerServiceStaff.put("ownerTxlId", new TableInfo.Column("ownerTxlId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactCustomerServiceStaff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactCustomerServiceStaff = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactCustomerServiceStaff = new TableInfo("contact_customer_service_staff", _columnsContactCustomerServiceStaff, _foreignKeysContactCustomerServiceStaff, _indicesContactCustomerServiceStaff);
        final TableInfo _existingContactCustomerServiceStaff = TableInfo.read(_db, "contact_customer_service_staff");
        if (!_infoContactCustomerServiceStaff.equals(_existingContactCustomerServiceStaff)) {
          throw new IllegalStateException("Migration didn't properly handle contact_customer_service_staff(com.qk.contact.http.CustomerServiceStaff).\n"
                  + " Expected:\n" + _infoContactCustomerServiceStaff + "\n"
                  + " Found:\n" + _existingContactCustomerServiceStaff);
        }
      }
    }, "9ad4cf65dc7520e7f1f125846fe94bec", "d61251acb2092c05a4a6467d634545fe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete SQLite open helper comes from the factory held in the configuration, so its
    // implementation is chosen by whoever built the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to either named table are reported to observers registered on this tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact_friend","contact_customer_service_staff");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contact_friend`");
      _db.execSQL("DELETE FROM `contact_customer_service_staff`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE threw: endTransaction commits or rolls back, and the checkpoint is
      // still attempted.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an enclosing transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Fast path without a lock. The second null check inside synchronized stops two racing threads
    // from each creating a DAO.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }
}
