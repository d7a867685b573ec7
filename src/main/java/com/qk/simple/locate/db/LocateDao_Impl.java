/*
 * Implements the city insert by binding a CityBean's eight fields into one prepared INSERT OR
 * REPLACE statement and running it inside a transaction. The insertion adapter is built once per
 * DAO and reused for every call.
 */
package com.qk.simple.locate.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qk.simple.locate.CityBean;

/**
 * Room DAO for the chosed_city table (one row per ownerID). The column list and bind positions
 * must stay in step with the table that LocateDatabase_Impl creates.
 */
public final class LocateDao_Impl implements LocateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCityBean;

  public LocateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares createQuery and calls bind for each entity. Bind positions are 1-based
    // and follow the column list in order, so a column added to one must be added to the other at
    // the same position.
    this.__insertionAdapterOfCityBean = new EntityInsertionAdapter<CityBean>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a second city for the same owner overwrites the first.
        return "INSERT OR REPLACE INTO `chosed_city`(`ownerID`,`sm_af_AreaID`,`sm_af_FirstLetter`,`sm_af_AreaName`,`sm_af_AreaPid`,`sm_af_ProviceName`,`baseIndexPinyin`,`baseIndexTag`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityBean value) {
        // Reference fields go through bindNull when null, because bindString does not accept null;
        // the int fields are bound with bindLong.
        if (value.getOwnerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerID());
        }
        stmt.bindLong(2, value.getSm_af_AreaID());
        if (value.getSm_af_FirstLetter() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSm_af_FirstLetter());
        }
        if (value.getSm_af_AreaName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSm_af_AreaName());
        }
        stmt.bindLong(5, value.getSm_af_AreaPid());
        if (value.getSm_af_ProviceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSm_af_ProviceName());
        }
        // Columns 7 and 8 come from the inherited index fields, so the pinyin and tag values are
        // persisted with the row.
        if (value.getBaseIndexPinyin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBaseIndexPinyin());
        }
        if (value.getBaseIndexTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBaseIndexTag());
        }
      }
    };
  }

  @Override
  public void updateOrAdd(CityBean cityBean) {
    // Rejects being called inside a suspending Room transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCityBean.insert(cityBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
