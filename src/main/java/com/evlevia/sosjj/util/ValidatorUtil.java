/*
 * Input checks that return false for null or empty strings.
 */
package com.evlevia.sosjj.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidatorUtil {
    //只含中文或英文字母
    public static boolean IsZwOrYw(String str) {
        // Allows only CJK characters from U+4E00 to U+9FA5 and ASCII letters, so spaces or digits
        // fail.
        return !TextUtils.isEmpty(str) && Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z]+$", str);
    }

    //大陆手机号
    public static boolean isChinaPhoneLegal(String str) {
        // Eleven digits, starting with 1, with a second digit from 3 to 9: 13912345678 passes and
        // 12345678901 fails.
        return !TextUtils.isEmpty(str) && Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
