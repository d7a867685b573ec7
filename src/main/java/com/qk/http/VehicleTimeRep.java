/*
 * Holds one bookable date as a display string and has no setter.
 */
package com.qk.http;

/**
 * 可预约的一天, 日期形如 "2020年1月5日"。
 */
public class VehicleTimeRep {

    private String vt_bn_AboutDate;

    public String getVt_bn_AboutDate() {
        return vt_bn_AboutDate;
    }
}
