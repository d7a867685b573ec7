/*
 * Carries out ContactDao on a RoomDatabase with hand-bound SQLite statements. The constructor
 * builds three reusable adapters, two INSERT OR REPLACE and one DELETE. The four write methods
 * each run one of them between beginTransaction and endTransaction, and mark success only after
 * the statement returns. The four read methods acquire a pooled RoomSQLiteQuery, bind arguments by
 * position, look up result columns by name and copy each row into a GetFriendsRep,
 * CustomerServiceStaff or FriendInfo. They then close the cursor and release the query in a
 * finally block. The SQL text, bind order and column names here must stay in step with the
 * annotations on ContactDao and the entity fields.
 */
package com.qk.contact.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qk.contact.FriendInfo;
import com.qk.contact.http.CustomerServiceStaff;
import com.qk.contact.http.GetFriendsRep;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
    // Database handle used by every method: writes open transactions on it and reads run cursors
    // against it.
    private final RoomDatabase __db;

    // Built once in the constructor; its statement writes all thirteen contact_friend columns,
    // bound in the order listed in its createQuery.
    private final EntityInsertionAdapter<GetFriendsRep> __insertionAdapterOfGetFriendsRep;

    // Writes all thirteen contact_customer_service_staff columns; only updateOrAddCss uses it.
    private final EntityInsertionAdapter<CustomerServiceStaff> __insertionAdapterOfCustomerServiceStaff;

    // Deletes a contact_friend row matched on both sm_ual_Id and ownerId; no other field of the
    // passed entity takes part.
    private final EntityDeletionOrUpdateAdapter<GetFriendsRep> __deletionAdapterOfGetFriendsRep;

    // Only builds the adapters; no SQL runs until a write method uses one.
    public ContactDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGetFriendsRep = new EntityInsertionAdapter<GetFriendsRep>(__db) {
            @Override
            public String createQuery() {
                // Placeholder positions 1 to 13 follow this column list, and bind below must fill
                // them in the same order; reordering either side silently writes values into the
                // wrong columns.
                return "INSERT OR REPLACE INTO `contact_friend`(`isTop`,`sm_ual_Id`,`sm_ual_AdressID`,`sm_ual_FriendID`,`sm_ual_Relationship`,`sm_ual_CreateTime`,`sm_ual_Telephone`,`originalName`,`nickName`,`sm_ual_HeadImage`,`ownerId`,`baseIndexPinyin`,`baseIndexTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GetFriendsRep value) {
                // The boolean is stored as 1 or 0, and the readers turn any non-zero value back
                // into true. The int fields that follow are widened to long, so they never bind
                // NULL.
                stmt.bindLong(1, value.isTop() ? 1L : 0L);
                stmt.bindLong(2, value.getSm_ual_Id());
                stmt.bindLong(3, value.getSm_ual_AdressID());
                stmt.bindLong(4, value.getSm_ual_FriendID());
                stmt.bindLong(5, value.getSm_ual_Relationship());
                // A null String binds SQL NULL rather than an empty string, so a missing value
                // reads back as null; every text column below follows the same pattern.
                if (value.getSm_ual_CreateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSm_ual_CreateTime());
                }
                if (value.getSm_ual_Telephone() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSm_ual_Telephone());
                }
                if (value.getOriginalName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getOriginalName());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getNickName());
                }
                if (value.getSm_ual_HeadImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSm_ual_HeadImage());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOwnerId());
                }
                if (value.getBaseIndexPinyin() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBaseIndexPinyin());
                }
                if (value.getBaseIndexTag() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getBaseIndexTag());
                }
            }
        };
        // Every getter this adapter reads returns a String, so each column binds either text or
        // NULL.
        this.__insertionAdapterOfCustomerServiceStaff = new EntityInsertionAdapter<CustomerServiceStaff>(__db) {
            @Override
            public String createQuery() {
                // Same contract as the friend insert: thirteen placeholders filled by bind in
                // exactly this column order.
                return "INSERT OR REPLACE INTO `contact_customer_service_staff`(`Row`,`Id`,`Shopid`,`AccountNumber`,`Name`,`HeadPortrait`,`Gender`,`State`,`System`,`Position`,`MailListid`,`Userid`,`ownerTxlId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomerServiceStaff value) {
                if (value.getRow() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRow());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getShopid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getShopid());
                }
                if (value.getAccountNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAccountNumber());
                }
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                if (value.getHeadPortrait() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getHeadPortrait());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGender());
                }
                if (value.getState() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getState());
                }
                if (value.getSystem() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSystem());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPosition());
                }
                if (value.getMailListid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMailListid());
                }
                if (value.getUserid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUserid());
                }
                if (value.getOwnerTxlId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOwnerTxlId());
                }
            }
        };
        // Room's @Delete matches on the entity's primary key, which for contact_friend is
        // sm_ual_Id together with ownerId, as this WHERE clause shows.
        this.__deletionAdapterOfGetFriendsRep = new EntityDeletionOrUpdateAdapter<GetFriendsRep>(__db) {
            @Override
            public String createQuery() {
                // Both conditions must match, so a row with the same sm_ual_Id but a different
                // ownerId stays in place.
                return "DELETE FROM `contact_friend` WHERE `sm_ual_Id` = ? AND `ownerId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GetFriendsRep value) {
                // sm_ual_Id is an int, so it always binds a number; only ownerId can be NULL here.
                stmt.bindLong(1, value.getSm_ual_Id());
                // A null ownerId binds NULL, and ownerId = NULL is never true in SQL, so such an
                // entity deletes nothing.
                if (value.getOwnerId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnerId());
                }
            }
        };
    }

    @Override
    public void updateOrAdd(GetFriendsRep friendsRep) {
        // Room check that this blocking call is not made from inside a suspending transaction; it
        // throws if it is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the INSERT OR REPLACE once; setTransactionSuccessful is reached only if it did
            // not throw, so endTransaction commits, and otherwise the write is rolled back.
            __insertionAdapterOfGetFriendsRep.insert(friendsRep);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateOrAdd(List<GetFriendsRep> friendsReps) {
        // Same transaction pattern as the single-row overload; an empty list commits an empty
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts every element inside the same transaction, so if any row fails, the rows of
            // this list already written are rolled back too.
            __insertionAdapterOfGetFriendsRep.insert(friendsReps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateOrAddCss(CustomerServiceStaff friendsRep) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes one staff row; a clash replaces the stored row whole, including columns left
            // null in the object.
            __insertionAdapterOfCustomerServiceStaff.insert(friendsRep);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<GetFriendsRep> friendsReps) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the delete once per element in one transaction; an entity that matches no row
            // is passed over without error, and an empty list changes nothing.
            __deletionAdapterOfGetFriendsRep.handleMultiple(friendsReps);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns every contact_friend row whose ownerId equals the argument, with all thirteen
    // columns mapped; an owner with no rows gets an empty list, never null.
    @Override
    public List<GetFriendsRep> loadAll(String ownerTxlId) {
        final String _sql = "select * from contact_friend where ownerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null owner binds NULL, which never equals any ownerId, so the result is an empty list
        // rather than an error.
        if (ownerTxlId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerTxlId);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor must be closed in the finally below even when a column lookup throws, or it
        // stays open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are found by name, so the column order of select * does not matter; a
            // missing column throws before any row is read.
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfSmUalId = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Id");
            final int _cursorIndexOfSmUalAdressID = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_AdressID");
            final int _cursorIndexOfSmUalFriendID = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_FriendID");
            final int _cursorIndexOfSmUalRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Relationship");
            final int _cursorIndexOfSmUalCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_CreateTime");
            final int _cursorIndexOfSmUalTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Telephone");
            final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfSmUalHeadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_HeadImage");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfBaseIndexPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexPinyin");
            final int _cursorIndexOfBaseIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexTag");
            // Capacity comes from the row count; with no ORDER BY the list keeps whatever order
            // SQLite returns.
            final List<GetFriendsRep> _result = new ArrayList<GetFriendsRep>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GetFriendsRep _item;
                _item = new GetFriendsRep();
                final boolean _tmpIsTop;
                final int _tmp;
                // isTop was stored as 1 or 0, so any non-zero value maps to true.
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                _item.setIsTop(_tmpIsTop);
                final int _tmpSm_ual_Id;
                _tmpSm_ual_Id = _cursor.getInt(_cursorIndexOfSmUalId);
                _item.setSm_ual_Id(_tmpSm_ual_Id);
                final int _tmpSm_ual_AdressID;
                _tmpSm_ual_AdressID = _cursor.getInt(_cursorIndexOfSmUalAdressID);
                _item.setSm_ual_AdressID(_tmpSm_ual_AdressID);
                final int _tmpSm_ual_FriendID;
                _tmpSm_ual_FriendID = _cursor.getInt(_cursorIndexOfSmUalFriendID);
                _item.setSm_ual_FriendID(_tmpSm_ual_FriendID);
                final int _tmpSm_ual_Relationship;
                _tmpSm_ual_Relationship = _cursor.getInt(_cursorIndexOfSmUalRelationship);
                _item.setSm_ual_Relationship(_tmpSm_ual_Relationship);
                final String _tmpSm_ual_CreateTime;
                // getString returns null for a SQL NULL, so nulls written by bind come back as
                // null fields.
                _tmpSm_ual_CreateTime = _cursor.getString(_cursorIndexOfSmUalCreateTime);
                _item.setSm_ual_CreateTime(_tmpSm_ual_CreateTime);
                final String _tmpSm_ual_Telephone;
                _tmpSm_ual_Telephone = _cursor.getString(_cursorIndexOfSmUalTelephone);
                _item.setSm_ual_Telephone(_tmpSm_ual_Telephone);
                final String _tmpOriginalName;
                _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                _item.setOriginalName(_tmpOriginalName);
                final String _tmpNickName;
                _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                _item.setNickName(_tmpNickName);
                final String _tmpSm_ual_HeadImage;
                _tmpSm_ual_HeadImage = _cursor.getString(_cursorIndexOfSmUalHeadImage);
                _item.setSm_ual_HeadImage(_tmpSm_ual_HeadImage);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _item.setOwnerId(_tmpOwnerId);
                final String _tmpBaseIndexPinyin;
                _tmpBaseIndexPinyin = _cursor.getString(_cursorIndexOfBaseIndexPinyin);
                // These two fields are filled through baseIndexPinyin and baseIndexTag instead of
                // set methods, so changing those methods' signatures breaks this mapping.
                _item.baseIndexPinyin(_tmpBaseIndexPinyin);
                final String _tmpBaseIndexTag;
                _tmpBaseIndexTag = _cursor.getString(_cursorIndexOfBaseIndexTag);
                _item.baseIndexTag(_tmpBaseIndexTag);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the pooled query happens on every exit,
            // including exceptions thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GetFriendsRep getFriendInfo(String ownerTxlId, String friendId) {
        // Matches the first argument against sm_ual_AdressID, not ownerId, and the second against
        // sm_ual_FriendID; LIMIT 1 keeps at most one row.
        final String _sql = "SELECT * FROM contact_friend where sm_ual_AdressID = ? and sm_ual_FriendID = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Each argument is bound on its own; a null on either side binds NULL, so the lookup finds
        // nothing and returns null.
        if (ownerTxlId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerTxlId);
        }
        _argIndex = 2;
        if (friendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, friendId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
            final int _cursorIndexOfSmUalId = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Id");
            final int _cursorIndexOfSmUalAdressID = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_AdressID");
            final int _cursorIndexOfSmUalFriendID = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_FriendID");
            final int _cursorIndexOfSmUalRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Relationship");
            final int _cursorIndexOfSmUalCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_CreateTime");
            final int _cursorIndexOfSmUalTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_Telephone");
            final int _cursorIndexOfOriginalName = CursorUtil.getColumnIndexOrThrow(_cursor, "originalName");
            final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
            final int _cursorIndexOfSmUalHeadImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_ual_HeadImage");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfBaseIndexPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexPinyin");
            final int _cursorIndexOfBaseIndexTag = CursorUtil.getColumnIndexOrThrow(_cursor, "baseIndexTag");
            final GetFriendsRep _result;
            // No matching row leaves the cursor empty, so the method returns null instead of
            // throwing, and callers must check for it.
            if(_cursor.moveToFirst()) {
                _result = new GetFriendsRep();
                final boolean _tmpIsTop;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsTop);
                _tmpIsTop = _tmp != 0;
                _result.setIsTop(_tmpIsTop);
                final int _tmpSm_ual_Id;
                _tmpSm_ual_Id = _cursor.getInt(_cursorIndexOfSmUalId);
                _result.setSm_ual_Id(_tmpSm_ual_Id);
                final int _tmpSm_ual_AdressID;
                _tmpSm_ual_AdressID = _cursor.getInt(_cursorIndexOfSmUalAdressID);
                _result.setSm_ual_AdressID(_tmpSm_ual_AdressID);
                final int _tmpSm_ual_FriendID;
                _tmpSm_ual_FriendID = _cursor.getInt(_cursorIndexOfSmUalFriendID);
                _result.setSm_ual_FriendID(_tmpSm_ual_FriendID);
                final int _tmpSm_ual_Relationship;
                _tmpSm_ual_Relationship = _cursor.getInt(_cursorIndexOfSmUalRelationship);
                _result.setSm_ual_Relationship(_tmpSm_ual_Relationship);
                final String _tmpSm_ual_CreateTime;
                _tmpSm_ual_CreateTime = _cursor.getString(_cursorIndexOfSmUalCreateTime);
                _result.setSm_ual_CreateTime(_tmpSm_ual_CreateTime);
                final String _tmpSm_ual_Telephone;
                _tmpSm_ual_Telephone = _cursor.getString(_cursorIndexOfSmUalTelephone);
                _result.setSm_ual_Telephone(_tmpSm_ual_Telephone);
                final String _tmpOriginalName;
                _tmpOriginalName = _cursor.getString(_cursorIndexOfOriginalName);
                _result.setOriginalName(_tmpOriginalName);
                final String _tmpNickName;
                _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                _result.setNickName(_tmpNickName);
                final String _tmpSm_ual_HeadImage;
                _tmpSm_ual_HeadImage = _cursor.getString(_cursorIndexOfSmUalHeadImage);
                _result.setSm_ual_HeadImage(_tmpSm_ual_HeadImage);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _result.setOwnerId(_tmpOwnerId);
                final String _tmpBaseIndexPinyin;
                _tmpBaseIndexPinyin = _cursor.getString(_cursorIndexOfBaseIndexPinyin);
                _result.baseIndexPinyin(_tmpBaseIndexPinyin);
                final String _tmpBaseIndexTag;
                _tmpBaseIndexTag = _cursor.getString(_cursorIndexOfBaseIndexTag);
                _result.baseIndexTag(_tmpBaseIndexTag);
            } else {
                // The explicit null keeps the final _result assigned on both branches.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CustomerServiceStaff getCss(String ownerTxlId, String friendId) {
        // Here the owner is matched against ownerTxlId and the second argument against MailListid.
        final String _sql = "SELECT * FROM contact_customer_service_staff where ownerTxlId = ? and MailListid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (ownerTxlId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerTxlId);
        }
        _argIndex = 2;
        if (friendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, friendId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "Row");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfShopid = CursorUtil.getColumnIndexOrThrow(_cursor, "Shopid");
            final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "AccountNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfHeadPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "HeadPortrait");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "Gender");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "System");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "Position");
            final int _cursorIndexOfMailListid = CursorUtil.getColumnIndexOrThrow(_cursor, "MailListid");
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "Userid");
            final int _cursorIndexOfOwnerTxlId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerTxlId");
            final CustomerServiceStaff _result;
            // moveToFirst is false on an empty result, which gives null; with LIMIT 1 only the
            // first match is mapped.
            if(_cursor.moveToFirst()) {
                _result = new CustomerServiceStaff();
                final String _tmpRow;
                _tmpRow = _cursor.getString(_cursorIndexOfRow);
                _result.setRow(_tmpRow);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpShopid;
                _tmpShopid = _cursor.getString(_cursorIndexOfShopid);
                _result.setShopid(_tmpShopid);
                final String _tmpAccountNumber;
                _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
                _result.setAccountNumber(_tmpAccountNumber);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpHeadPortrait;
                _tmpHeadPortrait = _cursor.getString(_cursorIndexOfHeadPortrait);
                _result.setHeadPortrait(_tmpHeadPortrait);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result.setGender(_tmpGender);
                final String _tmpState;
                _tmpState = _cursor.getString(_cursorIndexOfState);
                _result.setState(_tmpState);
                final String _tmpSystem;
                _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
                _result.setSystem(_tmpSystem);
                final String _tmpPosition;
                _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final String _tmpMailListid;
                _tmpMailListid = _cursor.getString(_cursorIndexOfMailListid);
                _result.setMailListid(_tmpMailListid);
                final String _tmpUserid;
                _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
                _result.setUserid(_tmpUserid);
                final String _tmpOwnerTxlId;
                _tmpOwnerTxlId = _cursor.getString(_cursorIndexOfOwnerTxlId);
                _result.setOwnerTxlId(_tmpOwnerTxlId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds the query text to match the size of friendIds, binds ownerTxlId and the ids twice,
    // once for each half of the UNION ALL, and maps the rows to FriendInfo.
    @Override
    public List<FriendInfo> getFriendInfo(String ownerTxlId, List<String> friendIds) {
        // Each IN list needs one placeholder per id, so the SQL is built on every call instead of
        // being a fixed string.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select a.nickName as nick , a.sm_ual_HeadImage as headUrl, a.sm_ual_FriendID as account from contact_friend a where a.ownerId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and a.sm_ual_FriendID in (");
        // size() is read before any binding, so a null friendIds list throws NullPointerException
        // here.
        final int _inputSize = friendIds.size();
        // appendPlaceholders writes n comma-separated question marks; for two ids the text becomes
        // in (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("union all ");
        _stringBuilder.append("select b.Name as nick , b.HeadPortrait as headUrl, b.MailListid as account from contact_customer_service_staff b where b.ownerTxlId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and b.MailListid in (");
        final int _inputSize_1 = friendIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One owner slot plus each id, twice over: for two ids the count is 1 + 2 + 1 + 2 = 6.
        final int _argCount = 1 + _inputSize + 1 + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Both owner slots get the same ownerTxlId, so each half of the UNION is limited to that
        // owner.
        if (ownerTxlId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerTxlId);
        }
        // For two ids the positions are: owner at 1, ids at 2 and 3 for contact_friend, owner
        // again at 4, ids at 5 and 6 for the staff table. These offsets must match the order in
        // which the SQL text was built.
        _argIndex = 1 + 1;
        // A null id binds NULL, which matches no row, so it adds nothing to the result.
        for (String _item : friendIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Skips past the first owner and the first id block: with two ids this is 1 + 2 + 1 = 4.
        _argIndex = 1 + _inputSize + 1;
        if (ownerTxlId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerTxlId);
        }
        // The second id block starts just after the repeated owner, at 5 for two ids.
        _argIndex = 1 + _inputSize + 1 + 1;
        for (String _item_1 : friendIds) {
            if (_item_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // Binding is finished before the query runs; the assert throws if this blocking read is
        // made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Both halves of the UNION alias their columns to nick, headUrl and account, so one
            // set of indexes reads rows from either table.
            final int _cursorIndexOfNick = CursorUtil.getColumnIndexOrThrow(_cursor, "nick");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            // No ORDER BY, so row order is up to SQLite, and duplicates across the two tables are
            // kept.
            final List<FriendInfo> _result = new ArrayList<FriendInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FriendInfo _item_2;
                final String _tmpNick;
                _tmpNick = _cursor.getString(_cursorIndexOfNick);
                final String _tmpHeadUrl;
                _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                // In contact_friend account comes from sm_ual_FriendID, which is bound with
                // bindLong on insert; getString reads it back as text.
                final String _tmpAccount;
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                // FriendInfo is built through its constructor in nick, headUrl, account order, so
                // swapping those parameters would swap the fields.
                _item_2 = new FriendInfo(_tmpNick,_tmpHeadUrl,_tmpAccount);
                _result.add(_item_2);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled statement on every exit; the statement must
            // not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}
