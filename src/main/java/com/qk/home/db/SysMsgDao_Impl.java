/*
 * Implements SysMsgDao over a RoomDatabase. Inserts go through one insertion adapter inside a
 * transaction. Each read binds its arguments to a pooled RoomSQLiteQuery, runs it, and maps every
 * cursor row to a new SysMsgRep by column name. The database passed to the constructor is shared
 * by all calls, and each read closes its cursor and returns its statement to the pool in a finally
 * block.
 */
package com.qk.home.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qk.common.http.SysMsgRep;

import java.util.ArrayList;
import java.util.List;

public final class SysMsgDao_Impl implements SysMsgDao {
  /**
   * Database every statement runs on; it also owns the transactions that addMsgs begins.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds each entity into it; it is built once per DAO
   * and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSysMsgRep;

  public SysMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSysMsgRep = new EntityInsertionAdapter<SysMsgRep>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a msgId of 0 into NULL, so SQLite's AUTOINCREMENT assigns a fresh id.
        // Any other msgId is kept, and a row already holding that id is replaced.
        return "INSERT OR REPLACE INTO `SysMsgRep`(`msgId`,`ownerId`,`timeStr`,`msgType`,`mstTypeName`,`msgContent`,`platName`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SysMsgRep value) {
        // Placeholder positions follow the column list above. Nullable text fields bind NULL when
        // absent, while msgId and msgType are primitives and always bind a number.
        stmt.bindLong(1, value.getMsgId());
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        if (value.getTimeStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeStr());
        }
        stmt.bindLong(4, value.getMsgType());
        if (value.getMstTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMstTypeName());
        }
        if (value.getMsgContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsgContent());
        }
        if (value.getPlatName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlatName());
        }
      }
    };
  }

  @Override
  public void addMsgs(SysMsgRep... rep) {
    // Refuses to run inside a suspending transaction, then wraps the whole batch in one
    // transaction. Either every entity is written, or, if insert throws, endTransaction rolls all
    // of them back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSysMsgRep.insert(rep);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SysMsgRep> loadAllByOwner(String ownerId, long page, long pageSize) {
    // LIMIT a, b in SQLite skips a rows and returns b, so page counts from 1. For example, page 3
    // with pageSize 20 skips 40 rows and returns rows 41 to 60.
    final String _sql = "SELECT * FROM SysMsgRep WHERE ownerId =? order by timeStr desc limit (?-1) * ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null owner binds NULL, and because ownerId = NULL is never true in SQL, the result is then
    // an empty list.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // pageSize is bound twice because the SQL uses it both in the offset and as the row count,
    // which gives four placeholders.
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws instead of returning wrong data.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStr");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfMstTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mstTypeName");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
      final int _cursorIndexOfPlatName = CursorUtil.getColumnIndexOrThrow(_cursor, "platName");
      // The list is sized from the cursor's row count, and the loop adds one SysMsgRep per row in
      // the query's newest-first order.
      final List<SysMsgRep> _result = new ArrayList<SysMsgRep>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysMsgRep _item;
        _item = new SysMsgRep();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        _item.setTimeStr(_tmpTimeStr);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpMstTypeName;
        _tmpMstTypeName = _cursor.getString(_cursorIndexOfMstTypeName);
        _item.setMstTypeName(_tmpMstTypeName);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setMsgContent(_tmpMsgContent);
        final String _tmpPlatName;
        _tmpPlatName = _cursor.getString(_cursorIndexOfPlatName);
        _item.setPlatName(_tmpPlatName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so on every path the cursor is closed and the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SysMsgRep> loadAllByOwner(String ownerId) {
    // Same mapping as the paged read but without LIMIT: every row for the owner, sorted by timeStr
    // compared as text, descending.
    final String _sql = "SELECT * FROM SysMsgRep WHERE ownerId =? order by timeStr desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStr");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfMstTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "mstTypeName");
      final int _cursorIndexOfMsgContent = CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
      final int _cursorIndexOfPlatName = CursorUtil.getColumnIndexOrThrow(_cursor, "platName");
      final List<SysMsgRep> _result = new ArrayList<SysMsgRep>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SysMsgRep _item;
        _item = new SysMsgRep();
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmpMsgId);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.setOwnerId(_tmpOwnerId);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        _item.setTimeStr(_tmpTimeStr);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        _item.setMsgType(_tmpMsgType);
        final String _tmpMstTypeName;
        _tmpMstTypeName = _cursor.getString(_cursorIndexOfMstTypeName);
        _item.setMstTypeName(_tmpMstTypeName);
        final String _tmpMsgContent;
        _tmpMsgContent = _cursor.getString(_cursorIndexOfMsgContent);
        _item.setMsgContent(_tmpMsgContent);
        final String _tmpPlatName;
        _tmpPlatName = _cursor.getString(_cursorIndexOfPlatName);
        _item.setPlatName(_tmpPlatName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
