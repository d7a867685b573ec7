/*
 * Process-wide start-up: it stores the singleton, sets up crash reporting, logging, routing and
 * language, then finds IComponentApplication implementations under the root package and forwards
 * onCreate and later memory and termination callbacks to each. It also starts repeated location
 * updates. Each fix that passes the error filter is stored in SysPar.location and published on the
 * "location_changed" LiveDataBus channel and the default EventBus, so other code can read the last
 * position or subscribe to changes.
 */
package com.qk.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.LocaleManageUtil;
import com.qk.common.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BaseApplication extends MultiDexApplication {

    public static final String ROOT_PACKAGE = "com.qk";
    private static BaseApplication sInstance;
    /**
     * Replaced in onCreate by the discovered delegates; the lifecycle forwarding methods iterate
     * whatever list is held at that moment.
     */
    private List<IComponentApplication> mAppDelegateList = new ArrayList<>();

    /**
     * Set only after delegates and location have started, so a true value means the whole of
     * onCreate has run.
     */
    public static boolean mIsCreated = false;

    //声明定位客户端
    public LocationClient locationClient = null;
    //声明定位参数
    private LocationClientOption locationOption = null;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Start time for the elapsed-milliseconds log line at the end of onCreate.
        long time = System.currentTimeMillis();
        super.onCreate();
        // Set before any delegate runs so getInstance already returns this object inside their
        // onCreate calls.
        sInstance = this;

        Utils.init(this);

        initBugly();

        Timber.plant(new CrashReportingTree());

        ARouter.init(this);

        LocaleManageUtil.setApplicationLanguage(BaseApplication.this);

        // Delegates are found by interface and package prefix, not registered by hand; each one is
        // called in the order returned.
        mAppDelegateList = ClassUtils.getObjectsWithInterface(this,
                IComponentApplication.class, ROOT_PACKAGE);
        for (IComponentApplication appDelegate : mAppDelegateList) {
            appDelegate.onCreate(this);
        }

        initLocation();
        // initLocation must run first, because startLocation reads locationClient, which is null
        // until then.
        startLocation();

        mIsCreated = true;

        Timber.i("--耗时--" + getClass().getSimpleName() + " "
                + (System.currentTimeMillis() - time));
    }


    private void initBugly() {

        // The final true argument passes debug mode to CrashReport.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Each delegate receives the same lifecycle or memory event after the framework's own
        // handling.
        for (IComponentApplication appDelegate : mAppDelegateList) {
            appDelegate.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IComponentApplication appDelegate : mAppDelegateList) {
            appDelegate.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IComponentApplication appDelegate : mAppDelegateList) {
            // The trim level is passed through unchanged.
            appDelegate.onTrimMemory(level);
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        // The system language is saved from the raw base context before it is wrapped, so it
        // reflects the device setting rather than the app's chosen locale.
        LocaleManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocaleManageUtil.setLocal(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change may carry a new system language, so it is saved again and the app
        // locale is reapplied on the application context.
        LocaleManageUtil.saveSystemCurrentLanguage(getApplicationContext());
        LocaleManageUtil.setLocal(getApplicationContext());
        LocaleManageUtil.setApplicationLanguage(getApplicationContext());
    }

    /**
     * 百度定位服务
     */
    public void initLocation() {
        // Each call creates a new client with a newly registered listener.
        locationClient = new LocationClient(this);
        //设置定位参数
        locationOption = initLocationOption();
        locationClient.setLocOption(locationOption);

        BDAbstractLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
    }


    /**
     * 开始定位服务
     */
    public void startLocation() {
        // The isStarted check keeps repeated calls from starting the client twice.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 销毁定位服务
     */
    private void destroyLocation() {
        // Clears both fields so a later initLocation builds a fresh client and options.
        if (null != locationClient) {
            locationClient.stop();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 使用高精度定位模式初始化配置
     *
     * @return LocationClientOption
     */
    private LocationClientOption initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // Requests a fix every 5000 ms, so listeners receive repeated updates rather than a single
        // one.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(true);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(5000, 1, 1);
        return option;
    }

    /**
     * 实现一个自定义监听器，定位成功后会调用
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes with a server, network or criteria error type are dropped, so SysPar.location
            // keeps the last fix that passed this check.
            if (null != location
                    && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {

                SysPar.location = location;

                // setValue is LiveData's main-thread setter, so this listener is expected to be
                // called on the main thread.
                LiveDataBus.get().getChannel("location_changed").setValue(location);

                // The same fix also goes out as an EventBus event, so subscribers of either bus
                // receive it.
                EventBus.getDefault().post(location);
            }
        }
    }

    /**
     * A tree which logs important information for crash reporting.
     */
    private static class CrashReportingTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, @NonNull String message, Throwable t) {
            // Verbose and debug messages are discarded; only info and above reach
            // FakeCrashLibrary.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            FakeCrashLibrary.log(priority, tag, message);

            // A throwable is forwarded only for error and warn levels; info-level throwables are
            // logged as a message only.
            if (t != null) {
                if (priority == Log.ERROR) {
                    FakeCrashLibrary.logError(t);
                } else if (priority == Log.WARN) {
                    FakeCrashLibrary.logWarning(t);
                }
            }
        }
    }
}
