/*
 * Holds one user's profile, ID-card, wallet, merchant and binding data as plain string fields,
 * plus one Gson JsonElement for merchant certification data. Most members are plain getters and
 * setters that store and return values unchanged. A few methods turn stored strings into answers
 * instead: several flags count as true only when equal to "1", some when merely non-empty or
 * empty, and merchant status depends on whether the JSON element is present. isValidate combines
 * ten identity fields into one completeness check. Setters that take a boolean write the string
 * codes that the matching checks read back.
 */
package com.evlevia.sosjj.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class HlyUserInfo {
    //用户信息
    private String sm_ui_ID;  //ID
    private String sm_ui_UserCode; //用户编码
    private String sm_ui_FactName; //真实名字
    private String pass_real_cert_name; //钱包身份证姓名
    private String sm_ui_Name; //用户名
    private String sm_ui_HeadImage; //头像
    private String sm_ui_JobID; //工作
    private String sm_ui_EducationID; //学历
    private String sm_ui_RoleID; //权限等级
    private String sm_ui_extensionID;//推广id
    private String sm_ui_Phone;//用户手机号
    private String ethnic; //用户民族
    private String sm_ui_Birthday;//用户出生日期
    private String organ_name; //用户发证机关
    private String sm_ui_WechatNo;//用户微信
    private String sm_ui_QQNo; //用户QQ
    private String sm_ui_Sex; //用户性别

    /**
     * True only when every one of ten identity fields is neither null nor empty: real name,
     * certificate number, address, issuing authority, validity start and end, the long-term flag,
     * birthday, sex and ethnicity. Some are read directly and some through getters, and the
     * getters return the raw field, so the result is the same. Only emptiness is tested, not
     * content, so a forever_flag of "0" passes just as "1" does. A record missing only its
     * issue_date fails.
     */
    public boolean isValidate() {
        return !TextUtils.isEmpty(sm_ui_FactName) &&
                !TextUtils.isEmpty(sm_ui_CertNo) &&
                !TextUtils.isEmpty(sm_ui_Address) &&
                !TextUtils.isEmpty(organ_name) &&
                !TextUtils.isEmpty(issue_date) &&
                !TextUtils.isEmpty(validity_period) &&
                !TextUtils.isEmpty(forever_flag) &&
                !TextUtils.isEmpty(getSm_ui_Birthday()) &&
                !TextUtils.isEmpty(getSm_ui_Sex()) &&
                !TextUtils.isEmpty(getEthnic());
    }

    private String sm_ui_Email; //用户电子邮箱
    private String sm_ui_Provice; //用户省
    private String sm_ui_City; //用户市
    private String sm_ui_County; //用户县
    private String sm_ui_ProviceName; //用户省名称
    private String sm_ui_CityName; //用户市名称
    private String sm_ui_CountyName; //用户县名称
    private String sm_ui_JobName; //工作名称
    private String sm_ui_EducationName; //学历名称
    private String sm_ui_RoleName; //权限等级名称
    private String sm_ui_SexName; //性别名称
    private String sm_ui_Marray; //婚姻状况名称
    private String sm_ui_ShowStateName; //显示状态名称
    private String sm_ui_ExtensionURL; //推广链接
    private String sm_ui_CertNo; //用户证件号
    private String sm_ui_Address; //详细地址
    private String sm_ui_MarryStatus; //用户婚姻状况
    private String sm_ui_CreateTime; //用户创建时间
    private String sm_ui_IsDelete; //是否被删除
    private String sm_ui_CancelerID; //注销管理员
    private String sm_ui_CancelTime; //注销时间
    private String sm_ui_CancelReason; //注销原因
    private String sm_ui_Freeze; //冻结账户
    private String token;
    private String sm_ui_FromType; //注册来源
    private String YXCode;//云信id
    private String YXToken;//云信token
    private String IsCombine;//是否被合并
    private String PUserId;//主账户id
    private String CombineTime;//合并时间
    private String AccType;//账户类型
    private String Code;
    private String unionId; //用户微信 唯一标识
    private String cert_image_front; //钱包身份证信息正面图片
    private String cert_image_back; //钱包身份证信息反面图片
    private String issue_date; // 身份证有效期开始时间，
    private String validity_period;//身份证有效期结束时间，
    /**
     * Per its comment "0" means no and "1" means yes, but isValidate only checks that it is
     * non-empty.
     */
    private String forever_flag; //是否长期有效, 0否、1：是，
    /**
     * Read as a boolean by isHlyPassRealCert, which accepts only "1", and set to "1" by
     * setHlyRealCertPassed; any other value, including null, counts as not passed.
     */
    private String pass_real_cert; //是否验证身份证，0否、1：是，
    /**
     * isMerchantPassed compares this to one exact Chinese status text. Any other wording,
     * including surrounding spaces, counts as not passed.
     */
    private String sm_ui_PassState; //商家认证状态
    private String sm_ui_PartnerType; //商家子商户号

    //电子钱包是否开通
    private String openEwallet;
    private String openEwalletName;
    /**
     * isNeedSetPayPass treats only "1" as true. The boolean setter writes "" rather than "0" for
     * false; both read back as false.
     */
    private String needSetPayPass; //是否需要设置支付密码,1:需要设置

    /**
     * Here, unlike the "1" flags, any non-empty value means true, so even "0" enables multiple
     * logins; only null or "" disables them.
     */
    private String allow_multi_login; //非空时允许同时登录
    //代理商名字
    private String proxyInfoName;

    /**
     * Read in reverse by hasStore: an empty or null value means the user already has a store, and
     * any content means they do not.
     */
    private String allow_apply_store; //为空时视为已有门店


    //服务商名字
    private String platServiceName;
    //代理商id
    private String spreadId;
    //商家认证信息
    private JsonElement OrganData;

    /**
     * No setter for this field appears in the class, and its getter returns display text rather
     * than the stored value.
     */
    private String open_wechat;//微信绑定
    private String publicName;
    private String publicNo;
    //交易类型
    private String tradeType;
    private String tradeTypeName;

    /**
     * 平民用户
     */
    @Expose
    public static final String CIVILIAN = "1";
    /**
     * 商户
     */
    @Expose
    public static final String MERCHANT = "2";


    /**
     * Exact-match test against the pass-state text; a null state gives false without throwing,
     * because equals is called on the literal.
     */
    public boolean isMerchantPassed() {
        return "已通过".equals(sm_ui_PassState);
    }

    /**
     * 是否为商户
     */
    public boolean isMerchant() {
        // Only a Java null counts as "not a merchant". Any element, including an empty JSON object
        // or a JsonNull instance, makes this true, and the content is never inspected.
        return OrganData != null;
    }


    /**
     * Only a setter exists for the pass state; callers read it through isMerchantPassed, not a
     * getter.
     */
    public void setSm_ui_PassState(String sm_ui_PassState) {
        this.sm_ui_PassState = sm_ui_PassState;
    }

    public String getSm_ui_PartnerType() {
        return sm_ui_PartnerType;
    }

    public void setSm_ui_PartnerType(String sm_ui_PartnerType) {
        this.sm_ui_PartnerType = sm_ui_PartnerType;
    }

    /**
     * True only for the exact string "1". Null, "0", "" or any other value means the wallet is not
     * opened.
     */
    public boolean isOpenedEwallet() {
        return "1".equals(openEwallet);

    }

    /**
     * Writes "1" for true and "0" for false, so isOpenedEwallet reads the same value back. Unlike
     * setNeedSetPayPass, false is stored as "0" here, not "".
     */
    public void setOpenEwallet(boolean openEwallet) {
        this.openEwallet = openEwallet ? "1" : "0";
    }

    public String getOpenEwalletName() {
        return openEwalletName;
    }

    public void setOpenEwalletName(String openEwalletName) {
        this.openEwalletName = openEwalletName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Calling equals on the literal "1" means a null field gives false rather than an exception.
     */
    public boolean isNeedSetPayPass() {
        return "1".equals(needSetPayPass);
    }

    /**
     * Stores "1" for true and an empty string for false; isNeedSetPayPass treats both "" and null
     * as false.
     */
    public void setNeedSetPayPass(boolean needSetPayPass) {
        this.needSetPayPass = needSetPayPass ? "1" : "";
    }

    /**
     * Returns a boolean despite its getter-style name. A later call to setAllow_multi_login with
     * any non-empty string, such as "0", makes this return true.
     */
    public boolean getAllow_multi_login() {
        return !TextUtils.isEmpty(allow_multi_login);
    }

    /**
     * Takes the raw string, not a boolean, so the caller decides which text is stored; only its
     * emptiness matters to the getter.
     */
    public void setAllow_multi_login(String allow_multi_login) {
        this.allow_multi_login = allow_multi_login;
    }

    /**
     * Returns true when allow_apply_store is null or "", so a user whose data never set that field
     * is treated as already having a store.
     */
    public boolean hasStore() {
        return TextUtils.isEmpty(allow_apply_store);
    }

    public String getPublicNo() {
        return publicNo;
    }

    public void setPublicNo(String publicNo) {
        this.publicNo = publicNo;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }



    /**
     * No setter for proxyInfoName appears in the class, so this value cannot be changed through a
     * setter call.
     */
    public String getProxyInfoName() {

        return proxyInfoName;
    }

    public String getSpreadId() {
        return spreadId;
    }

    public void setSpreadId(String spreadId) {
        this.spreadId = spreadId;
    }

    public String getPlatServiceName() {
        return platServiceName;
    }

    public void setPlatServiceName(String platServiceName) {
        this.platServiceName = platServiceName;
    }



    /**
     * Returns the element itself rather than a copy, so changes a caller makes to a JsonObject
     * inside it show up in this object and in isMerchant's view of it.
     */
    public JsonElement getOrganData() {
        return OrganData;
    }

    /**
     * Assigning null here makes isMerchant return false; any non-null element, empty or not, makes
     * it return true.
     */
    public void setOrganData(JsonElement organData) {
        OrganData = organData;
    }


    public String getSm_ui_ID() {
        return sm_ui_ID;
    }

    public void setSm_ui_ID(String sm_ui_ID) {
        this.sm_ui_ID = sm_ui_ID;
    }

    public String getSm_ui_UserCode() {
        return sm_ui_UserCode;
    }

    public void setSm_ui_UserCode(String sm_ui_UserCode) {
        this.sm_ui_UserCode = sm_ui_UserCode;
    }

    public String getSm_ui_FactName() {
        return sm_ui_FactName;
    }

    public void setSm_ui_FactName(String sm_ui_FactName) {
        this.sm_ui_FactName = sm_ui_FactName;
    }

    public String getSm_ui_Name() {
        return sm_ui_Name;
    }

    public void setSm_ui_Name(String sm_ui_Name) {
        this.sm_ui_Name = sm_ui_Name;
    }

    public String getPass_real_cert_name() {
        return pass_real_cert_name;
    }

    public void setPass_real_cert_name(String pass_real_cert_name) {
        this.pass_real_cert_name = pass_real_cert_name;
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

    public String getSm_ui_RoleID() {
        return sm_ui_RoleID;
    }

    public void setSm_ui_RoleID(String sm_ui_RoleID) {
        this.sm_ui_RoleID = sm_ui_RoleID;
    }

    public String getSm_ui_extensionID() {
        return sm_ui_extensionID;
    }

    public void setSm_ui_extensionID(String sm_ui_extensionID) {
        this.sm_ui_extensionID = sm_ui_extensionID;
    }

    public String getSm_ui_Phone() {
        return sm_ui_Phone;
    }

    public void setSm_ui_Phone(String sm_ui_Phone) {
        this.sm_ui_Phone = sm_ui_Phone;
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

    public String getEthnic() {
        return ethnic;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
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

    public String getSm_ui_Sex() {
        return sm_ui_Sex;
    }

    public void setSm_ui_Sex(String sm_ui_Sex) {
        this.sm_ui_Sex = sm_ui_Sex;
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

    public String getSm_ui_Address() {
        return sm_ui_Address;
    }

    public void setSm_ui_Address(String sm_ui_Address) {
        this.sm_ui_Address = sm_ui_Address;
    }

    public String getSm_ui_MarryStatus() {
        return sm_ui_MarryStatus;
    }

    public void setSm_ui_MarryStatus(String sm_ui_MarryStatus) {
        this.sm_ui_MarryStatus = sm_ui_MarryStatus;
    }

    public String getSm_ui_CertNo() {
        return sm_ui_CertNo;
    }

    public void setSm_ui_CertNo(String sm_ui_CertNo) {
        this.sm_ui_CertNo = sm_ui_CertNo;
    }

    public String getSm_ui_IsDelete() {
        return sm_ui_IsDelete;
    }

    public void setSm_ui_IsDelete(String sm_ui_IsDelete) {
        this.sm_ui_IsDelete = sm_ui_IsDelete;
    }

    public String getSm_ui_CancelReason() {
        return sm_ui_CancelReason;
    }

    public void setSm_ui_CancelReason(String sm_ui_CancelReason) {
        this.sm_ui_CancelReason = sm_ui_CancelReason;
    }

    public String getSm_ui_CancelerID() {
        return sm_ui_CancelerID;
    }

    public void setSm_ui_CancelerID(String sm_ui_CancelerID) {
        this.sm_ui_CancelerID = sm_ui_CancelerID;
    }


    public String getSm_ui_CreateTime() {
        return sm_ui_CreateTime;
    }

    public void setSm_ui_CreateTime(String sm_ui_CreateTime) {
        this.sm_ui_CreateTime = sm_ui_CreateTime;
    }



    public String getSm_ui_CancelTime() {
        return sm_ui_CancelTime;
    }

    public void setSm_ui_CancelTime(String sm_ui_CancelTime) {
        this.sm_ui_CancelTime = sm_ui_CancelTime;
    }

    public String getSm_ui_Freeze() {
        return sm_ui_Freeze;
    }

    public void setSm_ui_Freeze(String sm_ui_Freeze) {
        this.sm_ui_Freeze = sm_ui_Freeze;
    }

    public String getSm_ui_FromType() {
        return sm_ui_FromType;
    }

    public void setSm_ui_FromType(String sm_ui_FromType) {
        this.sm_ui_FromType = sm_ui_FromType;
    }

    public String getYXCode() {
        return YXCode;
    }

    public void setYXCode(String YXCode) {
        this.YXCode = YXCode;
    }

    public String getYXToken() {
        return YXToken;
    }

    public void setYXToken(String YXToken) {
        this.YXToken = YXToken;
    }

    public String getIsCombine() {
        return IsCombine;
    }

    public void setIsCombine(String isCombine) {
        IsCombine = isCombine;
    }

    public String getPUserId() {
        return PUserId;
    }

    public void setPUserId(String PUserId) {
        this.PUserId = PUserId;
    }

    public String getCombineTime() {
        return CombineTime;
    }

    public void setCombineTime(String combineTime) {
        CombineTime = combineTime;
    }

    public String getAccType() {
        return AccType;
    }

    public void setAccType(String accType) {
        AccType = accType;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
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

    /**
     * Returns the raw code; isHlyPassRealCert gives the boolean view of the same field.
     */
    public String getPass_real_cert() {
        return pass_real_cert;
    }

    /**
     * 是否通过实名认证
     */
    public boolean isHlyPassRealCert() {
        // Only the exact string "1" counts as passed; "0", "" and null all give false.
        return "1".equals(pass_real_cert);
    }

    /**
     * 设置实名认证通过
     */
    public void setHlyRealCertPassed() {
        // Sets the same field as setPass_real_cert("1"), so isHlyPassRealCert returns true
        // afterwards and getPass_real_cert returns "1".
        this.pass_real_cert = "1";
    }

    /**
     * Any string is accepted; only "1" will later make isHlyPassRealCert return true.
     */
    public void setPass_real_cert(String pass_real_cert) {
        this.pass_real_cert = pass_real_cert;
    }

    public String getSm_ui_JobName() {
        return sm_ui_JobName;
    }

    public void setSm_ui_JobName(String sm_ui_JobName) {
        this.sm_ui_JobName = sm_ui_JobName;
    }

    public String getSm_ui_EducationName() {
        return sm_ui_EducationName;
    }

    public void setSm_ui_EducationName(String sm_ui_EducationName) {
        this.sm_ui_EducationName = sm_ui_EducationName;
    }

    public String getSm_ui_RoleName() {
        return sm_ui_RoleName;
    }

    public void setSm_ui_RoleName(String sm_ui_RoleName) {
        this.sm_ui_RoleName = sm_ui_RoleName;
    }

    public String getSm_ui_SexName() {
        return sm_ui_SexName;
    }

    public void setSm_ui_SexName(String sm_ui_SexName) {
        this.sm_ui_SexName = sm_ui_SexName;
    }

    public String getSm_ui_Marray() {
        return sm_ui_Marray;
    }

    public void setSm_ui_Marray(String sm_ui_Marray) {
        this.sm_ui_Marray = sm_ui_Marray;
    }

    public String getSm_ui_ShowStateName() {
        return sm_ui_ShowStateName;
    }

    public void setSm_ui_ShowStateName(String sm_ui_ShowStateName) {
        this.sm_ui_ShowStateName = sm_ui_ShowStateName;
    }

    public String getSm_ui_ProviceName() {
        return sm_ui_ProviceName;
    }

    public void setSm_ui_ProviceName(String sm_ui_ProviceName) {
        this.sm_ui_ProviceName = sm_ui_ProviceName;
    }

    public String getSm_ui_CityName() {
        return sm_ui_CityName;
    }

    public void setSm_ui_CityName(String sm_ui_CityName) {
        this.sm_ui_CityName = sm_ui_CityName;
    }

    public String getSm_ui_CountyName() {
        return sm_ui_CountyName;
    }

    public void setSm_ui_CountyName(String sm_ui_CountyName) {
        this.sm_ui_CountyName = sm_ui_CountyName;
    }

    public String getSm_ui_ExtensionURL() {
        return sm_ui_ExtensionURL;
    }

    public void setSm_ui_ExtensionURL(String sm_ui_ExtensionURL) {
        this.sm_ui_ExtensionURL = sm_ui_ExtensionURL;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }


    /**
     * Maps the stored flag to display text, not to the raw value: "1" becomes the bound label, and
     * anything else, including null, becomes an empty string. Callers therefore cannot tell "0"
     * from an unset value through this method.
     */
    public String getOpen_wechat() {
        return "1".equals(open_wechat)?"已绑定":"";
    }
}
