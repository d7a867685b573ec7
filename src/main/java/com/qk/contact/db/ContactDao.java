/*
 * Declares the Room queries for two tables, contact_friend and contact_customer_service_staff:
 * insert-or-replace writes, a batch delete of friend rows, single-row lookups by owner and id, and
 * one query that merges display fields from both tables. ContactDao_Impl carries out each
 * declaration.
 */
package com.qk.contact.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.qk.contact.FriendInfo;
import com.qk.contact.http.CustomerServiceStaff;
import com.qk.contact.http.GetFriendsRep;

import java.util.List;

@Dao
public interface ContactDao {

    /**
     * On a key clash REPLACE drops the old row and writes this one, so one call both adds and
     * updates.
     */
    @Insert(onConflict = REPLACE)
    void updateOrAdd(GetFriendsRep friendsRep);

    @Insert(onConflict = REPLACE)
    void updateOrAdd(List<GetFriendsRep> friendsReps);

    @Insert(onConflict = REPLACE)
    void updateOrAddCss(CustomerServiceStaff friendsRep);

    @Delete
    void deleteAll(List<GetFriendsRep> friendsReps);

    @Query("select * from contact_friend where ownerId = :ownerTxlId")
    List<GetFriendsRep> loadAll(String ownerTxlId);

    @Query("SELECT * FROM contact_friend where sm_ual_AdressID = :ownerTxlId and sm_ual_FriendID = :friendId LIMIT 1")
    GetFriendsRep getFriendInfo(String ownerTxlId, String friendId);

    @Query("SELECT * FROM contact_customer_service_staff where ownerTxlId = :ownerTxlId and MailListid = :friendId LIMIT 1")
    CustomerServiceStaff getCss(String ownerTxlId, String friendId);

    /**
     * UNION ALL keeps duplicates, so an id present in both tables yields two FriendInfo rows.
     */
    @Query("select a.nickName as nick , a.sm_ual_HeadImage as headUrl, a.sm_ual_FriendID as account from contact_friend a where a.ownerId = :ownerTxlId and a.sm_ual_FriendID in (:friendIds) " +
            "union all " +
            "select b.Name as nick , b.HeadPortrait as headUrl, b.MailListid as account from contact_customer_service_staff b where b.ownerTxlId = :ownerTxlId and b.MailListid in (:friendIds)")
    List<FriendInfo> getFriendInfo(String ownerTxlId, List<String> friendIds);

}
