/*
 * The caller builds a DataBean, fills its fields and attaches it with setData. Until then data is
 * null.
 */
package com.qk.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * Reservation request. The payload sits in data, and everything else comes from OSSBaseReq.
 */
public class AddReserveReq extends OSSBaseReq {


    /**
     * data : {"vt_vt_VehicleAdministrationId":"string","vt_bu_Id":"string","vt_ua_AboutTime":"string","vt_ua_UserId":"string","vt_ua_Sign":"string"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference itself, so later changes to the bean show up in this request.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reservation fields: vehicle, business, time, user and sign ids, plus three user details. All
     * values are strings, whatever the content.
     */
    public static class DataBean {
        /**
         * vt_vt_VehicleAdministrationId : string
         * vt_bu_Id : string
         * vt_ua_AboutTime : string
         * vt_ua_UserId : string
         * vt_ua_Sign : string
         * vt_ua_UserName : string
         * vt_ua_UserPhone : string
         * vt_ua_UserIdentity : string
         */

        private String vt_vt_VehicleAdministrationId;
        private String vt_bu_Id;
        private String vt_ua_AboutTime;
        private String vt_ua_UserId;
        private String vt_ua_Sign;
        /**
         * The three user details default to the empty string, so an unset value is "" rather than
         * null.
         */
        private String vt_ua_UserName = "";
        private String vt_ua_UserPhone = "";
        private String vt_ua_UserIdentity = "";

        public String getVt_vt_VehicleAdministrationId() {
            return vt_vt_VehicleAdministrationId;
        }

        public void setVt_vt_VehicleAdministrationId(String vt_vt_VehicleAdministrationId) {
            this.vt_vt_VehicleAdministrationId = vt_vt_VehicleAdministrationId;
        }

        public String getVt_bu_Id() {
            return vt_bu_Id;
        }

        public void setVt_bu_Id(String vt_bu_Id) {
            this.vt_bu_Id = vt_bu_Id;
        }

        public String getVt_ua_AboutTime() {
            return vt_ua_AboutTime;
        }

        public void setVt_ua_AboutTime(String vt_ua_AboutTime) {
            this.vt_ua_AboutTime = vt_ua_AboutTime;
        }

        public String getVt_ua_UserId() {
            return vt_ua_UserId;
        }

        public void setVt_ua_UserId(String vt_ua_UserId) {
            this.vt_ua_UserId = vt_ua_UserId;
        }

        public String getVt_ua_Sign() {
            return vt_ua_Sign;
        }

        public void setVt_ua_Sign(String vt_ua_Sign) {
            this.vt_ua_Sign = vt_ua_Sign;
        }

        public String getVt_ua_UserName() {
            return vt_ua_UserName;
        }

        public void setVt_ua_UserName(String vt_ua_UserName) {
            this.vt_ua_UserName = vt_ua_UserName;
        }

        public String getVt_ua_UserPhone() {
            return vt_ua_UserPhone;
        }

        public void setVt_ua_UserPhone(String vt_ua_UserPhone) {
            this.vt_ua_UserPhone = vt_ua_UserPhone;
        }

        public String getVt_ua_UserIdentity() {
            return vt_ua_UserIdentity;
        }

        public void setVt_ua_UserIdentity(String vt_ua_UserIdentity) {
            this.vt_ua_UserIdentity = vt_ua_UserIdentity;
        }
    }
}
