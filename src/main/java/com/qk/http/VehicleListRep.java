/*
 * Parcelable office record passed between screens; only the name and the father id have getters.
 */
package com.qk.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车管所(业务办理点)。业务类型和日期按 vt_va_FatherId 所属的车管所查询。
 */
public class VehicleListRep implements Parcelable {

    private int vt_va_Id;
    private String vt_va_Name;
    private int vt_va_FatherId;

    /**
     * Fields are read in the same order writeToParcel writes them: id, then name, then father id.
     * Changing one order without the other shifts every later field.
     */
    protected VehicleListRep(Parcel in) {
        vt_va_Id = in.readInt();
        vt_va_Name = in.readString();
        vt_va_FatherId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vt_va_Id);
        dest.writeString(vt_va_Name);
        dest.writeInt(vt_va_FatherId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<VehicleListRep> CREATOR = new Creator<VehicleListRep>() {
        @Override
        public VehicleListRep createFromParcel(Parcel in) {
            return new VehicleListRep(in);
        }

        @Override
        public VehicleListRep[] newArray(int size) {
            return new VehicleListRep[size];
        }
    };

    public String getVt_va_Name() {
        return vt_va_Name;
    }

    public int getVt_va_FatherId() {
        return vt_va_FatherId;
    }
}
