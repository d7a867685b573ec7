/*
 * Holds the result of an update query: a result code and text plus one nested record describing an
 * app release. It is a plain mutable bean with a getter and setter per field and no validation, so
 * nulls pass through untouched and nothing is computed.
 */
package com.velbetix.update;

public class UpdateInfo {

    /**
     * Stored as text, so callers compare it with equals rather than as a number.
     */
    private String resultcode;
    private String resultcontent;
    /**
     * Null until set; callers reach the release record only through this reference.
     */
    private DataBean data;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultcontent() {
        return resultcontent;
    }

    public void setResultcontent(String resultcontent) {
        this.resultcontent = resultcontent;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Release record; it is static, so it can be created without an outer UpdateInfo instance.
     */
    public static class DataBean {

        private String sm_as_ID;
        private String sm_as_AppID;
        private String sm_as_ManagerID;
        private String sm_as_Name;
        private String sm_as_Image;
        /**
         * Dates, size and version number are all Strings, so ordering or arithmetic on them needs
         * parsing first. As text, "1.10" sorts before "1.9".
         */
        private String sm_as_OutDate;
        private String sm_as_Size;
        /**
         * Kept verbatim; DownloadUtil names its saved file from the text after the last slash of
         * whatever address it is given.
         */
        private String sm_as_DownLoadUrl;
        /**
         * This is one of two int fields, which default to 0 when never set, while the String
         * fields default to null.
         */
        private int sm_as_Type;
        private String sm_as_Statue;
        private String sm_as_VersionNo;
        private String sm_as_Describe;
        private String sm_as_ValidateUserID;
        private String sm_as_ValidateDate;
        private String sm_as_FailedReason;
        /**
         * IsOpen is text while IsTest below is an int, so the two flags are read differently.
         */
        private String sm_as_IsOpen;
        private int sm_as_IsTest;
        //强制更新
        private boolean ForcedUpdates = false;

        public String getSm_as_ID() {
            return sm_as_ID;
        }

        public void setSm_as_ID(String sm_as_ID) {
            this.sm_as_ID = sm_as_ID;
        }

        public String getSm_as_AppID() {
            return sm_as_AppID;
        }

        public void setSm_as_AppID(String sm_as_AppID) {
            this.sm_as_AppID = sm_as_AppID;
        }

        public String getSm_as_ManagerID() {
            return sm_as_ManagerID;
        }

        public void setSm_as_ManagerID(String sm_as_ManagerID) {
            this.sm_as_ManagerID = sm_as_ManagerID;
        }

        public String getSm_as_Name() {
            return sm_as_Name;
        }

        public void setSm_as_Name(String sm_as_Name) {
            this.sm_as_Name = sm_as_Name;
        }

        public String getSm_as_Image() {
            return sm_as_Image;
        }

        public void setSm_as_Image(String sm_as_Image) {
            this.sm_as_Image = sm_as_Image;
        }

        public String getSm_as_OutDate() {
            return sm_as_OutDate;
        }

        public void setSm_as_OutDate(String sm_as_OutDate) {
            this.sm_as_OutDate = sm_as_OutDate;
        }

        public String getSm_as_Size() {
            return sm_as_Size;
        }

        public void setSm_as_Size(String sm_as_Size) {
            this.sm_as_Size = sm_as_Size;
        }

        public String getSm_as_DownLoadUrl() {
            return sm_as_DownLoadUrl;
        }

        public void setSm_as_DownLoadUrl(String sm_as_DownLoadUrl) {
            this.sm_as_DownLoadUrl = sm_as_DownLoadUrl;
        }

        public int getSm_as_Type() {
            return sm_as_Type;
        }

        public void setSm_as_Type(int sm_as_Type) {
            this.sm_as_Type = sm_as_Type;
        }

        public String getSm_as_Statue() {
            return sm_as_Statue;
        }

        public void setSm_as_Statue(String sm_as_Statue) {
            this.sm_as_Statue = sm_as_Statue;
        }

        public String getSm_as_VersionNo() {
            return sm_as_VersionNo;
        }

        public void setSm_as_VersionNo(String sm_as_VersionNo) {
            this.sm_as_VersionNo = sm_as_VersionNo;
        }

        public String getSm_as_Describe() {
            return sm_as_Describe;
        }

        public void setSm_as_Describe(String sm_as_Describe) {
            this.sm_as_Describe = sm_as_Describe;
        }

        public String getSm_as_ValidateUserID() {
            return sm_as_ValidateUserID;
        }

        public void setSm_as_ValidateUserID(String sm_as_ValidateUserID) {
            this.sm_as_ValidateUserID = sm_as_ValidateUserID;
        }

        public String getSm_as_ValidateDate() {
            return sm_as_ValidateDate;
        }

        public void setSm_as_ValidateDate(String sm_as_ValidateDate) {
            this.sm_as_ValidateDate = sm_as_ValidateDate;
        }

        public String getSm_as_FailedReason() {
            return sm_as_FailedReason;
        }

        public void setSm_as_FailedReason(String sm_as_FailedReason) {
            this.sm_as_FailedReason = sm_as_FailedReason;
        }

        public String getSm_as_IsOpen() {
            return sm_as_IsOpen;
        }

        public void setSm_as_IsOpen(String sm_as_IsOpen) {
            this.sm_as_IsOpen = sm_as_IsOpen;
        }

        public int getSm_as_IsTest() {
            return sm_as_IsTest;
        }

        public void setSm_as_IsTest(int sm_as_IsTest) {
            this.sm_as_IsTest = sm_as_IsTest;
        }

        /**
         * This boolean accessor uses the is prefix, matching the JavaBeans convention for boolean
         * properties.
         */
        public boolean isForcedUpdates() {
            return ForcedUpdates;
        }

        /**
         * The parameter is lower-case, so the assignment reaches the field without this.
         */
        public void setForcedUpdates(boolean forcedUpdates) {
            ForcedUpdates = forcedUpdates;
        }
    }
}
