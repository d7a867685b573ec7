/*
 * Holds one customer-service staff contact as a Room row, a Parcelable and a ContactBean. The key
 * pairs the staff member's MailListid with the owning address book's ownerTxlId, so the same staff
 * member can be stored once per owner. getNick and getHeadUrl pass Name and HeadPortrait to code
 * that handles any ContactBean.
 */
package com.qk.contact.http;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.qk.contact.base.ContactBean;

@Entity(tableName = "contact_customer_service_staff", primaryKeys = {"MailListid", "ownerTxlId"})
public class CustomerServiceStaff implements ContactBean, Parcelable {
    private String Row;
    private String Id;
    private String Shopid;
    private String AccountNumber;
    private String Name;
    private String HeadPortrait;
    private String Gender;
    private String State;
    // Inside this class the name System means this field, not java.lang.System, so calls such as
    // System.out need the full java.lang prefix.
    private String System;
    private String Position;
    @NonNull
    private String MailListid;

    private String Userid;
    @NonNull
    private String ownerTxlId;//自己的通讯录id

    public CustomerServiceStaff() {

    }

    // ownerTxlId stays null here, and the key columns are non-null, so call setOwnerTxlId before
    // inserting this object with Room.
    public CustomerServiceStaff(String name, String headPortrait, String mailListid) {
        Name = name;
        HeadPortrait = headPortrait;
        MailListid = mailListid;
    }

    // Reads the thirteen strings in exactly the order writeToParcel writes them. Parcel values
    // carry no names, so reordering either side shifts every later value into the wrong field.
    protected CustomerServiceStaff(Parcel in) {
        Row = in.readString();
        Id = in.readString();
        Shopid = in.readString();
        AccountNumber = in.readString();
        Name = in.readString();
        HeadPortrait = in.readString();
        Gender = in.readString();
        State = in.readString();
        System = in.readString();
        Position = in.readString();
        MailListid = in.readString();
        Userid = in.readString();
        ownerTxlId = in.readString();
    }

    // Lets Android rebuild single instances and arrays from a Parcel, for example when a staff
    // entry travels in an Intent.
    public static final Creator<CustomerServiceStaff> CREATOR = new Creator<CustomerServiceStaff>() {
        @Override
        public CustomerServiceStaff createFromParcel(Parcel in) {
            return new CustomerServiceStaff(in);
        }

        @Override
        public CustomerServiceStaff[] newArray(int size) {
            return new CustomerServiceStaff[size];
        }
    };

    // Null fields are written as null and read back as null.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Row);
        dest.writeString(Id);
        dest.writeString(Shopid);
        dest.writeString(AccountNumber);
        dest.writeString(Name);
        dest.writeString(HeadPortrait);
        dest.writeString(Gender);
        dest.writeString(State);
        dest.writeString(System);
        dest.writeString(Position);
        dest.writeString(MailListid);
        dest.writeString(Userid);
        dest.writeString(ownerTxlId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getShopid() {
        return Shopid;
    }

    public void setShopid(String shopid) {
        Shopid = shopid;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSystem() {
        return System;
    }

    public void setSystem(String system) {
        System = system;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getMailListid() {
        return MailListid;
    }

    public void setMailListid(String mailListid) {
        MailListid = mailListid;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    // No fallback applies, so a null Name gives a null display name, unlike the friend entries.
    @Override
    public String getNick() {
        return Name;
    }

    @Override
    public String getHeadUrl() {
        return HeadPortrait;
    }

    public String getOwnerTxlId() {
        return ownerTxlId;
    }

    public void setOwnerTxlId(String ownerTxlId) {
        this.ownerTxlId = ownerTxlId;
    }
}
