package com.qk.common.http;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.utils.Utils;

import java.util.HashMap;

@Entity
public class SysMsgRep {
    /**
     * Room treats an id of 0 as unset and assigns the next value on insert, so new messages can
     * leave it alone.
     */
    @PrimaryKey(autoGenerate = true)
    private int msgId;
    private String mstTypeName;
    private int msgType;
    private String msgContent;
    @Ignore
    private static HashMap<Integer, String> map = new HashMap<>();

    static {
        map.put(1, "下订单");
        map.put(2, "商户审核成功");
        map.put(4, "商户审核失败");
        map.put(8, "确认订单");
        map.put(16, "拒收订单");
        map.put(32, "提交商户申请");
    }

    private String platName;
    /**
     * Read when the object is built, so a message made before SysPar holds a user id keeps the
     * value SysPar had at that moment.
     */
    private String ownerId = SysPar.sm_ui_ID;
    private String timeStr = Utils.getCurrentTimeStr();

    public int getMsgType() {
        return msgType;
    }

    /**
     * Returns the stored type name, the same field getMstTypeName returns. It is not derived from
     * msgType.
     */
    public String getMsgTypeDesc() {

        return mstTypeName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getMstTypeName() {
        return mstTypeName;
    }

    public void setMstTypeName(String mstTypeName) {
        this.mstTypeName = mstTypeName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
