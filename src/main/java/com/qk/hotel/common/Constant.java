/*
 * Holds the hotel API base URL and the string flags used for yes and no.
 */
package com.qk.hotel.common;

public final class Constant {
    public static final String SOS_HOTEL_BASE_URL = "https://api-two.example/";

    public static final String YES = "1";
    public static final String NO = "0";
}
