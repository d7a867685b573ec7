/*
 * Models a user profile response: UserInfo extends CommonResult and carries one sm_UserInfo
 * payload in data, while SysSetting holds key/value rows listed inside that payload. Most of
 * sm_UserInfo is plain fields with getters and setters, but several getters derive their answer
 * rather than return a field. Real-name status text comes from three string codes, and ID-card
 * completeness combines a local flag with the attached HlyUserInfo. Liveness and background checks
 * depend only on whether similarity strings are non-empty, settings are found by scanning the
 * SysSetting list, and a fallback sign-up URL is built lazily from the user ID.
 */
package com.evlevia.sosjj.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo extends CommonResult {
    /**
     * Status codes are strings, so getRealNameStatusTxt matches them by string value; an int 1
     * from elsewhere must be converted to "1" first.
     */
    public static final String REALNAME_STATUS_NOT_START = "1";
    public static final String REALNAME_STATUS_ING = "2";
    public static final String REALNAME_STATUS_PASSED = "3";

    /**
     * Stays null until setData is called or a deserializer fills it, so callers must check it
     * before reaching into the profile.
     */
    private sm_UserInfo data;

    public sm_UserInfo getData() {
        return data;
    }

    public void setData(sm_UserInfo data) {
        this.data = data;
    }

    /**
     * Profile payload whose derived getters read several fields together, so a change to one field
     * can change the result of more than one method.
     */
    public class sm_UserInfo implements Serializable {
        /**
         * Read by both hasIdCardNumAndName() and isHasIdCardNumAndName(); it defaults to false
         * when no value is supplied.
         */
        private boolean hasIdCardNumAndName = false;
        private String sm_ui_ExtensionURL;
        private String sm_ui_CreateTime;
        private String sm_ui_Address;
        private String sm_ui_CityName;
        private String sm_ui_CountyName;
        private String sm_ui_County;
        private String sm_ui_Birthday;
        private String sm_ui_Provice;
        private String sm_ui_Phone;
        private String sm_ui_Email;
        private String sm_ui_SexName;
        private String sm_ui_Name;
        private String sm_ui_EducationName;
        private String sm_ui_CertNo;
        private String sm_ui_EducationID;
        private String sm_ui_ID;
        private String sm_ui_UserCode;
        private String sm_ui_JobName;
        private String sm_ui_JobID;
        private String sm_ui_HeadImage;

        private String sm_ui_City;
        private String sm_ui_IsDelete;
        private String sm_ui_extensionID;

        private String sos_sui_NickName;

        public String getSm_ui_extensionID() {
            return sm_ui_extensionID;
        }

        public void setSm_ui_extensionID(String sm_ui_extensionID) {
            this.sm_ui_extensionID = sm_ui_extensionID;
        }

        public String getSm_ui_IsDelete() {
            return sm_ui_IsDelete;
        }

        public void setSm_ui_IsDelete(String sm_ui_IsDelete) {
            this.sm_ui_IsDelete = sm_ui_IsDelete;
        }

        public String getSm_ui_City() {
            return sm_ui_City;
        }

        public void setSm_ui_City(String sm_ui_City) {
            this.sm_ui_City = sm_ui_City;
        }

        public String getSm_ui_Sex() {
            return sm_ui_Sex;
        }

        public void setSm_ui_Sex(String sm_ui_Sex) {
            this.sm_ui_Sex = sm_ui_Sex;
        }

        private String sm_ui_Sex;

        public String getSm_ui_JobID() {
            return sm_ui_JobID;
        }

        public void setSm_ui_JobID(String sm_ui_JobID) {
            this.sm_ui_JobID = sm_ui_JobID;
        }

        public String getSm_ui_HeadImage() {
            return sm_ui_HeadImage;
        }

        public void setSm_ui_HeadImage(String sm_ui_HeadImage) {
            this.sm_ui_HeadImage = sm_ui_HeadImage;
        }

        private String sm_ui_RoleID;

        public String getSm_ui_RoleID() {
            return sm_ui_RoleID;
        }

        public void setSm_ui_RoleID(String sm_ui_RoleID) {
            this.sm_ui_RoleID = sm_ui_RoleID;
        }

        private String sm_ui_ShowStateName;

        public String getSm_ui_ShowStateName() {
            return sm_ui_ShowStateName;
        }

        public void setSm_ui_ShowStateName(String sm_ui_ShowStateName) {
            this.sm_ui_ShowStateName = sm_ui_ShowStateName;
        }

        public String getSm_ui_ExtensionURL() {
            return sm_ui_ExtensionURL;
        }

        public void setSm_ui_ExtensionURL(String sm_ui_ExtensionURL) {
            this.sm_ui_ExtensionURL = sm_ui_ExtensionURL;
        }

        public String getSm_ui_CreateTime() {
            return sm_ui_CreateTime;
        }

        public void setSm_ui_CreateTime(String sm_ui_CreateTime) {
            this.sm_ui_CreateTime = sm_ui_CreateTime;
        }

        public String getSm_ui_Address() {
            return sm_ui_Address;
        }

        public void setSm_ui_Address(String sm_ui_Address) {
            this.sm_ui_Address = sm_ui_Address;
        }

        public String getSm_ui_CityName() {
            return sm_ui_CityName;
        }

        public String getSm_ui_RoleName() {
            return sm_ui_RoleName;
        }

        public void setSm_ui_RoleName(String sm_ui_RoleName) {
            this.sm_ui_RoleName = sm_ui_RoleName;
        }

        private String sm_ui_RoleName;

        public void setSm_ui_CityName(String sm_ui_CityName) {
            this.sm_ui_CityName = sm_ui_CityName;
        }

        public String getSm_ui_CountyName() {
            return sm_ui_CountyName;
        }

        public void setSm_ui_CountyName(String sm_ui_CountyName) {
            this.sm_ui_CountyName = sm_ui_CountyName;
        }

        public String getSm_ui_County() {
            return sm_ui_County;
        }

        public String getSm_ui_Birthday() {
            return sm_ui_Birthday;
        }

        public void setSm_ui_Birthday(String sm_ui_Birthday) {
            this.sm_ui_Birthday = sm_ui_Birthday;
        }

        public String getSm_ui_Provice() {
            return sm_ui_Provice;
        }

        public void setSm_ui_Provice(String sm_ui_Provice) {
            this.sm_ui_Provice = sm_ui_Provice;
        }

        public String getSm_ui_Phone() {
            return sm_ui_Phone;
        }

        public void setSm_ui_Phone(String sm_ui_Phone) {
            this.sm_ui_Phone = sm_ui_Phone;
        }

        public void setSm_ui_County(String sm_ui_County) {
            this.sm_ui_County = sm_ui_County;
        }

        public String getSm_ui_Email() {
            return sm_ui_Email;
        }

        public void setSm_ui_Email(String sm_ui_Email) {
            this.sm_ui_Email = sm_ui_Email;
        }

        public String getSm_ui_SexName() {
            return sm_ui_SexName;
        }

        public void setSm_ui_SexName(String sm_ui_SexName) {
            this.sm_ui_SexName = sm_ui_SexName;
        }

        public String getSm_ui_Name() {
            return sm_ui_Name;
        }

        public void setSm_ui_Name(String sm_ui_Name) {
            this.sm_ui_Name = sm_ui_Name;
        }

        public String getSm_ui_EducationName() {
            return sm_ui_EducationName;
        }

        public void setSm_ui_EducationName(String sm_ui_EducationName) {
            this.sm_ui_EducationName = sm_ui_EducationName;
        }

        public String getSm_ui_CertNo() {
            return sm_ui_CertNo;
        }

        public void setSm_ui_CertNo(String sm_ui_CertNo) {
            this.sm_ui_CertNo = sm_ui_CertNo;
        }

        public String getSm_ui_EducationID() {
            return sm_ui_EducationID;
        }

        public void setSm_ui_EducationID(String sm_ui_EducationID) {
            this.sm_ui_EducationID = sm_ui_EducationID;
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

        public String getSm_ui_JobName() {
            return sm_ui_JobName;
        }

        public void setSm_ui_JobName(String sm_ui_JobName) {
            this.sm_ui_JobName = sm_ui_JobName;
        }

        /**
         * Kept apart from the hlyuser token; getHlytoken never reads this field.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Expected to hold one of the three REALNAME_STATUS_* codes, but any string or null can be
         * stored.
         */
        private String RealNameStatus;
        public String getRealNameStatus() {
            return RealNameStatus;
        }

        @Deprecated
        public String getRealNameStatusTxt(){
            String status = getRealNameStatus();
            // Switching on a String calls hashCode on it, so a null status throws
            // NullPointerException here instead of reaching the default return.
            switch (status) {
                case REALNAME_STATUS_NOT_START:
                    return "未认证";
                case REALNAME_STATUS_ING:
                    return "审核中";
                case REALNAME_STATUS_PASSED:
                    return "已认证";
            }
            // Any unmatched code, such as "4" or "", falls through to the same text as
            // REALNAME_STATUS_NOT_START.
            return "未认证";
        }

        public void setRealNameStatus(String realNameStatus) {
            RealNameStatus = realNameStatus;
        }

        private String txl_ID;

        public String getTxl_ID() {
            return txl_ID;
        }

        public void setTxl_ID(String txl_ID) {
            this.txl_ID = txl_ID;
        }

        /**
         * Stored as an int so both setter overloads can write it; only the exact value 1 reads as
         * true.
         */
        private int hasIDCardPicture;

        public String getSos_sui_NickName() {
            return sos_sui_NickName;
        }

        public void setSos_sui_NickName(String sos_sui_NickName) {
            this.sos_sui_NickName = sos_sui_NickName;
        }
        /**
         * Compares against 1 rather than testing non-zero, so a stored 2 or -1 returns false.
         */
        public boolean getHasIDCardPicture() {
            return 1 == hasIDCardPicture;
        }

        /**
         * The local flag short-circuits to true. Otherwise the result is true only when hlyuser is
         * set and its isValidate() returns true. For example, with the flag false and hlyuser null
         * the result is false, and with the flag false and a validating hlyuser it is true.
         */
        public boolean isIDCardInfoComplete() {
            if (isIDCardInfoComplete) return true;
            if (null == hlyuser || (null != hlyuser && !hlyuser.isValidate())) {
                return false;
            }
            return true;
        }

        /**
         * Setting true forces isIDCardInfoComplete() to true whatever hlyuser holds, while false
         * falls back to the hlyuser check rather than forcing false.
         */
        public void setIDCardInfoComplete(boolean IDCardInfoComplete) {
            isIDCardInfoComplete = IDCardInfoComplete;
        }


        public void setHasIDCardPicture(int hasIDCardPicture) {
            this.hasIDCardPicture = hasIDCardPicture;
        }

        /**
         * Maps true to 1 and false to 0, so the boolean getter reads back the same value.
         */
        public void setHasIDCardPicture(boolean hasIDCardPicture) {
            this.hasIDCardPicture = hasIDCardPicture ? 1 : 0;
        }

        private String ExtensionCount;

        public String getExtensionCount() {
            return ExtensionCount;
        }

        public void setExtensionCount(String extensionCount) {
            ExtensionCount = extensionCount;
        }

        // 工程测试者
        private boolean tester = false;

        public boolean isTester() {
            return tester;
        }

        public void setTester(boolean tester) {
            this.tester = tester;
        }

        /**
         * The initializer runs when the object is built, when sm_ui_UserCode is still null, so
         * this field starts as null.
         */
        private String bindPhone = sm_ui_UserCode;

        /**
         * Reads sm_ui_UserCode directly instead of the bindPhone field, so the result follows
         * later calls to setSm_ui_UserCode.
         */
        public String getBindPhone() {
            return sm_ui_UserCode;
        }

        public String getBindWeChat() {
            return bindWeChat;
        }

        public void setBindWeChat(String bindWeChat) {
            this.bindWeChat = bindWeChat;
        }

        private String bindWeChat;

        /**
         * Defaults to 1 when nothing sets it.
         */
        private int userType = 1;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getBindEmail() {
            return bindEmail;
        }

        public void setBindEmail(String bindEmail) {
            this.bindEmail = bindEmail;
        }

        private String bindEmail;

        /**
         * The value comes from the attached hlyuser, not from the hlytoken field written by
         * setHlytoken. Without an hlyuser this returns an empty string.
         */
        public String getHlytoken() {
            if (null != hlyuser) {
                return hlyuser.getToken();
            }
            return "";
        }

        public void setHlytoken(String hlytoken) {
            this.hlytoken = hlytoken;
        }

        private String hlytoken;

        private boolean idCardPassed = false;

        private boolean idCardNumAndNamePassed = false;

        private String liveImgSimilarity;// 活体检测相似度 用于判断是否已经通过活体检测

        private String bgImgSimilarity;// 背景照片相似度 用于判断是否已经提交背景照片

        /**
         * These flags are written by their setters, but isBgAvatarPassed and isLiveDetectPassed
         * derive their results from the similarity strings instead.
         */
        private boolean bgAvatarPassed = false;
        private boolean liveDetectPassed = false;

        /**
         * Starts as an empty string rather than null, so it is only null if a caller or
         * deserializer sets it that way.
         */
        private String unionId = "";

        /**
         * Shares its name with the isIDCardInfoComplete() method; a true value here makes that
         * method return true without consulting hlyuser.
         */
        private boolean isIDCardInfoComplete = false;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public boolean isIdCardPassed() {
            return idCardPassed;
        }

        public void setIdCardPassed(boolean idCardPassed) {
            this.idCardPassed = idCardPassed;
        }

        public boolean isIdCardNumAndNamePassed() {
            return idCardNumAndNamePassed;
        }

        public void setIdCardNumAndNamePassed(boolean idCardNumAndNamePassed) {
            this.idCardNumAndNamePassed = idCardNumAndNamePassed;
        }

        public void setBgAvatarPassed(boolean bgAvatarPassed) {
            this.bgAvatarPassed = bgAvatarPassed;
        }

        public void setLiveDetectPassed(boolean liveDetectPassed) {
            this.liveDetectPassed = liveDetectPassed;
        }

        public boolean hasIdCardNumAndName() {
            return hasIdCardNumAndName;
        }

        public void setHasIdCardNumAndName(boolean hasIdCardNumAndName) {
            this.hasIdCardNumAndName = hasIdCardNumAndName;
        }

        /**
         * Passes as soon as bgImgSimilarity is non-empty; the number itself is never examined, so
         * "0" counts as passed while null or "" does not.
         */
        public boolean isBgAvatarPassed() {
            if (TextUtils.isEmpty(bgImgSimilarity)) {
                return false;
            }
            return true;
        }

        /**
         * Same rule as the background check: any non-empty liveImgSimilarity, even "0", means
         * passed.
         */
        public boolean isLiveDetectPassed() {
            if (TextUtils.isEmpty(liveImgSimilarity)) {
                return false;
            }
            return true;
        }

        /**
         * A null or empty key returns "" without scanning. Otherwise the list is scanned in order
         * and the first entry whose key equals the argument wins, so a duplicate key later in the
         * list is never returned. A missing key also gives "", but a matching entry with a null
         * value gives null. If setSysParamList stored null, the loop throws NullPointerException.
         */
        public String getSettingValue(String key) {
            if (TextUtils.isEmpty(key)) return "";
            for (SysSetting sysSetting : SysParamList) {
                // Reads SysSetting's private fields directly, which Java allows because both
                // classes are nested in UserInfo.
                if (key.equals(sysSetting.sos_sp_Key)) {
                    return sysSetting.sos_sp_Valve;
                }
            }

            return "";
        }

        public String getBgImgSimilarity() {
            return bgImgSimilarity;
        }

        public void setBgImgSimilarity(String bgImgSimilarity) {
            this.bgImgSimilarity = bgImgSimilarity;
        }


        public String getLiveImgSimilarity() {
            return liveImgSimilarity;
        }

        public void setLiveImgSimilarity(String liveImgSimilarity) {
            this.liveImgSimilarity = liveImgSimilarity;
        }

        private String AlarmCount;

        public String getAlarmCount() {
            return AlarmCount;
        }

        /**
         * Returns 0 for a null or empty count and otherwise parses it; for example "12" becomes
         * 12, while a value such as "1.5" or " 3" throws NumberFormatException.
         */
        public int getAlarmCount2() {
            return TextUtils.isEmpty(AlarmCount) ? 0 : Integer.parseInt(AlarmCount);
        }

        public void setAlarmCount(String alarmCount) {
            AlarmCount = alarmCount;
        }

        /**
         * Starts as an empty list so getSettingValue can run before any settings arrive.
         */
        private List<SysSetting> SysParamList = new ArrayList<>();

        public List<SysSetting> getSysParamList() {
            return SysParamList;
        }

        /**
         * Stores the given list reference as is, so later changes the caller makes to that list
         * show up in getSettingValue.
         */
        public void setSysParamList(List<SysSetting> sysParamList) {
            SysParamList = sysParamList;
        }

        private String ImAccid;

        public String getImAccid() {
            return ImAccid;
        }

        public void setImAccid(String imAccid) {
            ImAccid = imAccid;
        }

        private String ImToken;

        public String getImToken() {
            return ImToken;
        }

        public void setImToken(String imToken) {
            ImToken = imToken;
        }

        /**
         * Drives both isIDCardInfoComplete() and getHlytoken(), so replacing or clearing it
         * changes both results.
         */
        private HlyUserInfo hlyuser;

        public HlyUserInfo getHlyuser() {
            return hlyuser;
        }

        public void setHlyuser(HlyUserInfo hlyuser) {
            this.hlyuser = hlyuser;
        }


        private String aqcxExUrl;
        /**
         * 经纪人信息。
         */
        private MerchantInfo agentinfo;

        /**
         * Returns the same field as hasIdCardNumAndName(), giving a bean-style name for the flag.
         */
        public boolean isHasIdCardNumAndName() {
            return hasIdCardNumAndName;
        }

        public MerchantInfo getAgentinfo() {
            return agentinfo;
        }

        public void setAgentinfo(MerchantInfo agentinfo) {
            this.agentinfo = agentinfo;
        }

        /**
         * When no URL is set, a default is built by appending sm_ui_ID and cached in the field.
         * Later changes to sm_ui_ID therefore do not alter it until setAqcxExUrl resets it to
         * empty. A null ID is appended as the text "null"; an ID of "42" ends the URL with
         * userId=42.
         */
        public String getAqcxExUrl() {
            if (TextUtils.isEmpty(aqcxExUrl)) {
                aqcxExUrl = "https://signup.example/sosSignUp/index.html?appId=YOUR_APP_ID&userId=" + sm_ui_ID;
            }
            return aqcxExUrl;
        }

        public void setAqcxExUrl(String aqcxExUrl) {
            this.aqcxExUrl = aqcxExUrl;
        }

    }

    /**
     * One key/value setting row; getSettingValue matches sos_sp_Key and returns sos_sp_Valve.
     */
    public class SysSetting implements Serializable {

        private String sos_sp_ID;
        private String sos_sp_Key;
        private String sos_sp_Valve;
        private String sos_sp_Unit;
        private String sos_sp_Remark;
        /**
         * getSettingValue does not consult this flag, so rows are matched by key whatever value it
         * holds.
         */
        private int sos_sp_IsDelete;

        public String getSos_sp_ID() {
            return sos_sp_ID;
        }

        public void setSos_sp_ID(String sos_sp_ID) {
            this.sos_sp_ID = sos_sp_ID;
        }

        public String getSos_sp_Key() {
            return sos_sp_Key;
        }

        public void setSos_sp_Key(String sos_sp_Key) {
            this.sos_sp_Key = sos_sp_Key;
        }

        public String getSos_sp_Valve() {
            return sos_sp_Valve;
        }

        public void setSos_sp_Valve(String sos_sp_Valve) {
            this.sos_sp_Valve = sos_sp_Valve;
        }

        public String getSos_sp_Unit() {
            return sos_sp_Unit;
        }

        public void setSos_sp_Unit(String sos_sp_Unit) {
            this.sos_sp_Unit = sos_sp_Unit;
        }

        public String getSos_sp_Remark() {
            return sos_sp_Remark;
        }

        public void setSos_sp_Remark(String sos_sp_Remark) {
            this.sos_sp_Remark = sos_sp_Remark;
        }

        public int getSos_sp_IsDelete() {
            return sos_sp_IsDelete;
        }

        public void setSos_sp_IsDelete(int sos_sp_IsDelete) {
            this.sos_sp_IsDelete = sos_sp_IsDelete;
        }
    }
}
