/*
 * Holds one merchant record as a mutable object: identifiers, contact and address details,
 * registration and certificate data, payment proof, and review and marking state with their times
 * and reasons. Every field is a String with a matching public getter and setter. No constructor is
 * declared, so a new instance starts with every field null. Setters store their argument as given,
 * with no parsing or checks, so callers can fill and read the object in any order.
 */
package com.evlevia.sosjj.model;

public class MerchantInfo {
    /**
     * Identifiers, like every other field, are plain text, so an ID is kept exactly as supplied,
     * leading zeros included, and two IDs match only when their texts are equal; "007" and "7" are
     * different values.
     */
    private String sm_ai_ID;//合并商户ID
    private String sm_ai_MPropertyID;//对应小额贷3代的商户ID
    private String sm_ai_CPropertyID;//对应小额贷3代的公司ID
    private String upbank_createtime;//上标时间
    private String bank_check_time;//标处理时间
    private String hui_check_time;//会员提交时间
    /**
     * The status is held as characters, not a number, and the setter also accepts any other text
     * or null, so a caller testing it must compare with the string "1" and decide what to do with
     * anything else.
     */
    private String IsFalse;//审核状态 "0-作废，1-审核通过

    /**
     * These accessors come before the field they read and write; Java resolves fields regardless
     * of declaration order, so where that field is declared has no effect on behaviour.
     */
    public String getSm_ai_CreateTime() {
        return sm_ai_CreateTime;
    }

    public void setSm_ai_CreateTime(String sm_ai_CreateTime) {
        this.sm_ai_CreateTime = sm_ai_CreateTime;
    }

    /**
     * It is declared between accessor groups instead of with the other fields, and like them it
     * stays null until its setter runs.
     */
    private String sm_ai_CreateTime;//跟E家数据库创建时间

    public String getSm_ai_Telephone() {
        return sm_ai_Telephone;
    }

    public void setSm_ai_Telephone(String sm_ai_Telephone) {
        this.sm_ai_Telephone = sm_ai_Telephone;
    }

    private String sm_ai_Telephone;//联系电话
    private String sm_ai_FixPhoneContryCode;//联系方式
    private String sm_ai_FixPhone;//固定电话
    private String sm_ai_GoodName;//商户名称
    private String sm_ai_CompanyName;//公司名称
    private String sm_ai_Provice;//省
    private String sm_ai_City;//市
    private String sm_ai_County;//县
    private String sm_ai_Address;//公司地址
    private String sm_ai_RegTime;//注册时间
    private String sm_ai_RegMoney;//注册资金
    private String sm_ai_GoodStringroduce;//商户简介
    private String sm_ai_IncludeCert;//经营项目符合证件
    /**
     * The amount is text, so nothing here rounds or parses it: "100.50" stays "100.50", and code
     * that adds fees up must parse the text itself and deal with empty or non-numeric values.
     */
    private String sm_ai_Fee;//支付金额
    private String sm_ai_CertNo;//企业证件号码
    /**
     * The start and end of validity are separate free-form texts; nothing here checks that the
     * start comes before the end, and sorting them as strings matches time order only when all
     * share one fixed-width format, since "10" sorts before "9".
     */
    private String sm_ai_CertExpireFrom;//证件有效期起
    private String sm_ai_CertExpireTo;//证件有效期至
    private String sm_ai_CertImage;//证件图片
    private String sm_ai_ProviceCity;//选择区域
    private String sm_ai_FeeNo;//账户交易号
    private String sm_ai_FeeImage;//支付凭证
    private String sm_ai_IsPass;//通过不通过
    private String sm_ai_Date;//审核通过时间
    private String sm_ai_FailReason;//未通过原因
    private String sm_ai_CancelDate;//作废时间
    private String sm_ai_ManagerID;//审核人
    private String sm_ai_CManagerID;//Client客户经理
    private String sm_ai_PPropertyID;//上级公司ID
    /**
     * The marking state is a code in text form with no enum behind it, so an unlisted value such
     * as "5" is stored just like the listed codes, and callers must handle values outside the
     * listed ones.
     */
    private String sm_ai_BCheckState;//标注1、录入信息2.、审核通过3、录标成功4.审核未通过
    private String sm_ai_BFailReason;//标注审核未通过原因
    private String sm_ai_IsDelete;//是否删除
    /**
     * Unlike the sm_ai_ fields this name is lowercase with underscores, and its accessors near the
     * end of the class copy it literally as getShort_name and setShort_name.
     */
    private String short_name;

    public String getSm_ai_RegTime() {
        return sm_ai_RegTime;
    }

    public void setSm_ai_RegTime(String sm_ai_RegTime) {
        this.sm_ai_RegTime = sm_ai_RegTime;
    }

    public String getSm_ai_RegMoney() {
        return sm_ai_RegMoney;
    }

    public void setSm_ai_RegMoney(String sm_ai_RegMoney) {
        this.sm_ai_RegMoney = sm_ai_RegMoney;
    }

    public String getSm_ai_GoodStringroduce() {
        return sm_ai_GoodStringroduce;
    }

    public void setSm_ai_GoodStringroduce(String sm_ai_GoodStringroduce) {
        this.sm_ai_GoodStringroduce = sm_ai_GoodStringroduce;
    }

    public String getSm_ai_IncludeCert() {
        return sm_ai_IncludeCert;
    }

    public void setSm_ai_IncludeCert(String sm_ai_IncludeCert) {
        this.sm_ai_IncludeCert = sm_ai_IncludeCert;
    }

    public String getSm_ai_Fee() {
        return sm_ai_Fee;
    }

    public void setSm_ai_Fee(String sm_ai_Fee) {
        this.sm_ai_Fee = sm_ai_Fee;
    }

    public String getSm_ai_CertNo() {
        return sm_ai_CertNo;
    }

    public void setSm_ai_CertNo(String sm_ai_CertNo) {
        this.sm_ai_CertNo = sm_ai_CertNo;
    }

    public String getSm_ai_CertExpireFrom() {
        return sm_ai_CertExpireFrom;
    }

    public void setSm_ai_CertExpireFrom(String sm_ai_CertExpireFrom) {
        this.sm_ai_CertExpireFrom = sm_ai_CertExpireFrom;
    }

    public String getSm_ai_CertExpireTo() {
        return sm_ai_CertExpireTo;
    }

    public void setSm_ai_CertExpireTo(String sm_ai_CertExpireTo) {
        this.sm_ai_CertExpireTo = sm_ai_CertExpireTo;
    }

    public String getSm_ai_CertImage() {
        return sm_ai_CertImage;
    }

    public void setSm_ai_CertImage(String sm_ai_CertImage) {
        this.sm_ai_CertImage = sm_ai_CertImage;
    }

    public String getSm_ai_ProviceCity() {
        return sm_ai_ProviceCity;
    }

    public void setSm_ai_ProviceCity(String sm_ai_ProviceCity) {
        this.sm_ai_ProviceCity = sm_ai_ProviceCity;
    }

    public String getSm_ai_FeeNo() {
        return sm_ai_FeeNo;
    }

    public void setSm_ai_FeeNo(String sm_ai_FeeNo) {
        this.sm_ai_FeeNo = sm_ai_FeeNo;
    }

    public String getSm_ai_FeeImage() {
        return sm_ai_FeeImage;
    }

    public void setSm_ai_FeeImage(String sm_ai_FeeImage) {
        this.sm_ai_FeeImage = sm_ai_FeeImage;
    }

    public String getSm_ai_IsPass() {
        return sm_ai_IsPass;
    }

    public void setSm_ai_IsPass(String sm_ai_IsPass) {
        this.sm_ai_IsPass = sm_ai_IsPass;
    }

    public String getSm_ai_Date() {
        return sm_ai_Date;
    }

    public void setSm_ai_Date(String sm_ai_Date) {
        this.sm_ai_Date = sm_ai_Date;
    }

    public String getSm_ai_FailReason() {
        return sm_ai_FailReason;
    }

    public void setSm_ai_FailReason(String sm_ai_FailReason) {
        this.sm_ai_FailReason = sm_ai_FailReason;
    }

    public String getSm_ai_CancelDate() {
        return sm_ai_CancelDate;
    }

    public void setSm_ai_CancelDate(String sm_ai_CancelDate) {
        this.sm_ai_CancelDate = sm_ai_CancelDate;
    }

    public String getSm_ai_ManagerID() {
        return sm_ai_ManagerID;
    }

    public void setSm_ai_ManagerID(String sm_ai_ManagerID) {
        this.sm_ai_ManagerID = sm_ai_ManagerID;
    }

    public String getSm_ai_CManagerID() {
        return sm_ai_CManagerID;
    }

    public void setSm_ai_CManagerID(String sm_ai_CManagerID) {
        this.sm_ai_CManagerID = sm_ai_CManagerID;
    }

    public String getSm_ai_PPropertyID() {
        return sm_ai_PPropertyID;
    }

    public void setSm_ai_PPropertyID(String sm_ai_PPropertyID) {
        this.sm_ai_PPropertyID = sm_ai_PPropertyID;
    }

    public String getSm_ai_BCheckState() {
        return sm_ai_BCheckState;
    }

    public void setSm_ai_BCheckState(String sm_ai_BCheckState) {
        this.sm_ai_BCheckState = sm_ai_BCheckState;
    }

    public String getSm_ai_BFailReason() {
        return sm_ai_BFailReason;
    }

    public void setSm_ai_BFailReason(String sm_ai_BFailReason) {
        this.sm_ai_BFailReason = sm_ai_BFailReason;
    }

    public String getSm_ai_IsDelete() {
        return sm_ai_IsDelete;
    }

    public void setSm_ai_IsDelete(String sm_ai_IsDelete) {
        this.sm_ai_IsDelete = sm_ai_IsDelete;
    }

    public String getSm_ai_FixPhoneContryCode() {
        return sm_ai_FixPhoneContryCode;
    }

    public void setSm_ai_FixPhoneContryCode(String sm_ai_FixPhoneContryCode) {
        this.sm_ai_FixPhoneContryCode = sm_ai_FixPhoneContryCode;
    }

    public String getSm_ai_FixPhone() {
        return sm_ai_FixPhone;
    }

    public void setSm_ai_FixPhone(String sm_ai_FixPhone) {
        this.sm_ai_FixPhone = sm_ai_FixPhone;
    }

    public String getSm_ai_CompanyName() {
        return sm_ai_CompanyName;
    }

    public void setSm_ai_CompanyName(String sm_ai_CompanyName) {
        this.sm_ai_CompanyName = sm_ai_CompanyName;
    }

    public String getSm_ai_Provice() {
        return sm_ai_Provice;
    }

    public void setSm_ai_Provice(String sm_ai_Provice) {
        this.sm_ai_Provice = sm_ai_Provice;
    }

    public String getSm_ai_City() {
        return sm_ai_City;
    }

    public void setSm_ai_City(String sm_ai_City) {
        this.sm_ai_City = sm_ai_City;
    }

    public String getSm_ai_County() {
        return sm_ai_County;
    }

    public void setSm_ai_County(String sm_ai_County) {
        this.sm_ai_County = sm_ai_County;
    }

    public String getSm_ai_Address() {
        return sm_ai_Address;
    }

    public void setSm_ai_Address(String sm_ai_Address) {
        this.sm_ai_Address = sm_ai_Address;
    }

    public String getSm_ai_GoodName() {
        return sm_ai_GoodName;
    }

    public void setSm_ai_GoodName(String sm_ai_GoodName) {
        this.sm_ai_GoodName = sm_ai_GoodName;
    }

    /**
     * The accessors for the first-declared fields sit here, far from their declarations; the order
     * of members in the file does not change what any accessor does.
     */
    public String getSm_ai_ID() {
        return sm_ai_ID;
    }

    public void setSm_ai_ID(String sm_ai_ID) {
        this.sm_ai_ID = sm_ai_ID;
    }

    public String getSm_ai_MPropertyID() {
        return sm_ai_MPropertyID;
    }

    public void setSm_ai_MPropertyID(String sm_ai_MPropertyID) {
        this.sm_ai_MPropertyID = sm_ai_MPropertyID;
    }

    public String getSm_ai_CPropertyID() {
        return sm_ai_CPropertyID;
    }

    public void setSm_ai_CPropertyID(String sm_ai_CPropertyID) {
        this.sm_ai_CPropertyID = sm_ai_CPropertyID;
    }

    /**
     * Accessor names for these time fields keep the field names' underscores and lowercase, for
     * example getUpbank_createtime, not a camel-case form.
     */
    public String getUpbank_createtime() {
        return upbank_createtime;
    }

    public void setUpbank_createtime(String upbank_createtime) {
        this.upbank_createtime = upbank_createtime;
    }

    public String getBank_check_time() {
        return bank_check_time;
    }

    public void setBank_check_time(String bank_check_time) {
        this.bank_check_time = bank_check_time;
    }

    public String getHui_check_time() {
        return hui_check_time;
    }

    public void setHui_check_time(String hui_check_time) {
        this.hui_check_time = hui_check_time;
    }

    public String getIsFalse() {
        return IsFalse;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so this plain
     * assignment already writes the field IsFalse without needing this.
     */
    public void setIsFalse(String isFalse) {
        IsFalse = isFalse;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
