/*
 * Request object holding a user ID and two password strings, all supplied together by the
 * constructor and exposed through plain getters and setters, on top of whatever OSSBaseReq adds.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class SetPayPasswordReq extends OSSBaseReq {
    /**
     * uid : string
     * pwd_one : string
     * pwd_two : string
     */
    private String uid;
    /**
     * Both values are stored as given; nothing here compares pwd_one with pwd_two.
     */
    private String pwd_one;
    private String pwd_two;

    public SetPayPasswordReq(String uid, String pwd_one, String pwd_two) {
        this.uid = uid;
        this.pwd_one = pwd_one;
        this.pwd_two = pwd_two;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd_one() {
        return pwd_one;
    }

    public void setPwd_one(String pwd_one) {
        this.pwd_one = pwd_one;
    }

    public String getPwd_two() {
        return pwd_two;
    }

    public void setPwd_two(String pwd_two) {
        this.pwd_two = pwd_two;
    }
}
