/*
 * Room interface for the search history: it loads rows newest first, inserts or overwrites by key,
 * and deletes a given set of rows.
 */
package com.qk.bus.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.qk.bus.http.SearchBusAndSiteInfoRep;

import java.util.List;

@Dao
public interface SearchHistoryDao {

    /**
     * 最近查看的排在前面：REPLACE 会删掉旧行再插入，新行的 rowid 最大。
     */
    @Query("SELECT * FROM SearchBusAndSiteInfoRep ORDER BY rowid DESC")
    List<SearchBusAndSiteInfoRep> loadAll();

    /**
     * 同一站点/线路再次查看时覆盖旧记录，不会重复。
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchBusAndSiteInfoRep rep);

    /**
     * Deletes the rows whose id and dataType match the passed objects; their name and stopName are
     * ignored.
     */
    @Delete
    void deleteAll(List<SearchBusAndSiteInfoRep> reps);
}
