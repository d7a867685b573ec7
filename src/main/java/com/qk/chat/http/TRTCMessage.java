/*
 * Call-signalling message passed between screens as a Parcelable and copied by clone. The public
 * constructor stamps MessageType with the TRTC marker. The Parcel constructor and writeToParcel
 * must handle the same eight fields in the same order, with the boolean as one byte and the action
 * as its enum name.
 */
package com.qk.chat.http;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TRTCMessage implements Parcelable, Cloneable {

    public enum Action {
        REQUEST_CHAT,
        REJECT_IMPLICIT,
        REJECT_PROACTIVE,
        RECEIVED,
        LEAVE;
    }

    public transient static final String TRTC = "888888";

    public String MessageType;//信息标识
    public boolean isVideoCall; // 通话类型
    public int roomId;
    @NonNull
    public String senderId;
    public String senderNick;
    public String senderName;
    public String senderAvatarUrl;
    @NonNull
    public Action action;

    protected TRTCMessage(Parcel in) {
        MessageType = in.readString();
        isVideoCall = in.readByte() != 0;
        roomId = in.readInt();
        senderId = in.readString();
        senderNick = in.readString();
        senderName = in.readString();
        senderAvatarUrl = in.readString();
        // valueOf throws if the name is null or not an Action constant, so writer and reader must
        // share the same enum.
        action = Action.valueOf(in.readString());
    }

    public TRTCMessage(boolean isVideoCall, int roomId, @NonNull String senderId, @NonNull Action action) {
        MessageType = TRTC;
        this.isVideoCall = isVideoCall;
        this.roomId = roomId;
        this.senderId = senderId;
        this.action = action;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MessageType);
        // One byte per boolean: 1 for video, 0 otherwise; the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (isVideoCall ? 1 : 0));
        dest.writeInt(roomId);
        dest.writeString(senderId);
        dest.writeString(senderNick);
        dest.writeString(senderName);
        dest.writeString(senderAvatarUrl);
        // Written by name rather than ordinal, so reordering the Action constants does not change
        // decoding.
        dest.writeString(action.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TRTCMessage> CREATOR = new Creator<TRTCMessage>() {
        @Override
        public TRTCMessage createFromParcel(Parcel in) {
            return new TRTCMessage(in);
        }

        @Override
        public TRTCMessage[] newArray(int size) {
            return new TRTCMessage[size];
        }
    };

    @Override
    public TRTCMessage clone() {
        TRTCMessage cloneMsg = null;
        try {
            // A shallow field copy; the String fields are shared, which is fine since strings are
            // immutable. Because the class implements Cloneable, this call does not throw, so a
            // null result is not expected.
            cloneMsg = (TRTCMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            // falls through to return null
        }
        return cloneMsg;
    }
}
