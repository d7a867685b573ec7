/*
 * A Parcelable chat contact holding a nick, a head URL and an account. Identity rests on the
 * account alone: equals and hashCode ignore nick and head URL. Two objects with the same account,
 * or both with a null account, are equal and collapse into one entry in a HashSet.
 */
package com.qk.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天对象：昵称、头像、账号（通讯录编号）；同一账号即同一人
 */
public class FriendInfo implements Parcelable {
    private String nick;
    private String headUrl;
    private String account;

    public FriendInfo(String nick, String headUrl, String account) {
        this.nick = nick;
        this.headUrl = headUrl;
        this.account = account;
    }

    /**
     * Reads in the exact order writeToParcel writes: nick, headUrl, account. Changing one order
     * without the other mixes up the fields.
     */
    protected FriendInfo(Parcel in) {
        nick = in.readString();
        headUrl = in.readString();
        account = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeString(headUrl);
        dest.writeString(account);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    public String getNick() {
        return nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendInfo)) return false;
        String other = ((FriendInfo) o).account;
        // A null account equals only another null account.
        return account == null ? other == null : account.equals(other);
    }

    @Override
    public int hashCode() {
        return account == null ? 0 : account.hashCode();
    }
}
