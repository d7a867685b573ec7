/*
 * Describes one organization returned by getShopList, with its id, name, system type, token,
 * socket login info, SaaS type and unread count. Parcelable lets an instance travel between
 * Android components in a Parcel. writeToParcel and the Parcel constructor must handle fields in
 * the same order. Equality and hashing use only Id, so two entries with the same id match in sets,
 * maps and list lookups even if their other fields differ.
 */
package com.qk.home.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public class GetManagerOrganizeRep implements Parcelable {

    public String Id;
    private String Name;
    public String SysType;
    /**
     * SaaS令牌
     */
    public String token;

    /**
     * 登录信息
     */
    public String socketLoginInfo;

    public String saasType;

    /**
     * 未读数量
     */
    public int unReadNum;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetManagerOrganizeRep> CREATOR = new Creator<GetManagerOrganizeRep>() {
        @Override
        public GetManagerOrganizeRep createFromParcel(Parcel in) {
            return new GetManagerOrganizeRep(in);
        }

        @Override
        public GetManagerOrganizeRep[] newArray(int size) {
            return new GetManagerOrganizeRep[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Order must match the Parcel constructor field for field, strings first and unReadNum
        // last; a new field has to be added at the same position in both places, or every later
        // read is shifted.
        parcel.writeString(Id);
        parcel.writeString(Name);
        parcel.writeString(SysType);
        parcel.writeString(token);
        parcel.writeString(socketLoginInfo);
        parcel.writeString(saasType);
        parcel.writeInt(unReadNum);
    }

    protected GetManagerOrganizeRep(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        SysType = in.readString();
        token = in.readString();
        socketLoginInfo = in.readString();
        saasType = in.readString();
        unReadNum = in.readInt();
    }

    public GetManagerOrganizeRep() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * Returns Name form-encoded as UTF-8 by URLEncoder, so a space becomes a plus sign and
     * non-ASCII characters become percent escapes; a null or empty name is returned unchanged.
     */
    public String getUnicodeName() {
        if (TextUtils.isEmpty(Name)) {
            return Name;
        }
        try {
            // Every Java platform supports UTF-8, so the catch branch is not expected to run.
            return URLEncoder.encode(Name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // fall back to the raw name
        }
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSysType() {
        return SysType;
    }

    public void setSysType(String SysType) {
        this.SysType = SysType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Returns only Name, which may be null.
        return Name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetManagerOrganizeRep)) {
            return false;
        }
        GetManagerOrganizeRep that = (GetManagerOrganizeRep) o;
        // Compared through getId with Objects.equals, so two entries whose ids are both null count
        // as equal.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    public String getSocketLoginInfo() {
        return socketLoginInfo;
    }

    public void setSocketLoginInfo(String socketLoginInfo) {
        this.socketLoginInfo = socketLoginInfo;
    }

    public String getSaasType() {
        return saasType;
    }

    public void setSaasType(String saasType) {
        this.saasType = saasType;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
