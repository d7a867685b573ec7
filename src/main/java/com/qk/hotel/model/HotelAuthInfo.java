/*
 * Holds fourteen string fields for one hotel account and moves them between Android components as
 * a Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object
 * by passing the Parcel to the constructor, which reads them back in that same order. The only
 * constructor takes a Parcel, so code outside this package or a subclass gets an instance from
 * CREATOR and then adjusts it through the setters, none of which check their input.
 */
package com.qk.hotel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelAuthInfo implements Parcelable {

    /**
     * Every field is a String and starts as whatever the Parcel held, including null.
     */
    private String serviceName;
    private String userName;
    private String Id;
    private String ManagerId;
    private String GroupId;
    private String Appid;
    private String Appsecret;
    private String CreateTime;
    private String Description;
    private String Name;
    private String WeiID;
    private String WeiSecret;
    private String token;
    private String store_id;

    /**
     * Reads fourteen strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so adding, removing or reordering a read here without the same change there
     * shifts every later value into the wrong field. A null string comes back as null.
     */
    protected HotelAuthInfo(Parcel in) {
        serviceName = in.readString();
        userName = in.readString();
        Id = in.readString();
        ManagerId = in.readString();
        GroupId = in.readString();
        Appid = in.readString();
        Appsecret = in.readString();
        CreateTime = in.readString();
        Description = in.readString();
        Name = in.readString();
        WeiID = in.readString();
        WeiSecret = in.readString();
        token = in.readString();
        store_id = in.readString();
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them, and the flags
     * argument is not consulted. A null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeString(userName);
        dest.writeString(Id);
        dest.writeString(ManagerId);
        dest.writeString(GroupId);
        dest.writeString(Appid);
        dest.writeString(Appsecret);
        dest.writeString(CreateTime);
        dest.writeString(Description);
        dest.writeString(Name);
        dest.writeString(WeiID);
        dest.writeString(WeiSecret);
        dest.writeString(token);
        dest.writeString(store_id);
    }

    /**
     * Zero declares that the flattened form carries no file descriptors, which holds because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<HotelAuthInfo> CREATOR = new Creator<HotelAuthInfo>() {
        @Override
        public HotelAuthInfo createFromParcel(Parcel in) {
            return new HotelAuthInfo(in);
        }

        @Override
        public HotelAuthInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the framework to
            // fill afterwards.
            return new HotelAuthInfo[size];
        }
    };

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Each setter replaces its field directly with no checks. A change made after the object was
     * written to a Parcel is not seen in the copy rebuilt from that Parcel.
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getManagerId() {
        return ManagerId;
    }

    public void setManagerId(String ManagerId) {
        this.ManagerId = ManagerId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String Appid) {
        this.Appid = Appid;
    }

    public String getAppsecret() {
        return Appsecret;
    }

    public void setAppsecret(String Appsecret) {
        this.Appsecret = Appsecret;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getWeiID() {
        return WeiID;
    }

    public void setWeiID(String WeiID) {
        this.WeiID = WeiID;
    }

    public String getWeiSecret() {
        return WeiSecret;
    }

    public void setWeiSecret(String WeiSecret) {
        this.WeiSecret = WeiSecret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public String toString() {
        // Lists twelve fields, leaving token and store_id out of the text. A null field appears as
        // the word null inside the quotes, so a null and the string "null" print alike.
        return "HotelAuthInfo{" +
                "serviceName='" + serviceName + '\'' +
                ", userName='" + userName + '\'' +
                ", Id='" + Id + '\'' +
                ", ManagerId='" + ManagerId + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", Appid='" + Appid + '\'' +
                ", Appsecret='" + Appsecret + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Description='" + Description + '\'' +
                ", Name='" + Name + '\'' +
                ", WeiID='" + WeiID + '\'' +
                ", WeiSecret='" + WeiSecret + '\'' +
                '}';
    }
}
