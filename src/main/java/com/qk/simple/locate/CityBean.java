/*
 * Represents one city both as an index-bar list item and as the single chosed_city row per owner,
 * because ownerID is the Room primary key. The pinyin index fields it inherits from
 * BaseIndexPinyinBean are stored with the row. getTarget hands the area name to that base class
 * for indexing, and getName returns the same string for display.
 */
package com.qk.simple.locate;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 城市（省下面的市），也是选过的城市表 chosed_city 的一行
 */
@Entity(tableName = "chosed_city")
public class CityBean extends BaseIndexPinyinBean implements Serializable {

    /** 选择这个城市的用户 */
    @PrimaryKey
    @NonNull
    private String ownerID = "";
    private int sm_af_AreaID;
    private String sm_af_FirstLetter;
    private String sm_af_AreaName;
    private int sm_af_AreaPid;
    private String sm_af_ProviceName;

    @NonNull
    public String getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(@NonNull String ownerID) {
        this.ownerID = ownerID;
    }

    public int getSm_af_AreaID() {
        return sm_af_AreaID;
    }

    public void setSm_af_AreaID(int sm_af_AreaID) {
        this.sm_af_AreaID = sm_af_AreaID;
    }

    public String getSm_af_FirstLetter() {
        return sm_af_FirstLetter;
    }

    public void setSm_af_FirstLetter(String sm_af_FirstLetter) {
        this.sm_af_FirstLetter = sm_af_FirstLetter;
    }

    public String getSm_af_AreaName() {
        return sm_af_AreaName;
    }

    public void setSm_af_AreaName(String sm_af_AreaName) {
        this.sm_af_AreaName = sm_af_AreaName;
    }

    public int getSm_af_AreaPid() {
        return sm_af_AreaPid;
    }

    public void setSm_af_AreaPid(int sm_af_AreaPid) {
        this.sm_af_AreaPid = sm_af_AreaPid;
    }

    public String getSm_af_ProviceName() {
        return sm_af_ProviceName;
    }

    public void setSm_af_ProviceName(String sm_af_ProviceName) {
        this.sm_af_ProviceName = sm_af_ProviceName;
    }

    /** 显示的名称 */
    public String getName() {
        return sm_af_AreaName;
    }

    /**
     * Returns the same string as getName. The index bar derives its pinyin and letter tag from
     * this value, so changing it changes how cities are sorted and grouped.
     */
    @Override
    public String getTarget() {
        return sm_af_AreaName;
    }
}
