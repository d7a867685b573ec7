/*
 * Component application that, when onCreate(BaseApplication) is called, fills static fields other
 * code reads: a context, the instance, the locale language and the screen metrics. It also
 * initialises SysPar and counts started activities so that isBackground can tell whether any
 * activity is visible. These statics hold their defaults until that call.
 */
package com.qk.sosjj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.util.LogUtils;
import com.qk.common.base.BaseApplication;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.Utils;

public class SosJJApplication extends MultiDexApplication implements IComponentApplication {
    private static final String TAG = "App";
    private static SosJJApplication mInstance;
    public static Context mContext;
    public static String Language = "zh";

    /**
     * Returns null until onCreate(BaseApplication) has set mInstance.
     */
    public static Context getInstance() {
        return mInstance;
    }

    public static float screenDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean isLivenessRandom = false;

    @SuppressLint("HandlerLeak")
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Depends on mContext, so it must run after mContext is assigned in onCreate.
     */
    private void initScreenSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;  // 屏幕宽（像素，如：480px）
        screenHeight = dm.heightPixels;  // 屏幕高（像素，如：800px）
        screenDensity = dm.density;      // 屏幕密度（0.75 / 1.0 / 1.5）
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate(BaseApplication application) {
        // mContext is taken from Utils here, and both SysPar.createAndSet and the screen metrics
        // below depend on it being set first.
        mContext = Utils.getContext();
        SysPar.createAndSet(mContext);
        mInstance = this;
        LogUtils.isDebug(false);
        // Replaces the default "zh" with the language code of the device locale.
        Language = mContext.getResources().getConfiguration().locale.getLanguage();
        LogUtils.e(TAG + "----->zp", Language);
        initScreenSize();
        // 统计处于前台的 Activity 数量，用于判断应用是否在后台
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps count from going below zero, for example if a stop arrives for
                // an activity whose start was not counted.
                if (count > 0) {
                    count--;
                }
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }

    /**
     * With two activities started and both later stopped, count drops back to 0 and this returns
     * true.
     */
    public boolean isBackground() {
        return count <= 0;
    }

    private int count = 0;

    @Override
    public Application getAppliaction() {
        return this;
    }
}
