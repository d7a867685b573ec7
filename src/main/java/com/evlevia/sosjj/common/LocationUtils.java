/*
 * Turns coordinates into readable text: three methods reverse-geocode through Android's Geocoder,
 * asking for at most one match, and a fourth formats one decimal-degree value as degrees, minutes
 * and seconds. Each geocoding method creates its own Geocoder and runs a synchronous lookup. Each
 * returns an empty string when nothing is found or an IOException is thrown, so callers must treat
 * empty as unknown.
 */
package com.evlevia.sosjj.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class LocationUtils {
    public static String msg(Context ctx, Location location) {

        // Stays empty unless a match exists; the Location must be non-null because its coordinates
        // are read for the lookup.
        String msg = "";

        Geocoder gc = new Geocoder(ctx);
        try {
            List<Address> lstAddress = gc.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (lstAddress != null && lstAddress.size() > 0) {
                // Builds seven lines: longitude, latitude, country, province, city, the second
                // address line and then the first; null Address fields print as "null" except the
                // second line, which becomes empty.
                msg = "经度：" + location.getLongitude() + "\n";

                msg = msg + "纬度：" + location.getLatitude() + "\n";

                msg = msg + "国家：" + lstAddress.get(0).getCountryName() + "\n";

                msg = msg + "省：" + lstAddress.get(0).getAdminArea() + "\n";

                msg = msg + "城市：" + lstAddress.get(0).getLocality() + "\n";

                msg = msg + "名称：" + (lstAddress.get(0).getAddressLine(1) == null ? "" : lstAddress.get(0).getAddressLine(1)) + "\n";
                msg = msg + "街道：" + lstAddress.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return msg;

    }

    /**
     * Same lookup as the Location overload but from raw coordinates, returning only the first
     * address line of the first match.
     */
    public static String address(Context ctx, double latitude, double longitude) {
        Geocoder gc = new Geocoder(ctx);
        List<Address> lstAddress;
        String msg = "";
        try {
            lstAddress = gc.getFromLocation(
                    latitude, longitude,
                    1);
            if (lstAddress != null && lstAddress.size() > 0) {
                msg = msg + lstAddress.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String address(Context ctx, Location location) {
        Geocoder gc = new Geocoder(ctx);
        List<Address> lstAddress;
        String msg = "";
        try {
            lstAddress = gc.getFromLocation(
                    location.getLatitude(), location.getLongitude(),
                    1);
            if (lstAddress != null && lstAddress.size() > 0) {
                msg = msg + lstAddress.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    // Formats decimal degrees as degrees, minutes and seconds
    public static String dblToLocation(double num) {
        // Each step truncates toward zero and scales the remaining fraction by 60: 10.5625 gives
        // 10°, 0.5625*60 = 33.75 gives 33′, 0.75*60 = 45 gives 45″, so "10°33′45″"; seconds are
        // truncated, not rounded, and a negative input puts a minus sign on every part.
        int NumFloat = (int) num;
        String LocationFloat = String.valueOf(NumFloat) + "°";
        double mRad = num - NumFloat;
        mRad = mRad * 60;
        NumFloat = (int) mRad;
        LocationFloat = LocationFloat + String.valueOf(NumFloat) + "′";
        mRad = mRad - NumFloat;
        mRad = mRad * 60;
        LocationFloat = LocationFloat + String.valueOf((int) mRad) + "″";
        return LocationFloat;
    }
}
