/*
 * Wraps one private SharedPreferences file that holds the selected language plus generic string,
 * long and boolean values. It can be reached through a lazily created singleton or a direct
 * constructor.
 */
package com.qk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private final String SP_NAME = "language_setting";
    private final SharedPreferences mSharedPreferences;
    private final String TAG_LANGUAGE = "language_select";

    /**
     * The instance keeps no field for the context, only the preferences object obtained from it.
     */
    public SPUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存选择的语言
     *
     * @param lan 语言
     */
    public void saveLanguage(int lan) {
        SharedPreferences.Editor sp = mSharedPreferences.edit();
        sp.putInt(TAG_LANGUAGE, lan);
        // commit writes synchronously and returns a success flag, which is ignored here. The other
        // setters use apply, which writes in the background.
        sp.commit();
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key,value).apply();
    }

    public void saveLong(String key, long value) {
        mSharedPreferences.edit().putLong(key,value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key,value).apply();
    }

    public String getStringValue(String key) {
        // Missing keys return defaults: an empty string here, false for booleans, -1 for longs and
        // 4 for the language.
        return mSharedPreferences.getString(key, "");
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public long getLongValue(String key) {
        return mSharedPreferences.getLong(key, -1);
    }

    /**
     * 获取选择的语言
     */
    public int getSelectLanguage() {
        return mSharedPreferences.getInt(TAG_LANGUAGE, 4);
    }

    private static volatile SPUtil instance = null;

    /**
     * Double-checked locking on a volatile field. The context from the first call creates the
     * instance, and contexts passed on later calls are ignored.
     */
    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

}
