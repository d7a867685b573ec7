/*
 * Parking-lot record built on the base location fields, adding an id, a name, space and park
 * counts, an update time, a pay flag, start and stop times and a city name. Parcelling writes the
 * base fields first and then these. SpaceCount comes before ParkCount here, which is the reverse
 * of the bike record. Reads of the space count are clamped so callers never see a negative value.
 */
package com.qk.http;

import android.os.Parcel;
import android.os.Parcelable;

public class GetParkInfoRep extends BaseMapRep implements Parcelable {

    /**
     * Rebuilds the full subclass through the Parcel constructor below.
     */
    public static final Creator<GetParkInfoRep> CREATOR = new Creator<GetParkInfoRep>() {
        @Override
        public GetParkInfoRep createFromParcel(Parcel in) {
            return new GetParkInfoRep(in);
        }

        @Override
        public GetParkInfoRep[] newArray(int size) {
            return new GetParkInfoRep[size];
        }
    };

    private int Id;
    private String Name;
    private int SpaceCount;
    private int ParkCount;
    private String UpdateTime;
    private String IsPay;
    private String StartTime;
    private String StopTime;
    private String CityName;

    /**
     * Reads must mirror writeToParcel exactly, after super(in) has consumed the base fields.
     */
    protected GetParkInfoRep(Parcel in) {
        super(in);
        Id = in.readInt();
        Name = in.readString();
        SpaceCount = in.readInt();
        ParkCount = in.readInt();
        UpdateTime = in.readString();
        IsPay = in.readString();
        StartTime = in.readString();
        StopTime = in.readString();
        CityName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeInt(SpaceCount);
        dest.writeInt(ParkCount);
        dest.writeString(UpdateTime);
        // IsPay travels as a string; nothing here interprets its value.
        dest.writeString(IsPay);
        dest.writeString(StartTime);
        dest.writeString(StopTime);
        dest.writeString(CityName);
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

    /**
     * Negative stored values read as 0, e.g. -3 returns 0. writeToParcel still sends the raw
     * field.
     */
    public int getSpaceCount() {
        return SpaceCount < 0 ? 0 : SpaceCount;
    }

    public void setSpaceCount(int spaceCount) {
        SpaceCount = spaceCount;
    }

    public int getParkCount() {
        return ParkCount;
    }

    public void setParkCount(int parkCount) {
        ParkCount = parkCount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getIsPay() {
        return IsPay;
    }

    public void setIsPay(String isPay) {
        IsPay = isPay;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
