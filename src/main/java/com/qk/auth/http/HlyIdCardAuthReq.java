/*
 * Builds an update request from an IDCardInfo record. The outer constructor wraps the record in a
 * DataBean and sets doType to 1, and DataBean copies ten card values into its own, differently
 * named fields. The user ID comes from the static SysPar.sm_ui_ID at construction, not from the
 * card. Every other DataBean field starts null and is filled only through setters, so the body
 * holds just the card values and the user ID unless a caller adds more.
 */
package com.qk.auth.http;

import androidx.annotation.NonNull;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.OSSBaseReq;

public class HlyIdCardAuthReq extends OSSBaseReq{

    /**
     * The constructor always creates a fresh DataBean, so this field is non-null unless
     * setData(null) is called.
     */
    private DataBean data;
    /**
     * Set to 1 by the constructor; any other value needs setDoType.
     */
    private int doType;

    public HlyIdCardAuthReq(@NonNull IDCardInfo info) {
        data = new DataBean(info);
        doType = 1;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public static class DataBean {

        /**
         * The fields from here through sm_ui_Phone are never set by the constructor and stay null
         * until their setters are called.
         */
        private String sm_ui_Name;
        private String sm_ui_HeadImage;
        private String sm_ui_JobID;
        private String sm_ui_EducationID;
        private String sm_ui_Birthday;
        private String sm_ui_WechatNo;
        private String organ_name;
        private String sm_ui_QQNo;
        private String sm_ui_Email;
        private String sm_ui_Provice;
        private String sm_ui_City;
        private String sm_ui_County;
        private String sm_ui_MarryStatus;
        private String sm_ui_IsDelete;
        private String sm_ui_Phone;
        /**
         * issue_date and validity_period take the card's ValidPeriodFrom and ValidPeriodTo strings
         * unparsed, so their format is whatever IDCardInfo held.
         */
        private String issue_date;
        private String validity_period;
        private String sm_ui_Sex;
        private String ethnic;
        private String sm_ui_FactName;
        /**
         * The front and back image values come from the IDCardInfo head and back photo URL
         * getters, in that order.
         */
        private String cert_image_front;
        private String cert_image_back;

        private String sm_ui_CertNo;

        /**
         * Copied unchanged from getSos_up_forever(); this class does not check it against
         * validity_period.
         */
        private String forever_flag;
        private String sm_ui_Address;
        /**
         * This annotation enforces nothing at runtime, so if SysPar.sm_ui_ID is null when the bean
         * is built, this field is null too.
         */
        @NonNull
        private String sm_ui_ID;

        /**
         * Copies ten values from data in a fixed mapping and reads sm_ui_ID from SysPar. It keeps
         * no reference to data, so later changes to the IDCardInfo do not reach this bean.
         */
        public DataBean(@NonNull IDCardInfo data) {
            sm_ui_CertNo = data.getSos_up_CertNo();
            // The holder's name goes to sm_ui_FactName, not to sm_ui_Name, which stays null.
            sm_ui_FactName = data.getSos_up_UserName();
            ethnic = data.getEthnic();
            cert_image_front = data.getSfz_Head_PhotoUrl();
            cert_image_back = data.getSfz_Back_PhotoUrl();
            forever_flag = data.getSos_up_forever();
            issue_date = data.getSos_up_ValidPeriodFrom();
            validity_period = data.getSos_up_ValidPeriodTo();
            // Sex is the one value whose source getter already uses the sm_ui_ name.
            sm_ui_Sex = data.getSm_ui_Sex();
            sm_ui_Address = data.getSos_up_Address();
            // Read at construction, so if SysPar.sm_ui_ID changes after this point, the bean keeps
            // the old value unless setSm_ui_ID is called.
            sm_ui_ID = SysPar.sm_ui_ID;
        }

        public String getSm_ui_ID() {
            return sm_ui_ID;
        }

        public void setSm_ui_ID(String sm_ui_ID) {
            this.sm_ui_ID = sm_ui_ID;
        }

        /**
         * Returns null for beans built by the constructor, since the name is stored in
         * sm_ui_FactName instead.
         */
        public String getSm_ui_Name() {
            return sm_ui_Name;
        }

        public void setSm_ui_Name(String sm_ui_Name) {
            this.sm_ui_Name = sm_ui_Name;
        }

        public String getSm_ui_HeadImage() {
            return sm_ui_HeadImage;
        }

        public void setSm_ui_HeadImage(String sm_ui_HeadImage) {
            this.sm_ui_HeadImage = sm_ui_HeadImage;
        }

        public String getSm_ui_JobID() {
            return sm_ui_JobID;
        }

        public void setSm_ui_JobID(String sm_ui_JobID) {
            this.sm_ui_JobID = sm_ui_JobID;
        }

        public String getSm_ui_EducationID() {
            return sm_ui_EducationID;
        }

        public void setSm_ui_EducationID(String sm_ui_EducationID) {
            this.sm_ui_EducationID = sm_ui_EducationID;
        }

        public String getSm_ui_Birthday() {
            return sm_ui_Birthday;
        }

        public void setSm_ui_Birthday(String sm_ui_Birthday) {
            this.sm_ui_Birthday = sm_ui_Birthday;
        }

        public String getSm_ui_WechatNo() {
            return sm_ui_WechatNo;
        }

        public void setSm_ui_WechatNo(String sm_ui_WechatNo) {
            this.sm_ui_WechatNo = sm_ui_WechatNo;
        }

        public String getOrgan_name() {
            return organ_name;
        }

        public void setOrgan_name(String organ_name) {
            this.organ_name = organ_name;
        }

        public String getSm_ui_QQNo() {
            return sm_ui_QQNo;
        }

        public void setSm_ui_QQNo(String sm_ui_QQNo) {
            this.sm_ui_QQNo = sm_ui_QQNo;
        }

        public String getSm_ui_Email() {
            return sm_ui_Email;
        }

        public void setSm_ui_Email(String sm_ui_Email) {
            this.sm_ui_Email = sm_ui_Email;
        }

        public String getSm_ui_Provice() {
            return sm_ui_Provice;
        }

        public void setSm_ui_Provice(String sm_ui_Provice) {
            this.sm_ui_Provice = sm_ui_Provice;
        }

        public String getSm_ui_City() {
            return sm_ui_City;
        }

        public void setSm_ui_City(String sm_ui_City) {
            this.sm_ui_City = sm_ui_City;
        }

        public String getSm_ui_County() {
            return sm_ui_County;
        }

        public void setSm_ui_County(String sm_ui_County) {
            this.sm_ui_County = sm_ui_County;
        }

        public String getSm_ui_MarryStatus() {
            return sm_ui_MarryStatus;
        }

        public void setSm_ui_MarryStatus(String sm_ui_MarryStatus) {
            this.sm_ui_MarryStatus = sm_ui_MarryStatus;
        }

        public String getSm_ui_IsDelete() {
            return sm_ui_IsDelete;
        }

        public void setSm_ui_IsDelete(String sm_ui_IsDelete) {
            this.sm_ui_IsDelete = sm_ui_IsDelete;
        }

        public String getSm_ui_Phone() {
            return sm_ui_Phone;
        }

        public void setSm_ui_Phone(String sm_ui_Phone) {
            this.sm_ui_Phone = sm_ui_Phone;
        }

        public String getSm_ui_Sex() {
            return sm_ui_Sex;
        }

        public void setSm_ui_Sex(String sm_ui_Sex) {
            this.sm_ui_Sex = sm_ui_Sex;
        }

        public String getSm_ui_Address() {
            return sm_ui_Address;
        }

        public void setSm_ui_Address(String sm_ui_Address) {
            this.sm_ui_Address = sm_ui_Address;
        }


        /**
         * Holds the value read from getSos_up_CertNo() at construction.
         */
        public String getSm_ui_CertNo() {
            return sm_ui_CertNo;
        }

        public void setSm_ui_CertNo(String sm_ui_CertNo) {
            this.sm_ui_CertNo = sm_ui_CertNo;
        }

        public String getSm_ui_FactName() {
            return sm_ui_FactName;
        }

        public void setSm_ui_FactName(String sm_ui_FactName) {
            this.sm_ui_FactName = sm_ui_FactName;
        }

        public String getEthnic() {
            return ethnic;
        }

        public void setEthnic(String ethnic) {
            this.ethnic = ethnic;
        }

        public String getCert_image_front() {
            return cert_image_front;
        }

        public void setCert_image_front(String cert_image_front) {
            this.cert_image_front = cert_image_front;
        }

        public String getCert_image_back() {
            return cert_image_back;
        }

        public void setCert_image_back(String cert_image_back) {
            this.cert_image_back = cert_image_back;
        }

        public String getForever_flag() {
            return forever_flag;
        }

        public void setForever_flag(String forever_flag) {
            this.forever_flag = forever_flag;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public void setIssue_date(String issue_date) {
            this.issue_date = issue_date;
        }

        public String getValidity_period() {
            return validity_period;
        }

        public void setValidity_period(String validity_period) {
            this.validity_period = validity_period;
        }
    }
}
