/*
 * Plain holder for six reservation strings; each one stays null until its setter runs, and the
 * field names match the keys listed in the comment below.
 */
package com.qk.http;

public class AddReserveRep {

    /**
     * vt_ua_UserName : string
     * vt_ua_UserIdentity : string
     * vt_ua_UserPhone : string
     * AboutTime : string
     * Name : string
     * vt_as_SignNumber : string
     */

    private String vt_ua_UserName;
    private String vt_ua_UserIdentity;
    private String vt_ua_UserPhone;
    private String AboutTime;
    private String Name;
    private String vt_as_SignNumber;

    public String getVt_ua_UserName() {
        return vt_ua_UserName;
    }

    public void setVt_ua_UserName(String vt_ua_UserName) {
        this.vt_ua_UserName = vt_ua_UserName;
    }

    public String getVt_ua_UserIdentity() {
        return vt_ua_UserIdentity;
    }

    public void setVt_ua_UserIdentity(String vt_ua_UserIdentity) {
        this.vt_ua_UserIdentity = vt_ua_UserIdentity;
    }

    public String getVt_ua_UserPhone() {
        return vt_ua_UserPhone;
    }

    public void setVt_ua_UserPhone(String vt_ua_UserPhone) {
        this.vt_ua_UserPhone = vt_ua_UserPhone;
    }

    public String getAboutTime() {
        return AboutTime;
    }

    /**
     * Capitalised fields are assigned without this because the parameter names differ in case.
     */
    public void setAboutTime(String aboutTime) {
        AboutTime = aboutTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getVt_as_SignNumber() {
        return vt_as_SignNumber;
    }

    public void setVt_as_SignNumber(String vt_as_SignNumber) {
        this.vt_as_SignNumber = vt_as_SignNumber;
    }
}
