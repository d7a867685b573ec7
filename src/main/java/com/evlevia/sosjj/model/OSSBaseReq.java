/*
 * Builds the common part of a request: login, operator, device and system fields, all public
 * Strings preset by their initializers. The device fields copy SysPar.MAC and SysPar.deviceId, and
 * sysID copies Constant.SYS_ID, each time an instance is created. The constructor then fills in
 * the current user's token when one is reachable.
 */
package com.evlevia.sosjj.model;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.constant.Constant;

public class OSSBaseReq {
    /**
     * Fields are public as well as having accessors, so callers can assign them directly or
     * through the setters; both routes change the same field.
     */
    public String loginUserID="example_user";
    public String loginUserPass="<LOGIN_PASSWORD>";
    public String operateUserID="7";
    public String operateUserName="";
    public String pcName ="";
    /**
     * Copied once, at construction; if SysPar.MAC is reassigned later, requests built earlier keep
     * the value they copied.
     */
    public String mac= SysPar.MAC;
    public String deviceId=SysPar.deviceId;
    public String appTypeID="1";
    public String sysID= Constant.SYS_ID;
    public String token="";

    /**
     * Field initializers run before this body, so token starts as "" and is replaced only when
     * userInfo and the result of getHlyuser() are both non-null; otherwise it stays empty.
     * Whatever getToken() returns is stored as it is, null included.
     */
    public OSSBaseReq(){
        if (SysPar.userInfo!=null) {
            if (SysPar.userInfo.getHlyuser()!=null) {
                this.token = SysPar.userInfo.getHlyuser().getToken();
            }
        }
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getLoginUserPass() {
        return loginUserPass;
    }

    public void setLoginUserPass(String loginUserPass) {
        this.loginUserPass = loginUserPass;
    }

    public String getOperateUserID() {
        return operateUserID;
    }

    public void setOperateUserID(String operateUserID) {
        this.operateUserID = operateUserID;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
