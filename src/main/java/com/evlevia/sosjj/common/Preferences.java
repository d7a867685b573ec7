package com.evlevia.sosjj.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.qk.common.utils.Utils;

/**
 * 本地保存的用户登录信息
 */
public class Preferences {
    private static final String PREFS_NAME = "sosjj_user_info";

    private static final String KEY_USER_ID = "sm_ui_ID";
    private static final String KEY_USER_CODE = "sm_ui_UserCode";
    private static final String KEY_PASSWORD = "sm_ui_Password";
    private static final String KEY_CONTRY_ID = "contryID";
    private static final String KEY_WELCOME_YANSHI = "welcomeYanshi";

    private static SharedPreferences getSp() {
        return Utils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getSp().getString(key, "");
    }

    private static void saveString(String key, String value) {
        getSp().edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        saveString(KEY_USER_ID, userId);
    }

    public static String getUserCode() {
        return getString(KEY_USER_CODE);
    }

    public static void saveUserCode(String userCode) {
        saveString(KEY_USER_CODE, userCode);
    }

    public static String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public static void savePassword(String password) {
        saveString(KEY_PASSWORD, password);
    }

    /** 区域编码 */
    public static String getContryID() {
        return getString(KEY_CONTRY_ID);
    }

    public static void saveContryID(String contryID) {
        saveString(KEY_CONTRY_ID, contryID);
    }

    /** 欢迎页延时 */
    public static String getWelcomeYanshi() {
        return getString(KEY_WELCOME_YANSHI);
    }

    /**
     * 退出登录：清除本地保存的账号信息
     */
    public static void signOut() {
        getSp().edit()
                .remove(KEY_USER_ID)
                .remove(KEY_USER_CODE)
                .remove(KEY_PASSWORD)
                .remove(KEY_CONTRY_ID)
                .apply();
    }
}
