/*
 * Base activity for the map screens: it configures a Baidu LocationClient, obtains location
 * permission, starts locating, and republishes each accepted fix through the "baidu_location"
 * LiveDataBus channel and the static bdLocation field. When locate-only is off, it also prepares a
 * storage folder and asks for the storage, fine location and audio permissions in authBaseArr, and
 * onRequestPermissionsResult either shows a toast or re-runs initNavi. startNavigate hands a start
 * and end point to MapUtil.
 */
package com.qk.rdhelper.activity;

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
import com.qk.rdhelper.R;
import com.qk.rdhelper.bean.NaviStartEnd;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class BaseMapActivity extends BaseActivity {

    private LocationClient locationClient;
    /**
     * True from the moment the client is started until the listener receives a location, so
     * repeated permission checks in between do not start it again.
     */
    private boolean isLoating = false;
    /**
     * Static, so the latest accepted location is shared across every instance of this class and
     * its subclasses.
     */
    public static BDLocation bdLocation = null;
    static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final int FAILED_WHAT = 0x123;
    public static final int USUAL_WHAT = 0x124;
    public static final String GO_TO_NAVIGATION = "go_to_navigation";

    private static final int authBaseRequestCode = 1;
    private String mSDCardPath = null;
    private static final String APP_FOLDER_NAME = "rd_nav";
    private boolean hasInitSuccess = false;
    private boolean isKeyValidate = false;//鉴权结果
    private boolean isDataBusInited = false;
    private RxPermissions rxPermissions;
    /**
     * On FAILED_WHAT messages it toasts msg.obj as text, so senders must supply a non-null obj.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (FAILED_WHAT == msg.what) {
                String str = msg.obj.toString();
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }

            if (!hasInitSuccess) {
                return;
            }

            if (!isDataBusInited) {
                isDataBusInited = true;
            }

        }
    };

    private static final String[] authBaseArr = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The client must exist before reqPrmsForTask runs, since that method calls
        // locationClient.start().
        initLocationOption();


        reqPrmsForTask(false);



    }

    public void reqPrmsForTask(boolean isOnlyStartLocate) {
        rxPermissions = new RxPermissions(this);
        // Only coarse location is checked here; when it is missing, coarse and fine are requested
        // together and the subscriber receives one combined result, true only if both were
        // granted.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            // Re-runs this method only when granted, so a denial does not
                            // trigger another request.
                            if (granted) {
                                reqPrmsForTask(isOnlyStartLocate);
                            }
                        }
                    });
        } else {
            if (!isLoating) {
                isLoating = true;
                locationClient.start(); //开启定位
            }

            // With isOnlyStartLocate true the method stops after starting location and skips the
            // folder and navigation-permission setup.
            if (isOnlyStartLocate) {
                return;
            }

            boolean isInit = initDirs();
            // Navigation permissions are requested only when external storage is mounted and the
            // folder step succeeded.
            if (isInit) {
                initNavi();
            }
        }
    }

    /**
     * Builds the client, registers a new MyLocationListener and applies a high-accuracy GCJ02
     * option set; it runs once, from onCreate.
     */
    private void initLocationOption() {
        //定位服务的客户端。宿主必须在主线程中声明一个
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption实例
        final LocationClientOption locationOption = new LocationClientOption();
        //位置回调
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置高精度定位模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型 gcj02：国测局坐标
        locationOption.setCoorType("gcj02");
        //设置发起定位请求的间隔，0代表单次定位
        locationOption.setScanSpan(0);
        //true表示需要地址信息
        locationOption.setIsNeedAddress(true);
        //设置是否需要返回位置描述，true表示需要
        locationOption.setIsNeedLocationDescribe(true);
        //不需要设备方向结果
        locationOption.setNeedDeviceDirect(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);
        //可选，stop时不杀死定位服务进程
        locationOption.setIgnoreKillProcess(true);
        //可选，是否需要位置描述
        locationOption.setIsNeedLocationDescribe(true);
        //可选，是否需要POI结果
        locationOption.setIsNeedLocationPoiList(true);
        //可选，收集Crash信息
        locationOption.SetIgnoreCacheException(false);
        //可选，使用gps
        locationOption.setOpenGps(true);
        //可选，不需要海拔高度信息
        locationOption.setIsNeedAltitude(false);
        //开启自动回调定位
        locationOption.setOpenAutoNotifyMode();
        //开启固定Interval方式定位 定位间隔最小值3000ms、定位矫正距离1、定位灵敏度1
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(locationOption);
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Clearing the flag lets the next reqPrmsForTask call start the client again.
            isLoating = false;

            // The raw fix is converted from the COMMON coordinate type with the SDK converter, and
            // the converted values overwrite the location's own latitude and longitude before
            // anything is published.
            CoordinateConverter converter = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // sourceLatLng待转换坐标
            converter.coord(latLng);
            LatLng desLatLng = converter.convert();


            location.setLatitude(desLatLng.latitude);
            location.setLongitude(desLatLng.longitude);

            double latitude = location.getLatitude();  //获取纬度信息
            double longitude = location.getLongitude();   //获取经度信息
            float radius = location.getRadius();     //获取定位精度
            String coorType = location.getCoorType();  //获取经纬度坐标类型
            int errorCode = location.getLocType();   //获取定位类型、定位错误返回码
            //仅这三种定位类型时发布位置
            if (61 == errorCode || 161 == errorCode || 66 == errorCode) {
                // Other location type codes leave both bdLocation and the channel unchanged, so
                // subscribers keep the last accepted fix.
                bdLocation = location;
                LiveDataBus.get().getChannel("baidu_location").setValue(bdLocation);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client started in reqPrmsForTask when the activity is destroyed.
        locationClient.stop();
    }

    /**
     * Returns false when external storage is not mounted or when creating the rd_nav folder
     * throws; a folder that already exists counts as success.
     */
    private boolean initDirs() {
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

    private boolean hasBasePhoneAuth() {
        PackageManager pm = getPackageManager();
        // Returns false at the first of the three permissions not granted to this package.
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On API 23 and above, requests the permissions in authBaseArr under authBaseRequestCode when
     * any is missing; below that it does nothing.
     */
    private void initNavi() {

        // 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保证导航功能完备
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }

        }

    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public void startNavigate(NaviStartEnd naviStartEnd) {
        MapUtil.showMapApp(BaseMapActivity.this, naviStartEnd.start, naviStartEnd.end);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == authBaseRequestCode) {
            boolean isSuccess = true;

            // Any result other than PERMISSION_GRANTED (0) marks the request as failed; an empty
            // result array counts as success.
            for (int ret : grantResults) {
                if (0 != ret) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {

                Toast.makeText(mContext, getString(R.string.rdhelper_lack_navigation_rights), Toast.LENGTH_SHORT).show();
                return;
            }

            // Re-running initNavi checks all three permissions again, so it issues no further
            // request once they are all granted.
            initNavi();

        }
    }

}
