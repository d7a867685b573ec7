/*
 * Implements the history DAO on a RoomDatabase with two prepared-statement adapters, one for
 * insert-or-replace and one for delete by key, plus a cursor read mapped by hand. Each write runs
 * in its own transaction, so a batch delete lands whole or not at all. The read closes its cursor
 * and releases its pooled query even when mapping throws.
 */
package com.qk.bus.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qk.bus.http.SearchBusAndSiteInfoRep;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchBusAndSiteInfoRep> __insertionAdapterOfSearchBusAndSiteInfoRep;

  private final EntityDeletionOrUpdateAdapter<SearchBusAndSiteInfoRep> __deletionAdapterOfSearchBusAndSiteInfoRep;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchBusAndSiteInfoRep = new EntityInsertionAdapter<SearchBusAndSiteInfoRep>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SearchBusAndSiteInfoRep`(`id`,`dataType`,`name`,`stopName`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchBusAndSiteInfoRep value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDataType());
        // A null name or stopName is bound as SQL NULL, which the TEXT columns allow.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStopName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStopName());
        }
      }
    };
    this.__deletionAdapterOfSearchBusAndSiteInfoRep = new EntityDeletionOrUpdateAdapter<SearchBusAndSiteInfoRep>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the key only.
        return "DELETE FROM `SearchBusAndSiteInfoRep` WHERE `id` = ? AND `dataType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchBusAndSiteInfoRep value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDataType());
      }
    };
  }

  @Override
  public void insert(SearchBusAndSiteInfoRep rep) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchBusAndSiteInfoRep.insert(rep);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<SearchBusAndSiteInfoRep> reps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per item; an empty list leaves the table
      // unchanged, and an item with no matching row deletes nothing.
      __deletionAdapterOfSearchBusAndSiteInfoRep.handleMultiple(reps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchBusAndSiteInfoRep> loadAll() {
    final String _sql = "SELECT * FROM SearchBusAndSiteInfoRep ORDER BY rowid DESC";
    // The query takes zero bind arguments; acquire takes a query from Room's shared pool, which is
    // why it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The third argument is false, so the cursor is used as returned, without copying.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(_cursor, "stopName");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<SearchBusAndSiteInfoRep> _result = new ArrayList<SearchBusAndSiteInfoRep>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchBusAndSiteInfoRep _item;
        _item = new SearchBusAndSiteInfoRep();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDataType;
        _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpName;
        // getString returns null for SQL NULL, so null names come back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpStopName;
        _tmpStopName = _cursor.getString(_cursorIndexOfStopName);
        _item.setStopName(_tmpStopName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
