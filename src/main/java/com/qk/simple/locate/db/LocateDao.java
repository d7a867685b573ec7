/*
 * Declares the only write, which stores a chosen city with REPLACE so that a later save for the
 * same ownerID takes the place of the earlier row.
 */
package com.qk.simple.locate.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.qk.simple.locate.CityBean;

/**
 * 选过的城市，每个 ownerID 一行
 */
@Dao
public interface LocateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateOrAdd(CityBean cityBean);
}
