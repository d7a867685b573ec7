/*
 * Relays connectivity-change broadcasts to listeners held in one static list shared by every
 * receiver instance. On each CONNECTIVITY_ACTION the network state is computed once with NetUtil
 * and handed to every registered listener in order of registration.
 */
package com.evlevia.sosjj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Listeners stay strongly referenced until remove is called; add skips one already present, so
     * each is notified at most once per broadcast.
     */
    private static final List<NetEvevt> evevts = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetUtil.getNetWorkState(context);
            if (evevts != null && evevts.size() > 0) {
                for (NetEvevt et : evevts) {
                    if (et != null) {
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // are still notified.
                        try {
                            et.onNetChange(netWorkState);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback receiving the int state from NetUtil.getNetWorkState.
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    public static void remove(NetEvevt evevt) {
        if (evevts.contains(evevt)) evevts.remove(evevt);
    }

    public static void add(NetEvevt evevt) {
        if (!evevts.contains(evevt)) evevts.add(evevt);
    }
}
