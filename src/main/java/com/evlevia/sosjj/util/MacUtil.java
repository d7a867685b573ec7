/*
 * Produces two device identifiers. getAdresseMAC scans the network interfaces for wlan0 and
 * formats its hardware address, falling back to a fixed default on any failure. getPhoneSign tries
 * three sources in order and stops at the first non-empty one. It stores a generated UUID in
 * private preferences, so later calls return the same value.
 */
package com.evlevia.sosjj.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 设备标识：MAC地址和设备号
 */
public class MacUtil {
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    private static final String PREFS_NAME = "sosjj_device";
    private static final String KEY_UUID = "device_uuid";

    /**
     * 获取wifi网卡MAC地址，取不到时返回 02:00:00:00:00:00
     */
    public static String getAdresseMAC(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 without an address ends the search, and no other interface is tried.
                if (macBytes == null || macBytes.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon; a negative byte
                    // such as -16 prints as F0, not as a sign-extended value.
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, so six bytes give 17 characters such as
                // 0A:1B:2C:3D:4E:5F.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            // 没有权限或没有网卡
        }
        return DEFAULT_MAC;
    }

    /**
     * 获取设备号：IMEI(Android 10以下且有权限) > ANDROID_ID > 本地生成并保存的UUID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneSign(Context context) {
        String deviceId = null;
        // The IMEI path runs only below Android 10 and with READ_PHONE_STATE granted; otherwise
        // deviceId stays null and the next source is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                deviceId = null;
            }
        }
        // An empty IMEI, like a null one, falls through to ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                deviceId = null;
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Last resort: a UUID kept in the sosjj_device preferences under device_uuid.
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            deviceId = sp.getString(KEY_UUID, "");
            if (TextUtils.isEmpty(deviceId)) {
                // A random UUID without dashes is 32 hex characters; apply writes asynchronously,
                // but the value is returned at once.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY_UUID, deviceId).apply();
            }
        }
        return deviceId;
    }
}
