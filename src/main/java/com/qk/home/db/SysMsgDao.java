/*
 * Declares the Room queries over the SysMsgRep table: a batch insert that overwrites any row with
 * the same primary key, and newest-first reads of one owner's messages, either all of them or one
 * page.
 */
package com.qk.home.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.qk.common.http.SysMsgRep;

import java.util.List;

@Dao
public interface SysMsgDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addMsgs(SysMsgRep... rep);

    @Query("SELECT * FROM SysMsgRep WHERE ownerId =:ownerId order by timeStr desc")
    List<SysMsgRep> loadAllByOwner(String ownerId);

    @Query("SELECT * FROM SysMsgRep WHERE ownerId =:ownerId order by timeStr desc limit (:page-1) * :pageSize,:pageSize")
    List<SysMsgRep> loadAllByOwner(String ownerId, long page, long pageSize);
}
