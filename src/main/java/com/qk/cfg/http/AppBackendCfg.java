/*
 * Holds the app's backend-driven settings for real-name verification, home page entries, alarms,
 * the "mine" page, system values and picture slots. Each setting starts from an in-code default
 * that applies until its field is replaced. Most int flags are exposed as booleans that are true
 * only for the value 1. The alarm and real-name checks read the current user from SysPar.userInfo
 * and compare its alarm count against per-item thresholds, where -1 turns a threshold off. They
 * report missing steps as RealNameCfg step codes. Pictures are looked up in imgCfgs by location
 * ID.
 */
package com.qk.cfg.http;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AppBackendCfg {

    /**
     * Visibility codes for the int flags. Every getter in this class tests for exactly 1, so only
     * SHOW reads as true, and no getter tells HIDDEN and FORBIDDEN apart.
     */
    public static final int SHOW = 1;
    public static final int HIDDEN = 2;
    public static final int FORBIDDEN = 3;

    /**
     * A non-static inner class, so each instance belongs to an enclosing AppBackendCfg. The
     * constants are step codes: they fill realNameSteps, getUnPassedItems returns them, and
     * AlarmCfg puts the same numbers into the realNameSteps route extra.
     */
    public class RealNameCfg {
        public static final int ID_CARD_UI = 0;
        public static final int BG_AVATAR = 1;
        public static final int LIVE_DETECT_UI = 2;
        public static final int BIND_PHONE = 3;
        public static final int BIND_BANK_CARD = 4;
        public static final int SET_PAY_PWD = 5;

        //以下字段均有 1 => true ，其余 => false 转换
        //是否必须实名认证
        private int mustRealNameAfterLogin = HIDDEN;
        //是否需要身份证正反面
        private int mustNeedIDCardPictureWhenRealName = HIDDEN;
        //实名步骤的先后顺序，0，身份证；1，头像；2，活体检测；3，绑定手机；4，绑定银行卡；5，设置支付密码
        private int[] realNameSteps = new int[]{ BIND_PHONE,ID_CARD_UI,BG_AVATAR};
        //是否需要完善身份证信息
        private boolean isNeedCompleteIDCardInfo = true;

        /**
         * True only when the stored value is exactly 1, so the default HIDDEN (2) reads as false.
         */
        public boolean getMustRealNameAfterLogin() {
            return mustRealNameAfterLogin == 1;
        }

        /**
         * Same rule as above: only 1 gives true. getUnPassedItems reads this flag to decide
         * whether a user who already has an ID number and name must still supply a picture.
         */
        public boolean getMustNeedIDCardPictureWhenRealName() {
            return mustNeedIDCardPictureWhenRealName == 1;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that writes into it changes
         * this config. With the default, steps are checked in the order phone, ID card, background
         * avatar (codes 3, 0, 1).
         */
        public int[] getRealNameSteps() {
            return realNameSteps;
        }

        public boolean isNeedCompleteIDCardInfo() {
            return isNeedCompleteIDCardInfo;
        }

        /**
         * Compares the boolean views, not the raw ints, so a flag holding 2 equals one holding 3.
         * The step arrays must match element by element and in the same order, and two null arrays
         * count as equal under Arrays.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RealNameCfg)) return false;
            RealNameCfg that = (RealNameCfg) o;
            return getMustRealNameAfterLogin() == that.getMustRealNameAfterLogin() &&
                    getMustNeedIDCardPictureWhenRealName() == that.getMustNeedIDCardPictureWhenRealName() &&
                    isNeedCompleteIDCardInfo() == that.isNeedCompleteIDCardInfo() &&
                    Arrays.equals(getRealNameSteps(), that.getRealNameSteps());
        }
    }
    /**
     * Each int entry counts as visible only when it holds SHOW (1). homeHotelMerchant is a plain
     * boolean that is returned as stored.
     */
    public class HomePageCfg {
        private int homeSafeOut = SHOW;//安心出行
        private int homeBus = SHOW;//巴士
        private int homeFindPark = SHOW;//停车找车
        private int homeBike = SHOW;//单车
        private int homeStopCarToPay = HIDDEN;//停车缴费
        private int homeTaxi = HIDDEN;//出租车
        private int homeNavigation = HIDDEN;//导航
        private int homeCarService = HIDDEN;//车务服务
        private int homeMoveCarByOneKey = HIDDEN;//一键挪车
        private int homeHandleTrafficViolate = HIDDEN;//交罚
        private int homeQueryTrafficViolate = HIDDEN;// 违章自查
        private int homeFindDriver = HIDDEN;//代驾
        private int homeVehicle = HIDDEN;//汽车
        private int homePayAuto = HIDDEN;//自助直付
        private int homeSafeTravel = SHOW;//安心旅行
        private int homeHotel = SHOW;//酒店预定
        private int homeTicket = SHOW;//景点门票
        private int homeFood = SHOW;//美食
        private int homeBuy = SHOW;//购物
        private int homeTravel = SHOW;//出行
        private int homeBussiness = SHOW;//企业事务
        private int homeEatMg = SHOW;//餐馆管理
        private int homeBusStationMg = SHOW;//车站管理
        private int homeTravelMg = SHOW;//旅游管理
        private int homeDepotSimulate = HIDDEN;//车位模拟出租
        private int homeECarCard = HIDDEN;//电动车卡
        private int homeShopEnter = SHOW;//店铺入驻
        private boolean homeHotelMerchant = true;

        /**
         * This getter and every one below it down to getHomeShopEnter follow the same rule: true
         * only for the value 1, false for HIDDEN, FORBIDDEN or any other number.
         */
        public boolean getHomeSafeOut() {
            return homeSafeOut == 1;
        }

        public boolean getHomeBus() {
            return homeBus == 1;
        }

        public boolean getHomeFindPark() {
            return homeFindPark == 1;
        }

        public boolean getHomeBike() {
            return homeBike == 1;
        }

        public boolean getHomeStopCarToPay() {
            return homeStopCarToPay == 1;
        }

        public boolean getHomeTaxi() {
            return homeTaxi == 1;
        }

        public boolean getHomeNavigation() {
            return homeNavigation == 1;
        }

        public boolean getHomeCarService() {
            return homeCarService == 1;
        }

        public boolean getHomeMoveCarByOneKey() {
            return homeMoveCarByOneKey == 1;
        }

        public boolean getHomeHandleTrafficViolate() {
            return homeHandleTrafficViolate == 1;
        }

        public boolean getHomeQueryTrafficViolate() {
            return homeQueryTrafficViolate == 1;
        }

        public boolean getHomeFindDriver() {
            return homeFindDriver == 1;
        }

        public boolean getHomeVehicle() {
            return homeVehicle == 1;
        }

        public boolean getHomePayAuto() {
            return homePayAuto == 1;
        }

        public boolean getHomeSafeTravel() {
            return homeSafeTravel == 1;
        }

        public boolean getHomeHotel() {
            return homeHotel == 1;
        }

        public boolean getHomeTicket() {
            return homeTicket == 1;
        }

        public boolean getHomeFood() {
            return homeFood == 1;
        }

        public boolean getHomeBuy() {
            return homeBuy == 1;
        }

        public boolean getHomeTravel() {
            return homeTravel == 1;
        }

        public boolean getHomeBussiness() {
            return homeBussiness == 1;
        }

        public boolean getHomeEatMg() {
            return homeEatMg == 1;
        }

        public boolean getHomeBusStationMg() {
            return homeBusStationMg == 1;
        }

        public boolean getHomeTravelMg() {
            return homeTravelMg == 1;
        }

        public boolean getHomeDepotSimulate() {
            return homeDepotSimulate == 1;
        }

        public boolean getHomeECarCard() {
            return homeECarCard == 1;
        }

        public boolean getHomeShopEnter() {
            return homeShopEnter == 1;
        }

        public boolean isHomeHotelMerchant() {
            return homeHotelMerchant;
        }

        /**
         * Goes through the getters, so two configs that differ only by HIDDEN versus FORBIDDEN in
         * some entry are still equal. Every one of the int entries and the merchant flag takes
         * part.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HomePageCfg)) return false;
            HomePageCfg that = (HomePageCfg) o;
            return getHomeSafeOut() == that.getHomeSafeOut() &&
                    getHomeBus() == that.getHomeBus() &&
                    getHomeFindPark() == that.getHomeFindPark() &&
                    getHomeBike() == that.getHomeBike() &&
                    getHomeStopCarToPay() == that.getHomeStopCarToPay() &&
                    getHomeTaxi() == that.getHomeTaxi() &&
                    getHomeNavigation() == that.getHomeNavigation() &&
                    getHomeCarService() == that.getHomeCarService() &&
                    getHomeMoveCarByOneKey() == that.getHomeMoveCarByOneKey() &&
                    getHomeHandleTrafficViolate() == that.getHomeHandleTrafficViolate() &&
                    getHomeQueryTrafficViolate() == that.getHomeQueryTrafficViolate() &&
                    getHomeFindDriver() == that.getHomeFindDriver() &&
                    getHomeVehicle() == that.getHomeVehicle() &&
                    getHomePayAuto() == that.getHomePayAuto() &&
                    getHomeSafeTravel() == that.getHomeSafeTravel() &&
                    getHomeHotel() == that.getHomeHotel() &&
                    getHomeTicket() == that.getHomeTicket() &&
                    getHomeFood() == that.getHomeFood() &&
                    getHomeBuy() == that.getHomeBuy() &&
                    getHomeTravel() == that.getHomeTravel() &&
                    getHomeBussiness() == that.getHomeBussiness() &&
                    getHomeEatMg() == that.getHomeEatMg() &&
                    getHomeBusStationMg() == that.getHomeBusStationMg() &&
                    getHomeTravelMg() == that.getHomeTravelMg() &&
                    getHomeDepotSimulate() == that.getHomeDepotSimulate() &&
                    getHomeECarCard() == that.getHomeECarCard() &&
                    getHomeShopEnter() == that.getHomeShopEnter() &&
                    isHomeHotelMerchant() == that.isHomeHotelMerchant();
        }
    }
    /**
     * The three allow flags default to 1, which reads as on. Each maxAlarmNum threshold defaults
     * to -1, which switches its check off. A value n turns the check on once the user's
     * getAlarmCount2() reaches n.
     */
    public class AlarmCfg {
        /**
         * 是否开启电话报警
         */
        private int allowPhoneAlarm = 1;
        /**
         * 是否开启网络报警
         */
        private int allowNetAlarm = 1;
        /**
         * 是否开启无声报警
         */
        private int allowSilenceAlarm = 1;
        /**
         * 报警具备实名认证条件
         */
        private int maxAlarmNumWhithoutRealName = -1;
        /**
         * 报警具备身份证条件
         */
        private int maxAlarmNumWhithoutIDCardPicture = -1;
        /**
         * 报警具备活体检测认证
         */
        private int maxAlarmNumWhithoutLiveDetect = -1;
        /**
         * 报警需要填写手机号
         */
        private int maxAlarmNumWhithoutPhoneNum = -1;
        /**
         * 报警需要填写微信号
         */
        private int maxAlarmNumWhithoutWeChat = -1;
        /**
         * 报警需要填写邮箱
         */
        private int maxAlarmNumWhithoutEmail = -1;

        /**
         * Phone alarm number. It is read through getTelephone110, which substitutes "110" when
         * this field is null or empty.
         */
        private String telephone110 = "110" ;

        /**
         * 是否开启电话报警
         */
        public boolean getAllowPhoneAlarm() {
            return allowPhoneAlarm == 1;
        }

        /**
         * 是否开启网络报警
         */
        public boolean getAllowNetAlarm() {
            return allowNetAlarm == 1;
        }

        /**
         * 是否开启无声报警
         */
        public boolean getAllowSilenceAlarm() {
            return allowSilenceAlarm == 1;
        }

        /**
         * 进行一键报警前检测，看是否满足触发报警的条件
         */
        public boolean hasEnoughAlarmCondition(AbCallback<String> callback){
            // With no logged-in user, the callback gets a route to the login screen plus a
            // message, and none of the later checks run.
            if(SysPar.userInfo == null){
                // The callback may be null. In that case the returned boolean is the only outcome,
                // here and in every branch below.
                if(callback != null)
                    callback.onError(ARouter.getInstance().build("/login/LoginActivity"),"请登录");
                return false;
            }
            // The checks run in a fixed order: ID picture, live detection, phone, WeChat, email.
            // The first one that fails decides the message and the return value. Example: with a
            // threshold of 3 and getAlarmCount2() of 3, the test 3 <= 3 holds, so a user without
            // an ID picture stops here; with a count of 2 this check is skipped. The real-name
            // threshold is not checked in this method.
            if(-1 != getMaxAlarmNumWhithoutIDCardPicture() && getMaxAlarmNumWhithoutIDCardPicture() <= SysPar.userInfo.getAlarmCount2() && !SysPar.userInfo.getHasIDCardPicture()){
                if(callback != null){
                    ArrayList<Integer> list = new ArrayList<>();
                    // The one-element list tells the auth screen which step to open, using step
                    // code 0 (ID card).
                    list.add(0);
                    callback.onError(ARouter.getInstance().build("/auth/AuthStepActivity").withIntegerArrayList("realNameSteps",list),"请上传身份证照片");
                }
                return false;
            }
            if(-1 != getMaxAlarmNumWhithoutLiveDetect() && getMaxAlarmNumWhithoutLiveDetect() <= SysPar.userInfo.getAlarmCount2()  && !SysPar.userInfo.isLiveDetectPassed()){
                if(callback != null){
                    ArrayList<Integer> list = new ArrayList<>();
                    // Step code 2 matches RealNameCfg.LIVE_DETECT_UI, so the auth screen opens
                    // only the live detection step.
                    list.add(2);
                    callback.onError(ARouter.getInstance().build("/auth/AuthStepActivity").withIntegerArrayList("realNameSteps",list),"请完成活体检测");
                }
                return false;
            }
            // The phone is taken as missing when getBindPhone() is null or empty, as
            // TextUtils.isEmpty treats both alike.
            if(-1 != getMaxAlarmNumWhithoutPhoneNum() && getMaxAlarmNumWhithoutPhoneNum() <= SysPar.userInfo.getAlarmCount2()  && TextUtils.isEmpty(SysPar.userInfo.getBindPhone())){
                if(callback != null){
                    ArrayList<Integer> list = new ArrayList<>();
                    // Step code 3 matches RealNameCfg.BIND_PHONE.
                    list.add(3);
                    callback.onError(ARouter.getInstance().build("/auth/AuthStepActivity").withIntegerArrayList("realNameSteps",list),"请完绑定手机号");
                }
                return false;
            }
            if(-1 != getMaxAlarmNumWhithoutWeChat() && getMaxAlarmNumWhithoutWeChat() <= SysPar.userInfo.getAlarmCount2()  && TextUtils.isEmpty(SysPar.userInfo.getBindWeChat())){
                if(callback != null){
                    // The WeChat and email failures have no screen to open: only the message.
                    callback.onError("","请完绑定微信号");
                }
                return false;
            }
            if(-1 != getMaxAlarmNumWhithoutEmail() && getMaxAlarmNumWhithoutEmail() <= SysPar.userInfo.getAlarmCount2()  && TextUtils.isEmpty(SysPar.userInfo.getBindEmail())){
                if(callback != null){
                    callback.onError("","请完绑定邮箱号");
                }
                return false;
            }
            // Reached only when every enabled check passes. When all thresholds are -1, a
            // logged-in user always gets here, and the callback receives an empty string.
            if(callback != null){
                callback.onSuccess("");
            }
            return true;
        }

        /**
         * Null and empty both fall back to "110", so callers never get an empty number.
         */
        public String getTelephone110() {
            if(TextUtils.isEmpty(telephone110)){
                return "110";
            }else{
                return telephone110;
            }
        }

        /**
         * 报警具备实名认证条件
         */
        public int getMaxAlarmNumWhithoutRealName() {
            // Read only by the enclosing class's isNeedRealNameJudgeByAlarmNum; -1 means the alarm
            // count never forces real-name checks.
            return maxAlarmNumWhithoutRealName;
        }

        /**
         * 报警具备身份证条件
         */
        private int getMaxAlarmNumWhithoutIDCardPicture() {
            // Private, yet the enclosing class calls it in isNeedUploadPicture, since Java lets an
            // outer class reach the private members of its inner classes.
            return maxAlarmNumWhithoutIDCardPicture;
        }

        /**
         * 报警具备活体检测认证
         */
        public int getMaxAlarmNumWhithoutLiveDetect() {
            return maxAlarmNumWhithoutLiveDetect;
        }

        /**
         * 报警需要填写手机号
         */
        public int getMaxAlarmNumWhithoutPhoneNum() {
            return maxAlarmNumWhithoutPhoneNum;
        }

        /**
         * 报警需要填写微信号
         */
        public int getMaxAlarmNumWhithoutWeChat() {
            return maxAlarmNumWhithoutWeChat;
        }

        /**
         * 报警需要填写邮箱
         */
        public int getMaxAlarmNumWhithoutEmail() {
            return maxAlarmNumWhithoutEmail;
        }

        /**
         * Compares the boolean views of the allow flags and the raw thresholds. The phone number
         * is compared through getTelephone110, so null, empty and "110" all count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AlarmCfg)) return false;
            AlarmCfg alarmCfg = (AlarmCfg) o;
            return getAllowPhoneAlarm() == alarmCfg.getAllowPhoneAlarm() &&
                    getAllowNetAlarm() == alarmCfg.getAllowNetAlarm() &&
                    getAllowSilenceAlarm() == alarmCfg.getAllowSilenceAlarm() &&
                    getMaxAlarmNumWhithoutRealName() == alarmCfg.getMaxAlarmNumWhithoutRealName() &&
                    getMaxAlarmNumWhithoutIDCardPicture() == alarmCfg.getMaxAlarmNumWhithoutIDCardPicture() &&
                    getMaxAlarmNumWhithoutLiveDetect() == alarmCfg.getMaxAlarmNumWhithoutLiveDetect() &&
                    getMaxAlarmNumWhithoutPhoneNum() == alarmCfg.getMaxAlarmNumWhithoutPhoneNum() &&
                    getMaxAlarmNumWhithoutWeChat() == alarmCfg.getMaxAlarmNumWhithoutWeChat() &&
                    getMaxAlarmNumWhithoutEmail() == alarmCfg.getMaxAlarmNumWhithoutEmail() &&
                    getTelephone110().equals(alarmCfg.getTelephone110());
        }
    }
    /**
     * Plain booleans returned exactly as stored, with no int-to-boolean conversion.
     */
    public class MineCfg {
        private boolean mineLittleDashboard = true;//小仪表盘
        private boolean mineSpreadApp = true;//推广APP
        private boolean mineRealName = true;//实名认证
        private boolean minePercenalInfoModify = true;//个人信息修改
        private boolean mineModifyPassword = true;//修改密码
        private boolean mineMyScore = true;//我的积分
        private boolean mineBindBankCard = true;//我的银行卡
        private boolean mineFeedback = true;//意见反馈
        private boolean mineInnerNotice = false;//应用内公告
        private boolean mineCommonProblem = true;//常见问题
        private boolean mineCopyRight = true;//版权声明
        private boolean mineCheckUpdate = true;//检查更新
        private boolean mineIDDard = true;//身份识别
        private boolean mineBgAvatar = true;//后台合影
        private boolean mineLiveDetect = false;//活体检测
        private boolean mineBindPhone = false;//绑定手机
        private boolean mineBindWeChat = false;//绑定微信
        private boolean mineBindEmail = false;//绑定邮箱
        private boolean mineOpenOnKeyAlarm = true;//开启一键报警



        public boolean isMineLittleDashboard() {
            return mineLittleDashboard;
        }

        public boolean isMineSpreadApp() {
            return mineSpreadApp;
        }

        public boolean isMineRealName() {
            return mineRealName;
        }

        public boolean isMinePercenalInfoModify() {
            return minePercenalInfoModify;
        }

        public boolean isMineModifyPassword() {
            return mineModifyPassword;
        }

        public boolean isMineMyScore() {
            return mineMyScore;
        }

        public boolean isMineFeedback() {
            return mineFeedback;
        }

        public boolean isMineInnerNotice() {
            return mineInnerNotice;
        }

        public boolean isMineCommonProblem() {
            return mineCommonProblem;
        }

        public boolean isMineCopyRight() {
            return mineCopyRight;
        }

        public boolean isMineCheckUpdate() {
            return mineCheckUpdate;
        }

        public boolean isMineIDDard() {
            return mineIDDard;
        }

        public boolean isMineBgAvatar() {
            return mineBgAvatar;
        }

        public boolean isMineLiveDetect() {
            return mineLiveDetect;
        }

        public boolean isMineBindPhone() {
            return mineBindPhone;
        }

        public boolean isMineBindWeChat() {
            return mineBindWeChat;
        }

        public boolean isMineBindEmail() {
            return mineBindEmail;
        }

        public boolean isMineOpenOnKeyAlarm() {
            return mineOpenOnKeyAlarm;
        }

        public boolean isMineBindBankCard() {
            return mineBindBankCard;
        }

        /**
         * Compares all 19 flags, including mineBindBankCard, whose getter sits at the end of the
         * class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MineCfg)) return false;
            MineCfg mineCfg = (MineCfg) o;
            return isMineLittleDashboard() == mineCfg.isMineLittleDashboard() &&
                    isMineSpreadApp() == mineCfg.isMineSpreadApp() &&
                    isMineRealName() == mineCfg.isMineRealName() &&
                    isMinePercenalInfoModify() == mineCfg.isMinePercenalInfoModify() &&
                    isMineModifyPassword() == mineCfg.isMineModifyPassword() &&
                    isMineMyScore() == mineCfg.isMineMyScore() &&
                    isMineFeedback() == mineCfg.isMineFeedback() &&
                    isMineInnerNotice() == mineCfg.isMineInnerNotice() &&
                    isMineCommonProblem() == mineCfg.isMineCommonProblem() &&
                    isMineCopyRight() == mineCfg.isMineCopyRight() &&
                    isMineCheckUpdate() == mineCfg.isMineCheckUpdate() &&
                    isMineIDDard() == mineCfg.isMineIDDard() &&
                    isMineBgAvatar() == mineCfg.isMineBgAvatar() &&
                    isMineLiveDetect() == mineCfg.isMineLiveDetect() &&
                    isMineBindPhone() == mineCfg.isMineBindPhone() &&
                    isMineBindWeChat() == mineCfg.isMineBindWeChat() &&
                    isMineBindEmail() == mineCfg.isMineBindEmail() &&
                    isMineBindBankCard() == mineCfg.isMineBindBankCard() &&
                    isMineOpenOnKeyAlarm() == mineCfg.isMineOpenOnKeyAlarm();
        }
    }
    /**
     * All values are kept as strings with no default, so every getter except
     * getMiniSafeTravelSimilarity can return null. That one method is the only place a value is
     * parsed.
     */
    public class SysCfg {
        private String warnactivate;

        private String httporhttps;//http请求选择

        private String minisimilarity;

        private String authentication;

        private String locationuploadinterval;//位置上传间隔

        private String app_market_control;

        private String miniBgImgSimilarity;

        private String realNameRetryTime;

        private String wzcount;
         private String filesvurl;
         private String wsurl;
         private String upinterval;
        //非纯数字时默认为 40
        private String miniSafeTravelSimilarity;

        private String supportinfo;

        public String getWarnactivate() {
            return warnactivate;
        }

        public String getHttporhttps() {
            return httporhttps;
        }

        public String getMinisimilarity() {
            return minisimilarity;
        }

        public String getAuthentication() {
            return authentication;
        }

        public String getLocationuploadinterval() {
            return locationuploadinterval;
        }

        public String getApp_market_control() {
            return app_market_control;
        }

        public String getMiniBgImgSimilarity() {
            return miniBgImgSimilarity;
        }

        public String getRealNameRetryTime() {
            return realNameRetryTime;
        }

        public String getWzcount() {
            return wzcount;
        }

        public String getFilesvurl() {
            return filesvurl;
        }

        public String getWsurl() {
            return wsurl;
        }

        public String getUpinterval() {
            return upinterval;
        }

        public float getMiniSafeTravelSimilarity() {
            // The whole string must be digits. For example, "85" gives 85f, while "85.5", "-3", "
            // 85", null and "" all give the default 40f.
            if(TextUtils.isEmpty(miniSafeTravelSimilarity) || !miniSafeTravelSimilarity.matches("[0-9]+")){
                return 40f;
            }else{
                return Float.parseFloat(miniSafeTravelSimilarity);
            }
        }

        public String getSupportinfo() {
            return supportinfo;
        }

        /**
         * Strings are compared with the null-safe Objects.equals. The similarity is compared as
         * the parsed float, so a config holding "abc" equals one holding null, because both read
         * as 40.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SysCfg)) return false;
            SysCfg sysInfoCfg = (SysCfg) o;
            return Objects.equals(getWarnactivate(), sysInfoCfg.getWarnactivate()) &&
                    Objects.equals(getHttporhttps(), sysInfoCfg.getHttporhttps()) &&
                    Objects.equals(getMinisimilarity(), sysInfoCfg.getMinisimilarity()) &&
                    Objects.equals(getAuthentication(), sysInfoCfg.getAuthentication()) &&
                    Objects.equals(getLocationuploadinterval(), sysInfoCfg.getLocationuploadinterval()) &&
                    Objects.equals(getApp_market_control(), sysInfoCfg.getApp_market_control()) &&
                    Objects.equals(getMiniBgImgSimilarity(), sysInfoCfg.getMiniBgImgSimilarity()) &&
                    Objects.equals(getRealNameRetryTime(), sysInfoCfg.getRealNameRetryTime()) &&
                    Objects.equals(getWzcount(), sysInfoCfg.getWzcount()) &&
                    Objects.equals(getFilesvurl(), sysInfoCfg.getFilesvurl()) &&
                    Objects.equals(getWsurl(), sysInfoCfg.getWsurl()) &&
                    Objects.equals(getUpinterval(), sysInfoCfg.getUpinterval()) &&
                    Objects.equals(getMiniSafeTravelSimilarity(), sysInfoCfg.getMiniSafeTravelSimilarity()) &&
                    Objects.equals(getSupportinfo(), sysInfoCfg.getSupportinfo());
        }
    }

    /**
     * Each section starts as a fresh inner instance carrying the defaults above. The fields are
     * public and non-final, so a whole section can be replaced at once.
     */
    public RealNameCfg realNameCfg = new RealNameCfg();
    /**
     * 首页配置
     */
    public HomePageCfg homePageCfg = new HomePageCfg();
    /**
     * 报警配置
     */
    public AlarmCfg alarmCfg = new AlarmCfg();
    /**
     * 我的配置
     */
    public MineCfg mineCfg = new MineCfg();
    /**
     * 系统相关配置
     */
    public SysCfg sysCfg = new SysCfg();

    /**
     * Picture settings; this list may be null. Both lookups below treat null and empty the same.
     */
    public List<AppPictureCfgRep> imgCfgs;

    /**
     * Each section is compared through its own equals, null-safe via Objects.equals. The picture
     * lists must hold equal elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppBackendCfg)) return false;
        AppBackendCfg that = (AppBackendCfg) o;
        return Objects.equals(imgCfgs, that.imgCfgs) &&
                Objects.equals(realNameCfg, that.realNameCfg) &&
                Objects.equals(homePageCfg, that.homePageCfg) &&
                Objects.equals(alarmCfg, that.alarmCfg) &&
                Objects.equals(mineCfg, that.mineCfg) &&
                Objects.equals(sysCfg, that.sysCfg);
    }

    /**
     * Returns the first entry whose location ID matches, or null when none matches or the list is
     * null or empty.
     */
    public AppPictureCfgRep getPicture(int locationID) {
        return getCfgByLocation(imgCfgs, locationID);
    }
    /**
     * Never returns null; callers get an empty list when nothing matches.
     */
    public List<AppPictureCfgRep> getPictures(int locationID) {
        return getCfgsByLocation(imgCfgs, locationID);
    }

    /**
     * A linear scan in list order, so when two entries share a location ID the earlier one wins.
     */
    private static AppPictureCfgRep getCfgByLocation(List<AppPictureCfgRep> imgCfgs, int locationID) {
        if(imgCfgs == null || imgCfgs.size() <= 0){
            return null;
        }
        for (AppPictureCfgRep cfg :
                imgCfgs) {
            if (locationID == cfg.getLocationID()) {
                return cfg;
            }
        }
        return null;
    }

    private static List<AppPictureCfgRep> getCfgsByLocation(List<AppPictureCfgRep> imgCfgs, int locationID) {
        // A new list is built on every call, so changing it does not touch imgCfgs. Matches keep
        // their order from imgCfgs.
        List<AppPictureCfgRep> list = new ArrayList<AppPictureCfgRep>();
        if(imgCfgs == null || imgCfgs.size() <= 0){
            return list;
        }
        for (AppPictureCfgRep cfg :
                imgCfgs) {
            if (locationID == cfg.getLocationID()) {
                list.add(cfg);
            }
        }
        return list;
    }

    /**
     * 实名认证信息是否全部通过（没有未通过的项目）
     */
    public boolean isRealNameAllPassed() {
        // Also true when there is no logged-in user or no steps are configured, because
        // getUnPassedItems returns null in those cases too.
        return null == getUnPassedItems();
    }
    /**
     * 是否需要身份证（报警达到一定数量后，便需要上传身份证照片）
     */
    public boolean isNeedUploadPicture(){
        //不得超过一定数量
        if( null == SysPar.userInfo)
            return false;
        // The same test as the ID-picture check in AlarmCfg.hasEnoughAlarmCondition, but with no
        // user it returns false instead of pointing to login. A threshold of -1 always gives
        // false.
        return -1 != alarmCfg.getMaxAlarmNumWhithoutIDCardPicture() && alarmCfg.getMaxAlarmNumWhithoutIDCardPicture() <= SysPar.userInfo.getAlarmCount2() && !SysPar.userInfo.getHasIDCardPicture();
    }
    /**
     * 是否需要实名认证（报警达到一定数量后，便需要实名认证）
     */
    public boolean isNeedRealNameJudgeByAlarmNum(){
        //不得超过一定数量
        if( null == SysPar.userInfo)
            return false;
        // Example: with a threshold of 5 and an alarm count of 5, the result is true when at least
        // one configured step is unmet. With a threshold of -1, or with every step met, it is
        // false.
        return (-1 != alarmCfg.getMaxAlarmNumWhithoutRealName() && alarmCfg.getMaxAlarmNumWhithoutRealName() <= SysPar.userInfo.getAlarmCount2()
                && !isRealNameAllPassed());
    }

    /**
     * 获取所有的未通过的项目，全部通过时返回null
     */
    public ArrayList<Integer> getUnPassedItems() {
        // Returns null instead of an empty list when nothing is missing. Callers such as
        // isRealNameAllPassed rely on that null.
        ArrayList<Integer> unPassedItems = null;
        int[] realNameSteps = realNameCfg.getRealNameSteps();
        // Without any configured steps there is nothing to check, so this returns the same null as
        // "all passed".
        if (realNameSteps == null || realNameSteps.length <= 0) {
            return null;
        }
        if (null == SysPar.userInfo) {
            return null;
        }
        // The result follows the order of realNameSteps, except that codes 0 and 1 are added as a
        // pair the first time either is found missing.
        unPassedItems = new ArrayList<>();
        for (int step :
                realNameSteps) {
            switch (step) {
                case RealNameCfg.ID_CARD_UI:
            //先判断是否填写完整的身份信息，如果填完毕，再判断是否需要按照后台要求上传身份证照片
            if (!SysPar.userInfo.hasIdCardNumAndName()) {
                setIDCard(unPassedItems);
            } else {
                if (realNameCfg.getMustNeedIDCardPictureWhenRealName() && !SysPar.userInfo.getHasIDCardPicture()) {
                    setIDCard(unPassedItems);
                }
            }
                    break;
                case RealNameCfg.BG_AVATAR:
                    // A failed avatar check also adds the ID card code, because setIDCard always
                    // adds both codes together.
                    if (!SysPar.userInfo.isBgAvatarPassed()) {
                        setIDCard(unPassedItems);
                    }
                    break;
                case RealNameCfg.LIVE_DETECT_UI:
                    if (!SysPar.userInfo.isLiveDetectPassed()) {
                        unPassedItems.add(RealNameCfg.LIVE_DETECT_UI);
                    }
                    break;
                case RealNameCfg.BIND_PHONE:
                    // Phone binding counts as done when getSm_ui_UserCode() is non-empty.
                    if (TextUtils.isEmpty(SysPar.userInfo.getSm_ui_UserCode())) {
                        unPassedItems.add(RealNameCfg.BIND_PHONE);
                    }
                    break;
                case RealNameCfg.BIND_BANK_CARD:
                    // Bank card and payment password are both read from getHlyuser(). Codes 2 to 5
                    // are added directly, so a code repeated in realNameSteps is repeated in the
                    // result.
                    if (!SysPar.userInfo.getHlyuser().isOpenedEwallet()) {
                        unPassedItems.add(RealNameCfg.BIND_BANK_CARD);
                    }
                    break;
                case RealNameCfg.SET_PAY_PWD:
                    if (SysPar.userInfo.getHlyuser().isNeedSetPayPass()) {
                        unPassedItems.add(RealNameCfg.SET_PAY_PWD);
                    }
                    // Codes outside 0 to 5 match no case and are skipped without effect.
                    break;
            }
        }
        // Example with the default steps {3, 0, 1}: take a user with an empty user code, ID number
        // and name filled in, the picture flag off, and the avatar not passed. Step 3 adds 3; step
        // 0 adds nothing; step 1 adds 0 and 1. The result is [3, 0, 1].
        return unPassedItems.size() > 0 ? unPassedItems : null;
    }

    /**
     * 添加身份证认证的信息（身份证与头像两项）
     */
    private void setIDCard(ArrayList<Integer> unPassedItems) {
        // Checks before adding, so the two ID codes never appear twice however many steps call
        // this. When both are new, 0 comes before 1.
        if (!unPassedItems.contains(RealNameCfg.ID_CARD_UI)) {
            unPassedItems.add(RealNameCfg.ID_CARD_UI);
        }
        if (!unPassedItems.contains(RealNameCfg.BG_AVATAR)) {
            unPassedItems.add(RealNameCfg.BG_AVATAR);
        }
    }

}
