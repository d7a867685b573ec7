/*
 * Models one friend entry from the friend-list endpoint and serves it as a Room row, a Parcelable
 * and an item for the pinyin index bar. Gson fills nickName from sm_ual_Name and originalName from
 * sm_ual_NickName. getNick prefers nickName and falls back to originalName, and getTarget builds
 * the index text from that result. The isTop flag turns off pinyin conversion and the floating
 * header for an entry. Rows are keyed by sm_ual_Id together with ownerId.
 */
package com.qk.contact.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;
import com.qk.contact.base.ContactBean;

@Entity(tableName = "contact_friend", primaryKeys = {"sm_ual_Id", "ownerId"})
public class GetFriendsRep extends BaseIndexPinyinBean implements ISuspensionInterface, ContactBean, Parcelable {
    @NonNull
    private String ownerId;//我的通讯录id
    @SerializedName("sm_ual_Name")
    private String nickName;  //真实姓名
    @SerializedName("sm_ual_NickName")
    private String originalName;//原昵称

    private int sm_ual_AdressID; //通讯录ID
    private int sm_ual_FriendID;
    private int sm_ual_Relationship;
    private String sm_ual_CreateTime;
    private String sm_ual_Telephone;
    private String sm_ual_HeadImage;

    @NonNull
    private int sm_ual_Id; //UserAdressListID
    private boolean isTop;

    public GetFriendsRep() {

    }

    // Only a display name is given: ownerId and the head image become empty strings rather than
    // null, and the numeric ids stay 0.
    public GetFriendsRep(String nickName) {
        this("", nickName, "");
    }

    private GetFriendsRep(String ownerId, String nickName, String sm_ual_HeadImage) {
        this.ownerId = ownerId;
        this.nickName = nickName;
        this.sm_ual_HeadImage = sm_ual_HeadImage;
    }

    // The order must match writeToParcel exactly: isTop as one byte, four ints, then six strings.
    // Nothing from the base class is read or written.
    protected GetFriendsRep(Parcel in) {
        isTop = in.readByte() != 0;
        sm_ual_Id = in.readInt();
        sm_ual_AdressID = in.readInt();
        sm_ual_FriendID = in.readInt();
        sm_ual_Relationship = in.readInt();
        sm_ual_CreateTime = in.readString();
        sm_ual_Telephone = in.readString();
        nickName = in.readString();
        sm_ual_HeadImage = in.readString();
        ownerId = in.readString();
        originalName = in.readString();
    }

    public boolean isTop() {
        return isTop;
    }

    // Chainable variant of setIsTop, for example new GetFriendsRep("Top").setTop(true).
    public GetFriendsRep setTop(boolean top) {
        isTop = top;
        return this;
    }

    // Same effect as setNickName: both overwrite nickName, which getNick prefers over
    // originalName.
    public void setNick(String nick) {
        this.nickName = nick;
    }

    public void setHeadUrl(String headUrl) {
        this.sm_ual_HeadImage = headUrl;
    }

    public int getSm_ual_AdressID() {
        return sm_ual_AdressID;
    }

    public void setSm_ual_AdressID(int sm_ual_AdressID) {
        this.sm_ual_AdressID = sm_ual_AdressID;
    }

    public int getSm_ual_FriendID() {
        return sm_ual_FriendID;
    }

    public void setSm_ual_FriendID(int sm_ual_FriendID) {
        this.sm_ual_FriendID = sm_ual_FriendID;
    }

    public int getSm_ual_Relationship() {
        return sm_ual_Relationship;
    }

    public void setSm_ual_Relationship(int sm_ual_Relationship) {
        this.sm_ual_Relationship = sm_ual_Relationship;
    }

    public String getSm_ual_CreateTime() {
        return sm_ual_CreateTime;
    }

    public void setSm_ual_CreateTime(String sm_ual_CreateTime) {
        this.sm_ual_CreateTime = sm_ual_CreateTime;
    }

    public String getSm_ual_Telephone() {
        return sm_ual_Telephone;
    }

    public void setSm_ual_Telephone(String sm_ual_Telephone) {
        this.sm_ual_Telephone = sm_ual_Telephone;
    }

    public String getSm_ual_HeadImage() {
        return sm_ual_HeadImage;
    }

    public void setSm_ual_HeadImage(String sm_ual_HeadImage) {
        this.sm_ual_HeadImage = sm_ual_HeadImage;
    }

    public int getSm_ual_Id() {
        return sm_ual_Id;
    }

    public void setSm_ual_Id(int sm_ual_Id) {
        this.sm_ual_Id = sm_ual_Id;
    }
    //ContactBean
    @Override
    public String getHeadUrl() {
        return sm_ual_HeadImage;
    }
    //ContactBean
    @Override
    public String getNick() {
        // Empty means null or zero length. nickName "" with originalName "Li" gives "Li". If both
        // are empty, originalName is returned as it is, possibly null.
        return TextUtils.isEmpty(nickName) ? originalName : nickName;
    }

    //isNeedToPinyin为false的时候，需要手动设置分组
    @Override
    public String getTarget() {
        String nick = getNick();
        // Empty names fall into the "#" bucket. For example, nickName null and originalName ""
        // make getNick return "", so the target is "#".
        return TextUtils.isEmpty(nick) ? "#" : nick;
    }

    @Override
    public boolean isNeedToPinyin() {
        //不对置顶的字段参与转化拼音
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        // 不显示置顶的悬浮title
        return !isTop;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    // Pass-through to the base class setter, so callers can set the index pinyin and tag directly,
    // for example on entries where isNeedToPinyin returns false.
    public void baseIndexPinyin(String baseIndexPinyin) {
        super.setBaseIndexPinyin(baseIndexPinyin);
    }

    public void baseIndexTag(String baseIndexTag) {
        super.setBaseIndexTag(baseIndexTag);
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is packed as one byte, 1 for true and 0 for false, and the Parcel
        // constructor restores it with != 0.
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeInt(sm_ual_Id);
        dest.writeInt(sm_ual_AdressID);
        dest.writeInt(sm_ual_FriendID);
        dest.writeInt(sm_ual_Relationship);
        dest.writeString(sm_ual_CreateTime);
        dest.writeString(sm_ual_Telephone);
        dest.writeString(nickName);
        dest.writeString(sm_ual_HeadImage);
        dest.writeString(ownerId);
        dest.writeString(originalName);
    }

    // Needed by Parcelable so Android can recreate entries and arrays from a Parcel.
    public static final Creator<GetFriendsRep> CREATOR = new Creator<GetFriendsRep>() {
        @Override
        public GetFriendsRep createFromParcel(Parcel in) {
            return new GetFriendsRep(in);
        }

        @Override
        public GetFriendsRep[] newArray(int size) {
            return new GetFriendsRep[size];
        }
    };
}
