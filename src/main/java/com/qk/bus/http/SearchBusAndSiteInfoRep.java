/*
 * Serves both as a search result from the bus API and as a Room row of search history, and can be
 * passed between screens as a Parcelable. Room builds it with the no-argument constructor and the
 * setters. The Parcel constructor is marked @Ignore so that Room does not consider it.
 */
package com.qk.bus.http;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 站点/线路查询结果，同时作为查询历史存入数据库（bus_db）。
 * 站点和线路的ID可能重复，所以用 id + dataType 作为主键。
 */
@Entity(primaryKeys = {"id", "dataType"})
public class SearchBusAndSiteInfoRep implements Parcelable {
    /**
     * 站点ID或线路ID
     */
    private int id;
    /**
     * 1 站点，其它为线路
     */
    private int dataType;
    /**
     * 站点名或线路名
     */
    private String name;
    /**
     * 线路的终点站（方向），站点为空
     */
    private String stopName;

    public SearchBusAndSiteInfoRep() {
    }

    @Ignore
    protected SearchBusAndSiteInfoRep(Parcel in) {
        // Fields are read in the order writeToParcel writes them (id, dataType, name, stopName);
        // changing one order without the other scrambles the values.
        id = in.readInt();
        dataType = in.readInt();
        name = in.readString();
        stopName = in.readString();
    }

    // Android finds this CREATOR by name to rebuild objects from a Parcel.
    public static final Creator<SearchBusAndSiteInfoRep> CREATOR = new Creator<SearchBusAndSiteInfoRep>() {
        @Override
        public SearchBusAndSiteInfoRep createFromParcel(Parcel in) {
            return new SearchBusAndSiteInfoRep(in);
        }

        @Override
        public SearchBusAndSiteInfoRep[] newArray(int size) {
            return new SearchBusAndSiteInfoRep[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dataType);
        // writeString accepts null, so a site's empty stopName comes back as null.
        dest.writeString(name);
        dest.writeString(stopName);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }
}
