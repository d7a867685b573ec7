/*
 * Location record with address, coordinates, uuid and a distance. It can be sent through a Parcel
 * and sorted with nearest first. The only constructor reads from a Parcel, so instances come from
 * unparcelling or from subclasses, which append their own fields after these.
 */
package com.qk.http;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseMapRep implements Parcelable, Comparable<BaseMapRep>{

    /**
     * Subclasses declare their own CREATOR, so this one rebuilds only the base fields.
     */
    public static final Parcelable.Creator<BaseMapRep> CREATOR = new Parcelable.Creator<BaseMapRep>() {
        @Override
        public BaseMapRep createFromParcel(Parcel in) {
            return new BaseMapRep(in);
        }

        @Override
        public BaseMapRep[] newArray(int size) {
            return new BaseMapRep[size];
        }
    };

    /**
     * Defaults to 0 and is the only field compareTo looks at.
     */
    public double distance = 0;
    public String uuid;

    public String Address;

    public double Lng;
    public double Lat;

    /**
     * Read order must match writeToParcel exactly (Address, Lng, Lat, uuid, distance). Subclasses
     * rely on this block being read first.
     */
    protected BaseMapRep(Parcel in) {
        Address = in.readString();
        Lng = in.readDouble();
        Lat = in.readDouble();
        uuid = in.readString();
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Address);
        dest.writeDouble(Lng);
        dest.writeDouble(Lat);
        dest.writeString(uuid);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    @Override
    public int compareTo(BaseMapRep baseMapRep) {
        // Nearer first. A null argument counts as distance 0.
        return Double.compare(distance, baseMapRep == null ? 0 : baseMapRep.distance);
    }
}
