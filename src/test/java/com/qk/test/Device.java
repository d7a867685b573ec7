package com.qk.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

/** The device's side of a run: the permissions the user grants and the fix the device has. */
public final class Device {

    private Device() {
    }

    /** Grants what the splash asks for (location, storage, camera, phone state, microphone). */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Makes a GPS fix the device's last known location. The extras carry what the location
     * stand-in reads (adCode, city, ..., locType).
     */
    public static void setLocation(double lat, double lng, Bundle extras) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setExtras(extras);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Extras with just an ad code. */
    public static Bundle area(String adCode) {
        Bundle extras = new Bundle();
        extras.putString("adCode", adCode);
        return extras;
    }
}
