/*
 * Carries an order to pay between components as a Parcelable. Fields are written and read in the
 * same fixed order, and the boolean travels as one byte.
 */
package com.qk.common.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页传来的待支付订单
 */
public class PayInfo implements Parcelable {
    private String oi_OrderID;
    private String oi_OrderName;
    /**
     * The amount stays a string as received and is never parsed here.
     */
    private String oi_SellMoney;
    /** 是否金币支付 */
    private boolean isPayForGoldenCoin;

    public PayInfo() {
    }

    /**
     * Reads must match writeToParcel's order exactly; a change to one side alone shifts every
     * later field.
     */
    protected PayInfo(Parcel in) {
        oi_OrderID = in.readString();
        oi_OrderName = in.readString();
        oi_SellMoney = in.readString();
        // Any non-zero byte reads back as true.
        isPayForGoldenCoin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oi_OrderID);
        dest.writeString(oi_OrderName);
        dest.writeString(oi_SellMoney);
        dest.writeByte((byte) (isPayForGoldenCoin ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild parcels.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    public String getOi_OrderID() {
        return oi_OrderID;
    }

    public void setOi_OrderID(String oi_OrderID) {
        this.oi_OrderID = oi_OrderID;
    }

    public String getOi_OrderName() {
        return oi_OrderName;
    }

    public void setOi_OrderName(String oi_OrderName) {
        this.oi_OrderName = oi_OrderName;
    }

    public String getOi_SellMoney() {
        return oi_SellMoney;
    }

    public void setOi_SellMoney(String oi_SellMoney) {
        this.oi_SellMoney = oi_SellMoney;
    }

    public boolean isPayForGoldenCoin() {
        return isPayForGoldenCoin;
    }

    public void setPayForGoldenCoin(boolean payForGoldenCoin) {
        isPayForGoldenCoin = payForGoldenCoin;
    }
}
