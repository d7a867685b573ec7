/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the location client. The real one
 * is native and asks Baidu's servers; this one reads the device's own fixes from the platform's
 * android.location.LocationManager (shadowed by Robolectric, so a run or test sets them with
 * ShadowLocationManager / setLastKnownLocation).
 *
 * On start() and then every scanSpan ms (if >= 1000; auto-notify mode: see LocationClientOption)
 * it reads getLastKnownLocation of "gps" and/or "network" (per LocationMode and setOpenGps), takes
 * the newer one, converts it into a BDLocation and hands a copy to every listener on the main
 * thread. No fix, or no location permission, means no callback.
 *
 * Mapping android.location.Location -> BDLocation:
 *   latitude/longitude as they are (no datum shift; coorType is the option's),
 *   accuracy -> radius, bearing -> direction, speed m/s -> km/h, altitude (GPS fixes, or
 *   setIsNeedAltitude(true)), time -> "yyyy-MM-dd HH:mm:ss",
 *   locType TypeGpsLocation (61) or TypeNetWorkLocation (161).
 * Keys read from the Location's extras Bundle (all optional, all Strings unless noted):
 *   "locType" (int)       replaces the fix type, e.g. 167 to deliver a server error
 *   "satellites" (int)    satellite count of a GPS fix (the platform's own key)
 *   with setIsNeedAddress(true):
 *   "country", "province", "city", "cityCode", "district", "adCode", "address" (-> getAddrStr())
 *   with setIsNeedLocationDescribe(true):
 *   "locationDescribe"
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final long MIN_PERIOD_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    // Last fix handed out; auto-notify mode compares against it.
    private BDLocation lastDelivered;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            pollOnce();
        }
    };

    // First poll after start(): a fresh start always delivers the current fix.
    private final Runnable firstPoll = new Runnable() {
        @Override
        public void run() {
            lastDelivered = null;
            pollOnce();
        }
    };

    public LocationClient(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts locating; on a started client it locates again at once. */
    public void start() {
        started = true;
        handler.removeCallbacksAndMessages(null);
        handler.post(firstPoll);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private void pollOnce() {
        if (!started) {
            return;
        }
        LocationClientOption opt = option;
        BDLocation fix = readFix(opt);
        if (fix != null && (!opt.autoNotify || changed(fix, opt))) {
            lastDelivered = fix;
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(new BDLocation(fix));
            }
        }
        long next = opt.autoNotify ? Math.max(MIN_PERIOD_MS, opt.autoNotifyMinTimeInterval)
                : (opt.scanSpan >= MIN_PERIOD_MS ? opt.scanSpan : 0);
        // A listener may have called stop().
        if (started && next > 0) {
            handler.removeCallbacks(poll);
            handler.postDelayed(poll, next);
        }
    }

    private BDLocation readFix(LocationClientOption opt) {
        if (context == null) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        boolean useGps = opt.locationMode == LocationClientOption.LocationMode.Device_Sensors
                || (opt.locationMode == LocationClientOption.LocationMode.Hight_Accuracy && opt.openGps);
        boolean useNet = opt.locationMode != LocationClientOption.LocationMode.Device_Sensors;
        Location gps = useGps ? lastKnown(lm, LocationManager.GPS_PROVIDER) : null;
        Location net = useNet ? lastKnown(lm, LocationManager.NETWORK_PROVIDER) : null;
        if (gps != null && (net == null || gps.getTime() >= net.getTime())) {
            return toBDLocation(gps, true, opt);
        }
        if (net != null) {
            return toBDLocation(net, false, opt);
        }
        return null;
    }

    private static Location lastKnown(LocationManager lm, String provider) {
        try {
            return lm.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            // No location permission: no fix.
            return null;
        } catch (IllegalArgumentException e) {
            // Provider not present on this device.
            return null;
        }
    }

    private static BDLocation toBDLocation(Location l, boolean isGps, LocationClientOption opt) {
        BDLocation b = new BDLocation();
        b.setLatitude(l.getLatitude());
        b.setLongitude(l.getLongitude());
        b.setCoorType(opt.coorType);
        if (l.hasAccuracy()) {
            b.setRadius(l.getAccuracy());
        }
        if (l.hasBearing()) {
            b.setDirection(l.getBearing());
        }
        if (l.hasSpeed()) {
            b.setSpeed(l.getSpeed() * 3.6f);
        }
        if (l.hasAltitude() && (isGps || opt.isNeedAltitude)) {
            b.setAltitude(l.getAltitude());
        }
        long t = l.getTime() > 0 ? l.getTime() : System.currentTimeMillis();
        b.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t)));

        int type = isGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        Bundle x = l.getExtras();
        if (x != null) {
            type = x.getInt("locType", type);
            if (isGps && x.containsKey("satellites")) {
                b.setSatelliteNumber(x.getInt("satellites"));
            }
            if (opt.isNeedAddress) {
                b.setCountry(x.getString("country"));
                b.setProvince(x.getString("province"));
                b.setCity(x.getString("city"));
                b.setCityCode(x.getString("cityCode"));
                b.setDistrict(x.getString("district"));
                b.setAdCode(x.getString("adCode"));
                b.setAddrStr(x.getString("address"));
            }
            if (opt.isNeedLocationDescribe) {
                b.setLocationDescribe(x.getString("locationDescribe"));
            }
        }
        b.setLocType(type);
        return b;
    }

    /** Auto-notify: has the fix moved far enough, or changed type or area, since the last one? */
    private boolean changed(BDLocation fix, LocationClientOption opt) {
        BDLocation last = lastDelivered;
        if (last == null || last.getLocType() != fix.getLocType()
                || !TextUtils.equals(last.getAdCode(), fix.getAdCode())) {
            return true;
        }
        float[] d = new float[1];
        Location.distanceBetween(last.getLatitude(), last.getLongitude(),
                fix.getLatitude(), fix.getLongitude(), d);
        return d[0] > 0 && d[0] >= opt.autoNotifyMinDistance;
    }
}
