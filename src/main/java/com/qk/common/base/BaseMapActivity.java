/*
 * Activity base for map screens that asks for location permission and then runs a location client
 * of its own, separate from the application's. Each accepted fix is saved in the static bdLocation
 * and published on the "baidu_location" LiveDataBus channel. After location starts, it can also
 * create a storage folder and request the storage, fine-location and audio permissions in
 * authBaseArr. startNavigate hands start and end points to MapUtil.showMapApp.
 */
package com.qk.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qk.common.R;
import com.qk.rdhelper.bean.NaviStartEnd;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.MapUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class BaseMapActivity extends BaseActivity {

    private static final String APP_FOLDER_NAME = "rd_nav";
    public static final int FAILED_WHAT = 291;
    public static final int USUAL_WHAT = 292;
    /**
     * Static, so the last accepted fix outlives this activity and can be read from anywhere; it
     * stays null until the first accepted fix.
     */
    public static BDLocation bdLocation;

    public static final String GO_TO_NAVIGATION = "go_to_navigation";
    private LocationClient locationClient;
    /**
     * True from start until the first callback, so reqPrmsForTask cannot call start again while a
     * request is pending.
     */
    private boolean isLoating = false;


    /**
     * All three must be granted for hasBasePhoneAuth to return true; a single missing one triggers
     * a request for the whole array.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };

    private static final int authBaseRequestCode = 1;

    private boolean hasInitSuccess = false;
    private boolean isKeyValidate = false;
    /**
     * Changed only by the handler, which sets it once after hasInitSuccess becomes true.
     */
    private boolean isDataBusInited = false;


    private RxPermissions rxPermissions;

    private String mSDCardPath = null;
    static final String ROUTE_PLAN_NODE = "routePlanNode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before reqPrmsForTask, which calls locationClient.start and needs the client
        // already built.
        initLocationOption();


        reqPrmsForTask(false);
    }

    /**
     * Only coarse location is checked. If it is missing, coarse and fine are requested, and this
     * method calls itself again with the same flag if coarse location was granted. Once granted, it
     * starts locating and, unless isOnlyStartLocate, prepares the folder and navigation
     * permissions.
     */
    public void reqPrmsForTask(boolean isOnlyStartLocate) {

        // A new RxPermissions is created on each call, including the call made again after the
        // permission request.
        rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // The call is repeated with the same flag, so after a grant the else
                        // branch runs exactly as if the permission had been held from the start;
                        // on denial nothing happens.
                        reqPrmsForTask(isOnlyStartLocate);
                    }

                }
            });

        } else {
            //初始化定位信息
            if (!isLoating) {
                isLoating = true;
                locationClient.start();
            }

            if (!isOnlyStartLocate) {
                // Navigation permissions are requested only when the storage folder is ready, so
                // with no mounted storage they are never asked for here.
                if (initDirs()) {
                    initNavi();
                }
            }
        }
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocationOption() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption locationOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式：高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型，gcj02：国测局坐标
        locationOption.setCoorType("gcj02");

        //设置发起定位请求的间隔，单位ms
        locationOption.setScanSpan(3000);

        //设置需要地址信息
        locationOption.setIsNeedAddress(true);

        //设置需要地址描述
        locationOption.setIsNeedLocationDescribe(true);

        //设置需要设备方向结果
        locationOption.setNeedDeviceDirect(true);

        //设置当gps有效时输出GPS结果
        locationOption.setLocationNotify(true);

        locationOption.setIgnoreKillProcess(true);

        locationOption.setIsNeedLocationDescribe(true);

        //设置需要POI列表
        locationOption.setIsNeedLocationPoiList(true);

        locationOption.SetIgnoreCacheException(false);

        //设置开启Gps定位
        locationOption.setOpenGps(true);

        //设置需要海拔信息
        locationOption.setIsNeedAltitude(true);

        //设置定位参数
        locationClient.setLocOption(locationOption);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (FAILED_WHAT == what) {
                String text = msg.obj.toString();
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }

            if (hasInitSuccess && !isDataBusInited) {

                isDataBusInited = true;
            }

        }
    };


    // 初始化目录
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        // An existing folder is reused; the folder is created only when it does not exist yet.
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
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            // Stops at the first permission not granted, so the result is true only when every
            // entry is granted.
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initNavi() {
        // Runtime permissions exist only from API 23, so older versions skip the request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
    }

    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public void startNavigate(NaviStartEnd naviStartEnd) {
         MapUtil.showMapApp(this,naviStartEnd.start,naviStartEnd.end);

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == authBaseRequestCode) {
            // PERMISSION_GRANTED is 0, so any non-zero entry is a denial; one denial shows the
            // missing-rights toast and stops.
            for (int ret : grantResults) {
                if (ret != 0) {
                    Toast.makeText(mContext, getString(R.string.cm_lack_navigation_rights), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // All permissions were granted, so initNavi finds hasBasePhoneAuth true and makes no
            // further request.
            initNavi();
        }

    }


    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Cleared on every callback, whatever its result, so a later reqPrmsForTask may start
            // the client again.
            isLoating = false;
            //获取纬度信息
            double latitude = bdLocation.getLatitude();
            //获取经度信息
            double longitude = bdLocation.getLongitude();
            //获取定位精度
            float radius = bdLocation.getRadius();
            //获取经纬度坐标类型
            String coorType = bdLocation.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = bdLocation.getLocType();
            Log.d("maptrace", "errorCode==" + errorCode);
            Log.d("maptrace", "latitude==" + latitude);
            Log.d("maptrace", "longitude==" + longitude);
            // Only fixes whose type code is one of these three values are stored and published;
            // any other code is only logged.
            if (61 == errorCode || 161 == errorCode || 66 == errorCode) {
                Log.d("maptrace", "MyLocationListener");
                // The parameter hides the static field of the same name, so the class name is
                // needed to reach the static.
                BaseMapActivity.bdLocation = bdLocation;

                // setValue must be called on the main thread; subscribers to "baidu_location"
                // receive each accepted fix.
                LiveDataBus.get().getChannel("baidu_location").setValue(bdLocation);
            }
        }
    }

}
