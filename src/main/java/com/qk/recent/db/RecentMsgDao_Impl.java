/*
 * Implements the recent-message DAO on a RoomDatabase. Writes go through a reused insert adapter
 * or a shared delete statement inside a transaction. Both reads bind their arguments into a pooled
 * RoomSQLiteQuery and map rows through the single query method. Null string arguments are bound as
 * SQL NULL. Every method first asserts that it is not inside a suspending transaction.
 */
package com.qk.recent.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecentMsgDao_Impl implements RecentMsgDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO. Its INSERT OR REPLACE text carries the REPLACE conflict rule declared
   * on updateOrAdd.
   */
  private final EntityInsertionAdapter<RecentMsg> __insertionAdapterOfRecentMsg;

  /**
   * Acquired for each call and released after it, so the compiled delete statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RecentMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentMsg = new EntityInsertionAdapter<RecentMsg>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_msg`(`ownerId`,`account`,`nick`,`headUrl`,`content`,`time`,`readTime`,`unread`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentMsg value) {
        // The two key fields are bound directly because the entity marks them non-null. The
        // nullable text columns go through bindNullable.
        stmt.bindString(1, value.ownerId);
        stmt.bindString(2, value.account);
        bindNullable(stmt, 3, value.nick);
        bindNullable(stmt, 4, value.headUrl);
        bindNullable(stmt, 5, value.content);
        bindNullable(stmt, 6, value.time);
        bindNullable(stmt, 7, value.readTime);
        // unread is an int, widened to long for bindLong.
        stmt.bindLong(8, value.unread);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from recent_msg where ownerId = ? and account = ?";
      }
    };
  }

  /**
   * Bind indexes start at 1. A null value becomes SQL NULL instead of a string.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void updateOrAdd(final RecentMsg msg) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in a transaction. Without setTransactionSuccessful before endTransaction, it
    // would be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentMsg.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String ownerId, final String account) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindNullable(_stmt, 1, ownerId);
    bindNullable(_stmt, 2, account);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, after endTransaction, so it is returned even when
      // the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<RecentMsg> loadAll(final String ownerId) {
    // The trailing 1 is the argument count that sizes the pooled query's bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from recent_msg where ownerId = ? order by time desc", 1);
    bindNullable(_statement, 1, ownerId);
    return query(_statement);
  }

  @Override
  public RecentMsg get(final String ownerId, final String account) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from recent_msg where ownerId = ? and account = ? LIMIT 1", 2);
    bindNullable(_statement, 1, ownerId);
    bindNullable(_statement, 2, account);
    // Reuses query and takes the first row. With LIMIT 1 there is at most one row, and an empty
    // result gives null.
    List<RecentMsg> rows = query(_statement);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * Read-query version of the statement binder above, with the same null handling.
   */
  private static void bindNullable(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private List<RecentMsg> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      // The list is pre-sized to the cursor's row count.
      final List<RecentMsg> _result = new ArrayList<RecentMsg>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentMsg _item = new RecentMsg();
        _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.nick = _cursor.getString(_cursorIndexOfNick);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.readTime = _cursor.getString(_cursorIndexOfReadTime);
        _item.unread = _cursor.getInt(_cursorIndexOfUnread);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
