/*
 * Room queries for one owner's recent conversations: list them newest first, fetch one, insert or
 * replace, and delete.
 */
package com.qk.recent.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecentMsgDao {

    @Query("select * from recent_msg where ownerId = :ownerId order by time desc")
    List<RecentMsg> loadAll(String ownerId);

    @Query("select * from recent_msg where ownerId = :ownerId and account = :account LIMIT 1")
    RecentMsg get(String ownerId, String account);

    /**
     * REPLACE overwrites the row with the same ownerId and account, so this one method both
     * updates and adds.
     */
    @Insert(onConflict = REPLACE)
    void updateOrAdd(RecentMsg msg);

    @Query("delete from recent_msg where ownerId = :ownerId and account = :account")
    void delete(String ownerId, String account);
}
