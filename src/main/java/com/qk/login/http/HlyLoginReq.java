/*
 * Request body for HlyLoginApiService.login, with one class serving four ways to log in. Each
 * static factory fills only the fields that way needs and sets do_type to tell them apart: 0 for
 * user ID and password, 1 for phone and code, 4 for a union ID and 3 for an hui_id. Fields a
 * factory leaves alone stay null, and no factory sets NickName or HeadImage.
 */
package com.qk.login.http;

import com.evlevia.sosjj.model.OSSBaseReq;

public class HlyLoginReq extends OSSBaseReq {

    /**
     * Pairs userID and password with do_type 0, leaving phone, validateNo, hui_id and unionId
     * null.
     */
    public static HlyLoginReq getPwdLoginReq(String userID,String password){

        HlyLoginReq req = new HlyLoginReq();

        req.setUserID(userID);

        req.setPassword(password);

        req.setDo_type(0);

        return req;

    }

    /**
     * Stores the phone and the code, the code in validateNo, with do_type 1.
     */
    public static HlyLoginReq getPhoneValCodeLoginReq(String phone,String valCode){

        HlyLoginReq req = new HlyLoginReq();

        req.setPhone(phone);

        req.setValidateNo(valCode);

        req.setDo_type(1);

        return req;

    }

    /**
     * Sets only unionId, with do_type 4.
     */
    public static HlyLoginReq getUnionIdLoginReq(String unionId){

        HlyLoginReq req = new HlyLoginReq();

        req.setUnionId(unionId);

        req.setDo_type(4);

        return req;

    }

    /**
     * Puts the passed hlyID into the hui_id field, with do_type 3.
     */
    public static HlyLoginReq getAutoLoginReq(String hlyID){

        HlyLoginReq req = new HlyLoginReq();

        req.setHui_id(hlyID);

        req.setDo_type(3);

        return req;

    }

    private String userID;

    private String password;

    private String phone;

    private String validateNo;

    private String hui_id;

    private String unionId;

    private String NickName;

    private String HeadImage;

    /**
     * An int, so it defaults to 0, the same value the password factory sets; a request built with
     * the implicit no-argument constructor and never given a type goes out as 0.
     */
    private int do_type;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidateNo() {
        return validateNo;
    }

    public void setValidateNo(String validateNo) {
        this.validateNo = validateNo;
    }

    public String getHui_id() {
        return hui_id;
    }

    public void setHui_id(String hui_id) {
        this.hui_id = hui_id;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public int getDo_type() {
        return do_type;
    }

    public void setDo_type(int do_type) {
        this.do_type = do_type;
    }
}
