/*
 * Parcelable holder for the three WeChat authorization values, so they can travel in an Intent
 * extra.
 */
package com.qk.login.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信授权结果，由 WXEntryActivity 放进 "weChatData" 交给登录页
 */
public class WeChatData implements Parcelable {
    //授权码
    private String code;
    private String openid;
    private String unionid;

    /**
     * The empty constructor leaves all three fields null, to be filled in through the setters.
     */
    public WeChatData() {
    }

    public WeChatData(String code, String openid, String unionid) {
        this.code = code;
        this.openid = openid;
        this.unionid = unionid;
    }

    /**
     * Reads code, openid and unionid in exactly the order writeToParcel writes them. Any
     * reordering must change both methods together.
     */
    protected WeChatData(Parcel in) {
        code = in.readString();
        openid = in.readString();
        unionid = in.readString();
    }

    public static final Creator<WeChatData> CREATOR = new Creator<WeChatData>() {
        @Override
        public WeChatData createFromParcel(Parcel in) {
            return new WeChatData(in);
        }

        @Override
        public WeChatData[] newArray(int size) {
            // Allocates an array of the requested size for Parcelable containers, with every slot
            // starting as null.
            return new WeChatData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(openid);
        dest.writeString(unionid);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
