/*
 * Gives subclasses a one-shot device location and a way to open an external map app for
 * navigation. onCreate configures a Baidu LocationClient with MyLocationListener, then calls
 * reqPrmsForTask(false). That call secures location permission, starts a fix, prepares a storage
 * folder and asks for the navigation permissions. Each successful fix is coordinate-converted,
 * kept in the static bdLocation and posted on the "baidu_location" LiveDataBus channel, where
 * subclasses observe it. isLoating is set when a fix starts and cleared when any result arrives.
 */
package com.qk.simple.scenicSpot;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.MapUtil;
import com.qk.simple.R;
import com.qk.simple.bean.NaviStartEnd;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 封装了百度定位和导航要使用的各种东西,继承它就可以获取定位并调起地图导航
 */
public class BaseMapActivity extends BaseActivity {
    /**
     * Message codes for handler: a message whose what equals FAILED_WHAT has its obj shown as a
     * toast.
     */
    public static final int FAILED_WHAT = 291;
    public static final int USUAL_WHAT = 292;
    private static final String APP_FOLDER_NAME = "rd_nav";
    /**
     * Checked by hasBasePhoneAuth and requested by initNavi under authBaseRequestCode, which
     * onRequestPermissionsResult matches.
     */
    private static final String[] authBaseArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};
    private static final int authBaseRequestCode = 1;
    private LocationClient locationClient;
    public static final String GO_TO_NAVIGATION = "go_to_navigation";
    static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Static, so the last successful fix is shared by every instance and outlives the activity
     * that produced it. It stays null until the first success.
     */
    public static BDLocation bdLocation;
    private boolean isLoating = false;
    private String mSDCardPath = null;

    private boolean hasInitSuccess = false;
    private boolean isKeyValidate = false;
    private RxPermissions rxPermissions;
    private boolean isDataBusInited = false;
    private Disposable permissionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocationOption();
        reqPrmsForTask(false);
    }

    /**
     * Without coarse location this requests coarse and fine location, and the subscriber calls
     * this method again with the same flag once they are granted. Otherwise it starts one location
     * request and, unless isOnlyStartLocate is true, prepares the navigation folder and navigation
     * permissions.
     */
    public void reqPrmsForTask(boolean isOnlyStartLocate) {
        // A new RxPermissions is created on each call, including the recursive call after a grant.
        rxPermissions = new RxPermissions(BaseMapActivity.this);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // If the user denies, the subscriber does nothing, so no fix starts and no folder is
            // made. onDestroy releases the disposable.
            permissionDisposable = rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted) {
                        reqPrmsForTask(isOnlyStartLocate);
                    }
                }
            });
        } else {
            // Skips start while an earlier fix is still pending, so repeated calls do not restart
            // the client.
            if (!isLoating) {
                isLoating = true;
                locationClient.start();
            }
            if (!isOnlyStartLocate) {
                // Navigation permissions are requested only after the folder exists on mounted
                // external storage.
                if (initDirs()) {
                    initNavi();
                }
            }
        }
    }

    /**
     * 初始化定位相关代码
     */
    private void initLocationOption() {
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备(Gps)模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果坐标类型为gcj02
        option.setCoorType("gcj02");
        // 设置扫描间隔，单位是毫秒,当<1000(1s)时，定时定位无效
        option.setScanSpan(0);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，stop时不杀死定位进程
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否开启Gps定位
        option.setOpenGps(true);
        //可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        option.setIsNeedAltitude(false);
        //可选，开启位置变化时自动回调
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        //设置可选属性
        locationClient.setLocOption(option);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late permission result from calling reqPrmsForTask after destruction.
        // Stopping the client ends delivery to the listener.
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        locationClient.stop();
    }


    /**
     * 初始化导航使用的目录文件夹，成功返回true
     */
    private boolean initDirs() {
        // A null path means external storage is not mounted, which skips the whole navigation
        // setup.
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 判断导航所需要的权限是否授予
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        // Returns false at the first permission not granted, so true means all three are held.
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 缺少导航所需权限时申请权限
     */
    private void initNavi() {
        // Runtime requests exist only from API 23 on; below that nothing is asked here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (FAILED_WHAT == msg.what) {
                Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
            // isDataBusInited becomes true at most once: on the first message handled after
            // hasInitSuccess is set.
            if (hasInitSuccess && (!isDataBusInited)) {
                isDataBusInited = true;
            }
        }
    };

    /**
     * 获取内置SD卡路径
     */
    private String getSdcardDir() {
        // Compared case-insensitively with MEDIA_MOUNTED. Any other state, read-only included,
        // yields null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * 接收定位信息
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Cleared on every result, successful or not, so the next reqPrmsForTask call can
            // start a new fix.
            isLoating = false;
            LatLng srcLatLng2 = new LatLng(location.getLatitude(), location.getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            // The raw coordinate is fed in as COMMON type, and the converted output replaces the
            // location's latitude and longitude. Everything published below therefore carries
            // converted values, not the gcj02 ones requested in initLocationOption.
            converter.coord(srcLatLng2);
            converter.from(CoordinateConverter.CoordType.COMMON);
            LatLng srcLatLngDesc = converter.convert();

            location.setLatitude(srcLatLngDesc.latitude);
            location.setLongitude(srcLatLngDesc.longitude);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            double radius = location.getRadius();
            String coorType = location.getCoorType();
            int errorCode = location.getLocType();

            // 61、161、66 为定位成功的返回码
            if (61 == errorCode || 161 == errorCode || 66 == errorCode) {
                // Any other result code keeps the previous bdLocation and posts nothing.
                bdLocation = location;
                LiveDataBus.get().getChannel("baidu_location").setValue(bdLocation);
            }
        }
    }

    /**
     * @param scenicSpot 导航的起终点，调起地图应用进行导航
     */
    public void startNavigate(NaviStartEnd scenicSpot) {
        // Hands start and end straight to MapUtil.showMapApp; scenicSpot must not be null.
        MapUtil.showMapApp(this, scenicSpot.start, scenicSpot.end);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case authBaseRequestCode:
                // Zero is PERMISSION_GRANTED, and a single refusal shows the missing-rights toast
                // and returns. Example: results {0, 0, -1} stop at the third entry. If every
                // result is 0, initNavi re-checks and finds nothing left to request. An empty
                // array skips the loop, so initNavi may ask again.
                for (int ret : grantResults) {
                    if (ret != 0) {
                        Toast.makeText(mContext, getString(R.string.simple_lack_navigation_rights), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                initNavi();
                break;
            default:
                break;
        }

    }
}
