/*
 * Holds identity-card fields as strings, along with photo URLs and similarity values that are set
 * elsewhere. setIDCardInfo copies and normalises values from an OCR IDCardResult and skips any
 * value the OCR left null or empty, so calling it again with another result does not erase fields
 * that result lacks. isValidate reports whether all ten card fields it checks are present, and
 * toString prints every field for logging. The setters store their argument as given, with no
 * checks.
 */
package com.qk.auth.http;

import android.text.TextUtils;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.util.List;

public class IDCardInfo {
    private String sos_up_UserID;
    private String sos_up_CertNo;
    private String sos_up_UserName;
    private String alarmBgImg;
    private String sos_up_Address;
    private String sos_up_SigningOrganization;
    private String sos_up_ValidPeriodFrom;
    private String sos_up_ValidPeriodTo;
    /**
     * Set to "1" when the card's expiry text is 长期 (long-term) and "0" when the expiry is a date.
     * See setIDCardInfo.
     */
    private String sos_up_forever;
    private String ethnic;// 民族
    private String riskType;// 风险类型
    private String imageStatus;// 图像状态
    /**
     * When filled by setIDCardInfo, the digits are joined by hyphens (12345678 becomes
     * 1234-56-78), unlike the dotted validity dates.
     */
    private String sm_ui_Birthday;
    /**
     * When filled by setIDCardInfo, this holds "1" for 男 (male) and "0" for any other non-empty
     * gender text.
     */
    private String sm_ui_Sex;
    private String sfz_Head_PhotoUrl;
    private String sfz_Back_PhotoUrl;
    private List<String> htjc_PhotoUrls;
    private String bgImgSimilarity;// 身份证照 相似度

    public String getSos_up_UserID() {
        return sos_up_UserID;
    }

    public void setSos_up_UserID(String sos_up_UserID) {
        this.sos_up_UserID = sos_up_UserID;
    }

    public String getSos_up_CertNo() {
        return sos_up_CertNo;
    }

    public void setSos_up_CertNo(String sos_up_CertNo) {
        this.sos_up_CertNo = sos_up_CertNo;
    }

    public String getSfz_Head_PhotoUrl() {
        return sfz_Head_PhotoUrl;
    }

    public void setSfz_Head_PhotoUrl(String sfz_Head_PhotoUrl) {
        this.sfz_Head_PhotoUrl = sfz_Head_PhotoUrl;
    }

    public String getSfz_Back_PhotoUrl() {
        return sfz_Back_PhotoUrl;
    }

    public void setSfz_Back_PhotoUrl(String sfz_Back_PhotoUrl) {
        this.sfz_Back_PhotoUrl = sfz_Back_PhotoUrl;
    }

    public List<String> getHtjc_PhotoUrls() {
        return htjc_PhotoUrls;
    }

    public void setHtjc_PhotoUrls(List<String> htjc_PhotoUrls) {
        this.htjc_PhotoUrls = htjc_PhotoUrls;
    }

    public String getSos_up_UserName() {
        return sos_up_UserName;
    }

    public void setSos_up_UserName(String sos_up_UserName) {
        this.sos_up_UserName = sos_up_UserName;
    }

    public String getAlarmBgImg() {
        return alarmBgImg;
    }

    public void setAlarmBgImg(String alarmBgImg) {
        this.alarmBgImg = alarmBgImg;
    }

    public String getSos_up_Address() {
        return sos_up_Address;
    }

    public void setSos_up_Address(String sos_up_Address) {
        this.sos_up_Address = sos_up_Address;
    }

    public String getSos_up_SigningOrganization() {
        return sos_up_SigningOrganization;
    }

    public void setSos_up_SigningOrganization(String sos_up_SigningOrganization) {
        this.sos_up_SigningOrganization = sos_up_SigningOrganization;
    }

    public String getSos_up_ValidPeriodFrom() {
        return sos_up_ValidPeriodFrom;
    }

    public void setSos_up_ValidPeriodFrom(String sos_up_ValidPeriodFrom) {
        this.sos_up_ValidPeriodFrom = sos_up_ValidPeriodFrom;
    }

    public String getSos_up_ValidPeriodTo() {
        return sos_up_ValidPeriodTo;
    }

    public void setSos_up_ValidPeriodTo(String sos_up_ValidPeriodTo) {
        this.sos_up_ValidPeriodTo = sos_up_ValidPeriodTo;
    }

    public String getSos_up_forever() {
        return sos_up_forever;
    }

    public void setSos_up_forever(String sos_up_forever) {
        this.sos_up_forever = sos_up_forever;
    }

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    public String getSm_ui_Birthday() {
        return sm_ui_Birthday;
    }

    public void setSm_ui_Birthday(String sm_ui_Birthday) {
        this.sm_ui_Birthday = sm_ui_Birthday;
    }

    public String getSm_ui_Sex() {
        return sm_ui_Sex;
    }

    public void setSm_ui_Sex(String sm_ui_Sex) {
        this.sm_ui_Sex = sm_ui_Sex;
    }

    /**
     * Copies each OCR word into its field only when the word object exists and its text is
     * non-empty; otherwise the field keeps its earlier value, so results can be merged across
     * calls. Each Word becomes text through toString. A null idResult throws NullPointerException
     * on the first access.
     */
    public void setIDCardInfo(IDCardResult idResult) {
        if (idResult.getIdNumber() != null && !TextUtils.isEmpty(idResult.getIdNumber().toString())) {
            this.sos_up_CertNo = idResult.getIdNumber().toString();
        }
        if (idResult.getName() != null && !TextUtils.isEmpty(idResult.getName().toString())) {
            this.sos_up_UserName = idResult.getName().toString();
        }
        if (idResult.getAddress() != null && !TextUtils.isEmpty(idResult.getAddress().toString())) {
            this.sos_up_Address = idResult.getAddress().toString();
        }
        if (idResult.getIssueAuthority() != null && !TextUtils.isEmpty(idResult.getIssueAuthority().toString())) {
            this.sos_up_SigningOrganization = idResult.getIssueAuthority().toString();
        }
        if (idResult.getSignDate() != null && !TextUtils.isEmpty(idResult.getSignDate().toString())) {
            // An eight-digit run is split into groups of four, two and two joined by dots, so
            // 12345678 becomes 1234.56.78. Text with no eight consecutive digits passes through
            // unchanged.
            this.sos_up_ValidPeriodFrom = idResult.getSignDate().toString().replaceAll("([0-9]{4})([0-9]{2})([0-9]{2})", "$1.$2.$3");
        }
        Word expiryDate = idResult.getExpiryDate();
        if (expiryDate != null && !TextUtils.isEmpty(idResult.getExpiryDate().toString())) {
            String date = idResult.getExpiryDate().toString();
            // The word 长期 (long-term) is stored as the end date text itself. ValidPeriodTo is
            // therefore either that word or a dotted date, and sos_up_forever tells the two apart.
            if ("长期".equals(date)) {
                this.sos_up_forever = "1";
            } else {
                this.sos_up_forever = "0";
                date = date.replaceAll("([0-9]{4})([0-9]{2})([0-9]{2})", "$1.$2.$3");
            }
            this.sos_up_ValidPeriodTo = date;
        }
        if (idResult.getBirthday() != null && !TextUtils.isEmpty(idResult.getBirthday().toString())) {
            // Uses the same digit grouping as the validity dates but with hyphens, so 12345678
            // becomes 1234-56-78.
            this.sm_ui_Birthday = idResult.getBirthday().toString().replaceAll("([0-9]{4})([0-9]{2})([0-9]{2})", "$1-$2-$3");
        }
        if (idResult.getGender() != null && !TextUtils.isEmpty(idResult.getGender().toString())) {
            // Any non-empty gender text other than exactly 男 maps to "0", including unexpected OCR
            // text.
            this.sm_ui_Sex = "男".equals(idResult.getGender().toString()) ? "1" : "0";
        }
        if (idResult.getEthnic() != null && !TextUtils.isEmpty(idResult.getEthnic().toString())) {
            this.ethnic = idResult.getEthnic().toString();
        }
        // riskType and imageStatus come back as plain strings rather than Word objects, so they
        // are tested and copied directly.
        if (idResult.getRiskType() != null && !TextUtils.isEmpty(idResult.getRiskType())) {
            this.riskType = idResult.getRiskType();
        }
        if (idResult.getImageStatus() != null && !TextUtils.isEmpty(idResult.getImageStatus())) {
            this.imageStatus = idResult.getImageStatus();
        }
    }

    public String getBgImgSimilarity() {
        return bgImgSimilarity;
    }

    public void setBgImgSimilarity(String bgImgSimilarity) {
        this.bgImgSimilarity = bgImgSimilarity;
    }

    /**
     * Returns false if any of the ten card fields tested here is null or empty, since
     * TextUtils.isEmpty treats both alike. The user ID, risk type, image status, photo URLs,
     * background image and similarity are not required. A result that set every other field but
     * left out the issuing authority still fails.
     */
    public boolean isValidate() {
        if (TextUtils.isEmpty(getSos_up_CertNo()) ||
                TextUtils.isEmpty(getSos_up_UserName()) ||
                TextUtils.isEmpty(getSos_up_Address())
                || TextUtils.isEmpty(getSos_up_SigningOrganization())
                || TextUtils.isEmpty(getSos_up_ValidPeriodFrom())
                || TextUtils.isEmpty(getSos_up_ValidPeriodTo())
                || TextUtils.isEmpty(getSos_up_forever())
                || TextUtils.isEmpty(getSm_ui_Birthday())
                || TextUtils.isEmpty(getSm_ui_Sex())
                || TextUtils.isEmpty(getEthnic())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Labels the output DataBean and prints sm_ui_Birthday and sm_ui_Sex under the names
        // birthday and gender. bgImgSimilarity is not printed.
        return "DataBean{" +
                "sos_up_UserID='" + sos_up_UserID + '\'' +
                ", sos_up_CertNo='" + sos_up_CertNo + '\'' +
                ", sos_up_UserName='" + sos_up_UserName + '\'' +
                ", sos_up_Address='" + sos_up_Address + '\'' +
                ", sos_up_SigningOrganization='" + sos_up_SigningOrganization + '\'' +
                ", sos_up_ValidPeriodFrom='" + sos_up_ValidPeriodFrom + '\'' +
                ", sos_up_ValidPeriodTo='" + sos_up_ValidPeriodTo + '\'' +
                ", sos_up_forever='" + sos_up_forever + '\'' +
                ", birthday='" + sm_ui_Birthday + '\'' +
                ", gender='" + sm_ui_Sex + '\'' +
                ", ethnic='" + ethnic + '\'' +
                ", riskType='" + riskType + '\'' +
                ", imageStatus='" + imageStatus + '\'' +
                ", sfz_Head_PhotoUrl='" + sfz_Head_PhotoUrl + '\'' +
                ", sfz_Back_PhotoUrl='" + sfz_Back_PhotoUrl + '\'' +
                ", alarmBgImg='" + alarmBgImg + '\'' +
                ", htjc_PhotoUrls=" + htjc_PhotoUrls +
                '}';
    }
}
