/*
 * Checks resident ID numbers and personal names. isValidateIDCard trims and upper-cases the input,
 * then checks the length-specific pattern, the region prefix and the birth date through
 * isValidDate. For 18-character numbers it also checks the final character, computed from WEIGHTS
 * and CHECK_CODES. It returns "1" or the message of the first failed check. getSex reads the
 * parity of one digit without validating the number.
 */
package com.qk.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码和姓名的校验
 */
public class IDCardUtil {

    /**
     * Weights for the first 17 digits of an 18-character number, position by position.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号码(18 位，或旧的 15 位)：有效时返回 "1"，否则返回错误说明
     */
    public static String isValidateIDCard(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return "身份证号码不能为空";
        }
        // Upper-casing lets a final lower-case x pass the pattern and match CHECK_CODES.
        String id = idNo.trim().toUpperCase(Locale.ROOT);
        String birth;
        if (id.length() == 18) {
            if (!id.matches("\\d{17}[0-9X]")) {
                return "身份证号码格式不正确";
            }
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return "身份证号码格式不正确";
            }
            // A 15-digit number holds a six-digit yyMMdd birth date, so the century 19 is
            // prefixed. These numbers get no check-character test.
            birth = "19" + id.substring(6, 12);
        } else {
            // Any length other than 15 or 18 after trimming gets this message.
            return "身份证号码应为18位";
        }
        // Rejects a first digit of 0, or 00 in the third and fourth positions.
        if (id.charAt(0) == '0' || id.startsWith("00", 2)) {
            return "身份证号码地区编码不正确";
        }
        if (!isValidDate(birth)) {
            return "身份证号码出生日期不正确";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The pattern check has already made positions 0–16 digits, so each term is a
                // digit times its weight.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证号码校验位不正确";
            }
        }
        return "1";
    }

    /**
     * 姓名：2 个以上汉字，少数民族姓名可用 "·" 分隔
     */
    public static boolean isValidateName(String name) {
        // Trimming comes before both tests. The length test rejects a single character, which the
        // pattern alone would accept, and a dot may only sit between two runs of ideographs.
        return !TextUtils.isEmpty(name) && name.trim().length() >= 2
                && name.trim().matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * 性别：0 女，1 男(18 位号码第 17 位、15 位号码末位，奇数为男)
     */
    public static int getSex(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return 0;
        }
        String id = idNo.trim();
        // The parity digit sits at index 16 of an 18-character number and at index 14 of a
        // 15-character one. Any other length uses 16.
        int index = id.length() == 15 ? 14 : 16;
        if (id.length() <= index || !Character.isDigit(id.charAt(index))) {
            // A string too short for that index, or a non-digit there, falls back to 0, the same
            // value as female.
            return 0;
        }
        // Odd digits give 1 and even digits give 0: a 7 returns 1 and a 4 returns 0.
        return (id.charAt(index) - '0') % 2;
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The date must not be later than now and, compared as text, must sort after 18990101.
            return date != null && !date.after(new Date()) && yyyyMMdd.compareTo("18990101") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
