/*
 * Bike-point record built on the base location fields, adding an id, a name, park, car and space
 * counts, an area name and three time strings. When parcelled, the base fields come first and then
 * these, in one fixed order. Unlike the park record, the counts are returned as stored, negatives
 * included. The time values are kept as plain text and never parsed.
 */
package com.qk.http;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBikeInfoRep extends BaseMapRep implements Parcelable {

    /**
     * Shadows the base CREATOR, so unparcelling as this type also restores the subclass fields.
     */
    public static final Parcelable.Creator<GetBikeInfoRep> CREATOR = new Parcelable.Creator<GetBikeInfoRep>() {
        @Override
        public GetBikeInfoRep createFromParcel(Parcel in) {
            return new GetBikeInfoRep(in);
        }

        @Override
        public GetBikeInfoRep[] newArray(int size) {
            return new GetBikeInfoRep[size];
        }
    };

    private int Id;
    private String Name;
    private int ParkCount;
    private int CarCount;
    private int SpaceCount;
    private String AreaName;
    private String UpdateTime;
    private String StartTime;
    private String StopTime;

    /**
     * super(in) must run first to consume the base fields. The reads that follow must mirror
     * writeToParcel field for field, or each later value is read from the wrong slot.
     */
    protected GetBikeInfoRep(Parcel in) {
        super(in);
        Id = in.readInt();
        Name = in.readString();
        ParkCount = in.readInt();
        CarCount = in.readInt();
        SpaceCount = in.readInt();
        AreaName = in.readString();
        UpdateTime = in.readString();
        StartTime = in.readString();
        StopTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, matching the super(in) read in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeInt(ParkCount);
        dest.writeInt(CarCount);
        dest.writeInt(SpaceCount);
        dest.writeString(AreaName);
        dest.writeString(UpdateTime);
        dest.writeString(StartTime);
        dest.writeString(StopTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getParkCount() {
        return ParkCount;
    }

    public void setParkCount(int parkCount) {
        ParkCount = parkCount;
    }

    public int getCarCount() {
        return CarCount;
    }

    public void setCarCount(int carCount) {
        CarCount = carCount;
    }

    public int getSpaceCount() {
        return SpaceCount;
    }

    public void setSpaceCount(int spaceCount) {
        SpaceCount = spaceCount;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getStopTime() {
        return StopTime;
    }

    public void setStopTime(String stopTime) {
        StopTime = stopTime;
    }

    /**
     * Exposes the public uuid field inherited from the base class.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
