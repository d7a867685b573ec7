/*
 * String constants shared with the Flutter side, grouped in nested classes for a channel name,
 * method names and router entries. Each constant is a plain string with no logic attached.
 */
package com.qk.common.router;

public class FlutterConstant {

    public static class ChannelList {
        public static final String NEWS_CHANNEL = "news_channel";
    }

    public static class MethodList {
        public static final String getUserInfo = "getUserInfo";

        public static final String openPageByNative = "openPageByNative";
        public static final String closeFlutterWindow = "closeFlutterWindow";

        public static final String getTempMap = "getTempMap";
        public static final String saveTempMap = "saveTempMap";
    }

    public static class RouterList {
        public static final String getMyLocation = "getMyLocation";
        /**
         * Same value as MethodList.getUserInfo, so the two cannot be told apart by their text.
         */
        public static final String getUserInfo = "getUserInfo";
        public static final String backFlutterAll = "backFlutterAll";


        /**
         * Entries from here on begin with a slash and read as page paths. The three above have no
         * slash.
         */
        public static final String NEWS_HOME = "/news";
        public static final String TICKET_HOME = "/ticket";
        public static final String NEWS_DETAIL = "/news_detail";

        public static final String uploadAttractions = "/uploadAttractions";

        public static final String makeMoney = "/makemoney";

        /**
         * Letter case varies between entries (Generalize and Withdrawal, but makemoney and
         * withdrawal_record), so use the constant rather than retyping the text.
         */
        public static final String Generalize = "/Generalize";

        public static final String WithdrawalRecord = "/withdrawal_record";

        public static final String Withdrawal = "/Withdrawal";

    }
}
