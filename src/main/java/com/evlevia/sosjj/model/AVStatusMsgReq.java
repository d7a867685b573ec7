/*
 * Request for audio/video status tips by user, adding a user id and a tip type code to whatever
 * common fields OSSBaseReq supplies.
 */
package com.evlevia.sosjj.model;

/**
 * 按用户查询音视频状态提示(StatusTip/SelectByUserID)
 */
public class AVStatusMsgReq extends OSSBaseReq {
    private String userID;
    //提示类型编码
    private String sos_st_CodeID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSos_st_CodeID() {
        return sos_st_CodeID;
    }

    public void setSos_st_CodeID(String sos_st_CodeID) {
        this.sos_st_CodeID = sos_st_CodeID;
    }
}
