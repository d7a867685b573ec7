/*
 * Masks ID numbers for display.
 */
package com.evlevia.sosjj.util;

import android.text.TextUtils;

/**
 * 字符串脱敏
 */
public class ReStrUtils {
    //身份证号保留前 6 位和后 4 位
    public static String reNo(String certNo) {
        // Input of ten characters or fewer, or null, is returned unchanged.
        if (TextUtils.isEmpty(certNo) || certNo.length() <= 10) return certNo;
        // Example: 110101199001011234 becomes 110101********1234; the middle always becomes eight
        // asterisks, whatever its length.
        return certNo.replaceAll("(\\w{6})\\w*(\\w{4})", "$1********$2");
    }
}
