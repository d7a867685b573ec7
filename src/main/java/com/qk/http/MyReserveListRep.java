/*
 * Reservation list entry holding the reservation ids, names, the booked time string and a list of
 * sign records. isToday and isExpired both work from vt_ua_AboutTime. The first successful call to
 * either one computes both flags and caches them in the public today and hasExpired fields. After
 * that, neither the setters nor a change of day clears those cached values. Each sign record turns
 * its situation code into a display label and normalises a missing name to "".
 */
package com.qk.http;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyReserveListRep {
    /**
     * Three-state cache values. UNKOWN means not yet computed.
     */
    private static final int YES = 1, NO = -1, UNKOWN = 0;

    /**
     * vt_va_Name : string
     * vt_ua_AboutTime : string
     * AboutSign : [{"vt_as_SignNumber":"string","vt_as_Situation":0,"count":0,"vt_sw_Name":"string","vt_sw_Id":0}]
     * vt_ua_Id : 0
     * vt_bu_Id : 0
     * vt_bu_Name : string
     * vt_ua_Sign : 0
     * vt_ua_UserId : 0
     * vt_vt_VehicleAdministrationId : 0
     */

    private String vt_va_Name;
    private String vt_ua_AboutTime;
    private int vt_ua_Id;
    private int vt_bu_Id;
    private String vt_bu_Name;
    private int vt_ua_Sign;
    private int vt_ua_UserId;
    private int vt_vt_VehicleAdministrationId;
    private List<AboutSignBean> AboutSign;
    /**
     * Written only by getExpiredOrToday; anything other than UNKOWN short-circuits both checks.
     */
    public int hasExpired = UNKOWN;
    public int today = UNKOWN;

    public int getVt_ua_Id() {
        return vt_ua_Id;
    }

    public void setVt_ua_Id(int vt_ua_Id) {
        this.vt_ua_Id = vt_ua_Id;
    }

    public int getVt_bu_Id() {
        return vt_bu_Id;
    }

    public void setVt_bu_Id(int vt_bu_Id) {
        this.vt_bu_Id = vt_bu_Id;
    }

    public String getVt_bu_Name() {
        return vt_bu_Name;
    }

    public void setVt_bu_Name(String vt_bu_Name) {
        this.vt_bu_Name = vt_bu_Name;
    }

    public int getVt_ua_Sign() {
        return vt_ua_Sign;
    }

    public void setVt_ua_Sign(int vt_ua_Sign) {
        this.vt_ua_Sign = vt_ua_Sign;
    }

    public int getVt_ua_UserId() {
        return vt_ua_UserId;
    }

    public void setVt_ua_UserId(int vt_ua_UserId) {
        this.vt_ua_UserId = vt_ua_UserId;
    }

    public int getVt_vt_VehicleAdministrationId() {
        return vt_vt_VehicleAdministrationId;
    }

    public void setVt_vt_VehicleAdministrationId(int vt_vt_VehicleAdministrationId) {
        this.vt_vt_VehicleAdministrationId = vt_vt_VehicleAdministrationId;
    }

    public String getVt_va_Name() {
        return vt_va_Name;
    }

    public void setVt_va_Name(String vt_va_Name) {
        this.vt_va_Name = vt_va_Name;
    }

    public String getVt_ua_AboutTime() {
        return vt_ua_AboutTime;
    }

    public void setVt_ua_AboutTime(String vt_ua_AboutTime) {
        this.vt_ua_AboutTime = vt_ua_AboutTime;
    }

    public boolean isToday() {
        // A cached value wins. If parsing fails, nothing is cached and the answer is false, so the
        // next call tries again.
        if (UNKOWN != today) return YES == today;
        try {
            return getExpiredOrToday(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isExpired() {
        // If parsing fails the entry counts as expired, the opposite of isToday's fallback.
        // Nothing is cached.
        if (UNKOWN != hasExpired) return YES == hasExpired;
        try {
            return getExpiredOrToday(false);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Computes and caches both the today and expired flags from vt_ua_AboutTime.
     *
     * @param getToday true to return the today flag, false to return the expired flag
     * @return isToday or hasExpired; true when vt_ua_AboutTime is empty
     * @throws ParseException
     */
    private boolean getExpiredOrToday(boolean getToday) throws ParseException {
        // An empty time makes both isToday and isExpired true, and neither flag is cached.
        if (TextUtils.isEmpty(vt_ua_AboutTime)) return true;
        // Turns three digit runs, each followed by a non-digit run, into d-d-d keeping the last
        // non-digit run, e.g. "1/2/3 " becomes "1-2-3 ". Anything after the sixth group is kept, and text that does not fit the
        // pattern is left unchanged.
        String likeTime = vt_ua_AboutTime.replaceAll("([\\d]+)([\\D]+)([\\d]+)([\\D]+)([\\d]+)([\\D]+)", "$1-$3-$5$6");
        // parse reads only the leading yyyy-MM-dd and ignores trailing text. It is lenient by
        // default, so month 13 rolls into January of the next year. It throws ParseException only
        // when the start cannot be read.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.parse(likeTime);
        // The returned Date is ignored; the formatter's calendar holds the parsed fields after
        // parse.
        Calendar calendar = format.getCalendar();
        // Compares year, month and day only; time of day plays no part.
        int result = compareCld(calendar, Calendar.getInstance());
        today = 0 == result ? YES : NO;
        // Worked case, same year and month: day 3 against today's day 4 gives -1, so today is NO
        // and hasExpired is YES. A later day gives NO for both flags.
        hasExpired = result < 0 ? YES : NO;
        return YES == (getToday ? today : hasExpired) ? true : false;
    }

    /**
     * Returns the first non-zero difference of year, then month, then day. Only the sign is used;
     * the size is just that field's gap.
     */
    private int compareCld(Calendar cld1, Calendar cld2) {
        int p = cld1.get(Calendar.YEAR) - cld2.get(Calendar.YEAR);
        if (0 != p) return p;
        p = cld1.get(Calendar.MONTH) - cld2.get(Calendar.MONTH);
        if (0 != p) return p;
        p = cld1.get(Calendar.DAY_OF_MONTH) - cld2.get(Calendar.DAY_OF_MONTH);
        if (0 != p) return p;
        return 0;
    }

    public List<AboutSignBean> getAboutSign() {
        return AboutSign;
    }

    public void setAboutSign(List<AboutSignBean> AboutSign) {
        this.AboutSign = AboutSign;
    }

    /**
     * Sign record in the list. Situation codes 0 to 3 map to the labels listed below.
     */
    public static class AboutSignBean {
        /**
         * vt_as_SignNumber : string
         * vt_as_Situation : 0
         * count : 0
         * vt_sw_Name : string
         * vt_sw_Id : 0
         * <p>
         * 0:等待中
         * 1:正在处理
         * 2:受理完成
         * 3:过号
         */

        private String vt_as_SignNumber;
        private int vt_as_Situation;
        private int count;
        private String vt_sw_Name;
        private int vt_sw_Id;


        public String getVt_as_SignNumber() {
            return vt_as_SignNumber;
        }

        public void setVt_as_SignNumber(String vt_as_SignNumber) {
            this.vt_as_SignNumber = vt_as_SignNumber;
        }

        public int getVt_as_Situation() {
            return vt_as_Situation;
        }

        /**
         * Codes outside 0 to 3 fall back to the label for 0.
         */
        public String getVt_as_SituationName() {
            String str = "等待中";

            switch (vt_as_Situation) {
                case 0:
                    str = "等待中";
                    break;
                case 1:
                    str = "正在处理";
                    break;
                case 2:
                    str = "受理完成";
                    break;
                case 3:
                    str = "过号";
                    break;
            }
            return str;
        }

        public void setVt_as_Situation(int vt_as_Situation) {
            this.vt_as_Situation = vt_as_Situation;
        }

        public int getVt_sw_Id() {
            return vt_sw_Id;
        }

        public void setVt_sw_Id(int vt_sw_Id) {
            this.vt_sw_Id = vt_sw_Id;
        }

        public String getVt_sw_Name() {
            // Returns "" when the name is null, empty or the text "null" in any case.
            return TextUtils.isEmpty(vt_sw_Name) || ("null").equalsIgnoreCase(vt_sw_Name) ? "" : vt_sw_Name;
        }

        public void setVt_sw_Name(String vt_sw_Name) {
            this.vt_sw_Name = vt_sw_Name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }
}
