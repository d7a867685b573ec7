/*
 * Converts between the date text used by the server and the forms shown on screen, and builds
 * "now"-based date and time strings. Every method builds its own SimpleDateFormat, using the
 * default locale and time zone unless one is set. On a parse failure the stack trace is printed
 * and null is returned; only formartDate checks for empty input, returning "".
 */
package com.qk.hotel.utils;

import com.qk.common.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

    private static final String SHORTPATTERN = "yyyy-MM-dd";
    private static final String SHORTPATTERN_ZN = "MM月dd日";
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_NOLINE = "yyyyMMdd HH:mm:ss";

    public static String formartDate(String srcDate){
        if (StringUtils.isEmpty(srcDate)){
            return "";
        }

        // Reads a "T"-separated timestamp as UTC and writes it in the device's zone: 08:00:00 in
        // UTC becomes 16:00:00 on a device at UTC+8.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat gmtFrmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String utc = null;
        try {
            utc = gmtFrmt.format(sdf.parse(srcDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utc;
    }

    public static String formartDate3(String srcDate){
        // Turns a full "yyyy-MM-dd HH:mm:ss" timestamp into month and day only, with 月 and 日.
        SimpleDateFormat sdf1 = new SimpleDateFormat(PATTERN);
        SimpleDateFormat sdf2 = new SimpleDateFormat(SHORTPATTERN_ZN);
        String d = null;
        try {
            d = sdf2.format(sdf1.parse(srcDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }

    public static String formartDate2(String srcDate){
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        String d = null;
        try {
            // Parsing and formatting with the same lenient pattern gives a normalised string; an
            // hour of 25 rolls over to 01 on the next day.
            d = format.format(format.parse(srcDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }

    public static String getNextAlarmHour(){
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so an hour past 23 rolls into the next day: at 22:15 the hour
        // becomes 25 and the result is "01:15".
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 3);
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        return sdf.format(calendar.getTime());
    }

    public static String getNextHour(){
        Calendar calendar = Calendar.getInstance();
        // Same rollover as above with one hour: at 23:40 the result is "00:40".
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        return sdf.format(calendar.getTime());
    }

    public static String getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat(SHORTPATTERN);
        return sdf.format(calendar.getTime());
    }

    public static String getCurrentDateNoYear(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat(SHORTPATTERN_ZN);
        return sdf.format(calendar.getTime());
    }

    public static String getNextDate(){
        int tempInt = 2;
        Calendar calendar = Calendar.getInstance();
        // The two-hour shift runs before the day is added, so from 22:00 on the result is two days
        // ahead rather than one.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + tempInt);
        calendar.add(Calendar.DATE, 1);
        SimpleDateFormat sdf=new SimpleDateFormat(SHORTPATTERN);
        return sdf.format(calendar.getTime());
    }

    public static String formartDate1(String srcDate){
        // Like formartDate but keeps only the local date, and has no empty-input check.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat gmtFrmt = new SimpleDateFormat(SHORTPATTERN);

        String utc = null;
        try {
            utc = gmtFrmt.format(sdf.parse(srcDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utc;
    }

    /**
     * Prints today's and the next date for a manual check.
     */
    public static void main(String[] args){
        System.out.println(getCurrentDate());
        System.out.println(getNextDate());
    }
}
