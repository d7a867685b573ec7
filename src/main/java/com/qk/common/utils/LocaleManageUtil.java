/*
 * Picks the app's Locale from the language index stored by SPUtil. It applies that Locale either
 * to a new Context or to the application's Resources. The system locale is kept in a static field
 * so the follow-system choice can still find it after the app has changed the default.
 * saveSystemCurrentLanguage must therefore run before setApplicationLanguage overwrites
 * LocaleList's default.
 */
package com.qk.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 应用语言：SPUtil 里的选择 0 中文、1 英文、2 法文、3 泰文、4 跟随系统
 */
public class LocaleManageUtil {

    /**
     * Holds the default at class load until saveSystemCurrentLanguage replaces it.
     */
    private static Locale systemCurrentLocal = Locale.getDefault();

    /**
     * 记下系统语言（改应用语言之前）
     */
    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, the first entry of the default locale list is taken.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        systemCurrentLocal = locale;
    }

    public static Locale getSystemCurrentLocal() {
        return systemCurrentLocal;
    }

    /**
     * 当前选择的语言
     */
    private static Locale getSetLanguageLocale(Context context) {
        switch (SPUtil.getInstance(context).getSelectLanguage()) {
            case 0:
                return Locale.CHINA;
            case 1:
                return Locale.ENGLISH;
            case 2:
                return Locale.FRANCE;
            case 3:
                return new Locale("th");
            // Index 4, and any value outside 0–3, falls back to the saved system locale.
            default:
                return getSystemCurrentLocal();
        }
    }

    /**
     * 返回带有所选语言的 Context
     */
    public static Context setLocal(Context context) {
        if (context == null) {
            return null;
        }
        Locale locale = getSetLanguageLocale(context);
        // Only a copy is changed, so the passed context's own configuration stays as it was. A
        // null context returns null above.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * 把所选语言写进应用 Resources
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        // This is the live Configuration of the application Resources, and it is changed in place.
        Configuration config = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Also makes the chosen locale the process default list, which later
            // LocaleList.getDefault calls return.
            LocaleList.setDefault(new LocaleList(locale));
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
