/*
 * Opens a Flutter screen on a new engine and answers Dart calls on the "news_channel" method
 * channel: closing the screen, returning the user as JSON, and returning the current location as
 * JSON. Location tracking starts only when the "label" extra is "/uploadAttractions". In that case
 * location permissions are requested and two sources start. The Android LocationManager supplies
 * GPS updates and satellite status, which fill numSatlliteList and maxStaellites. The Baidu
 * LocationClient stores each successful fix in the static bdLocation. getMyLocation joins
 * bdLocation with the satellite figures, and onDestroy stops both sources.
 */
package com.qk.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.bean.FlutterLocation;
import com.qk.common.flutter.MyNewEngineIntentBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyFlutterActivity2 extends FlutterActivity {
    String label = "";
    /**
     * Set by the backFlutterAll call: true only when the argument text is exactly "true", false
     * for any other text.
     */
    boolean isback = false;
    private LocationClient locationClient;
    /**
     * Being static, the last successful Baidu fix outlives this activity, so a later instance can
     * answer getMyLocation with it before its own first fix.
     */
    public static BDLocation bdLocation;
    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to getPermissions.
     */
    private final int GET_PERMISSION_REQUEST = 100;
    private RxPermissions rxPermissions;
    private boolean mGranted = false;
    private LocationManager lm;
    /**
     * getGpsStatus needs fine location permission, so each event is checked again before the
     * status is read and passed to updateGpsStatus.
     */
    GpsStatus.Listener statusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            if (ActivityCompat.checkSelfPermission(MyFlutterActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            GpsStatus status = lm.getGpsStatus(null);
            updateGpsStatus(event, status);
        }
    };
    private Location mylocation;
    /**
     * Satellites from the latest satellite-status event only; its size is reported to Dart as the
     * satellite number.
     */
    private List<GpsSatellite> numSatlliteList = new ArrayList<>();
    private int maxStaellites = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        label = getIntent().getStringExtra("label");
        Log.d("zhou","label=="+label);
        // The null check comes first because the extra may be missing; any other route skips all
        // location work.
        if (label != null && label.equals("/uploadAttractions")) {
            // The permission request is asynchronous, so initData runs at once and returns early
            // if permission is still missing. onRequestPermissionsResult calls it again once
            // everything is granted.
            getPermissions();
            initData();
            initLocationOption();
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Plugins are registered before the channel is created, so Dart-side plugins are ready
        // when calls arrive.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // The channel name must match the one the Dart code uses, or no call reaches the handler.
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "news_channel");
        channel.setMethodCallHandler(getHandler());
    }

    @NonNull
    public static NewEngineIntentBuilder withNewEngine() {
        // The builder targets this subclass, so intents it builds launch this activity with its
        // channel and location setup, not the plain FlutterActivity.
        return new MyNewEngineIntentBuilder(MyFlutterActivity2.class);
    }

    private MethodChannel.MethodCallHandler getHandler() {
        return new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                if (methodCall != null) {
                    Log.d("flutter", "methodCall.method==" + methodCall.method);
                    switch (methodCall.method) {
                        case "backFlutterAll":
                            // The argument is compared as text. "back" closes the activity, and it
                            // also sets isback to false because it is not "true".
                            isback = methodCall.arguments.toString().equals("true");
                            if (methodCall.arguments.toString().equals("back")) {
                                finish();
                            }
                            return;
                        case "getUserInfo":
                            // Fails with an error code when either the user info or its nested
                            // user is missing.
                            if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null) {
                                String result2 = new Gson().toJson(SysPar.userInfo.getHlyuser());
                                result.success(result2);
                            } else {
                                result.error("用户数据为空", "", null);
                            }
                            return;
                        case "getMyLocation":
                            if (bdLocation != null) {
                                double longitude = bdLocation.getLongitude();
                                double latitude = bdLocation.getLatitude();
                                // The cast drops the fraction, so an altitude of 45.9 m is sent as
                                // "45".
                                int height = (int) bdLocation.getAltitude();
                                String address = bdLocation.getAddrStr();
                                String coorType = bdLocation.getCoorType();
                                float direction = bdLocation.getDirection();
                                float speed = bdLocation.getSpeed();
                                float radius = bdLocation.getRadius();
                                String contryID = bdLocation.getAdCode();
                                String province=bdLocation.getProvince();
                                String city=bdLocation.getCity();
                                String district=bdLocation.getDistrict();
                                String mac = SysPar.MAC;
                                String deviceId = SysPar.deviceId;
                                FlutterLocation fLocation = new FlutterLocation();
                                // String concatenation turns each value into text. A null address,
                                // city or similar field is sent as the literal text "null".
                                fLocation.setLongitude("" + longitude);
                                fLocation.setLatitude("" + latitude);
                                fLocation.setAltitude("" + height);
                                fLocation.setAddress("" + address);
                                fLocation.setCoorType("" + coorType);
                                fLocation.setDirection("" + direction);
                                fLocation.setSpeed("" + speed);
                                fLocation.setRadius("" + radius);
                                // The list starts empty, so "0" is sent until the first
                                // satellite-status event arrives.
                                if (numSatlliteList == null) {
                                    fLocation.setSatelliteNumber("0");
                                } else {
                                    fLocation.setSatelliteNumber("" + numSatlliteList.size());
                                }
                                fLocation.setMaxStaellites("" + maxStaellites);
                                fLocation.setContryID("" + contryID);
                                fLocation.setMac("" + mac);
                                fLocation.setDeviceId("" + deviceId);
                                fLocation.setProvince(""+province);
                                fLocation.setCity(""+city);
                                fLocation.setDistrict(""+district);
                                String fLocationJson = new Gson().toJson(fLocation);
                                Log.d("flutter", "-->" + fLocationJson.toString());
                                result.success(fLocationJson);
                            } else {
                                // No Baidu fix with a success code has been stored yet.
                                result.error("数据为空", "", null);
                            }
                            return;
                    }
                }
                // Reached by a null call and by any method name not matched above, because every
                // matched case returns before this line.
                result.notImplemented();
            }
        };
    }

    private void getPermissions() {
        // Below Android 6.0 nothing is requested here, and mGranted keeps its initial false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否拥有全部的权限.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) !=
                            PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                // 如果没有，则进行请求.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                                Manifest.permission.ACCESS_FINE_LOCATION}, GET_PERMISSION_REQUEST);
                // The outcome of the request arrives later in onRequestPermissionsResult.
                mGranted = false;
            } else {
                mGranted = true;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_PERMISSION_REQUEST:
                // Assumes success, then the loop clears it at the first denied permission. For
                // example, results {granted, denied, granted} end as false.
                mGranted = true;
                // An empty result array, as when the request is interrupted, is treated like a
                // denial and closes the screen.
                if (grantResults.length >= 1) {
                    for (int i : grantResults) {
                        // 判断是否所有的权限都已经授予了
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            mGranted = false;
                            break;
                        }
                    }
                    if (mGranted == false) {
                        // The toast is still shown after finish() because it uses the activity
                        // context that is already in hand.
                        finish();
                        Toast.makeText(MyFlutterActivity2.this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("zhou","111");
                        // Registers the GPS listeners now that permission exists; the earlier call
                        // from onCreate returned before registering.
                        initData();
                    }
                } else {
                    finish();
                    Toast.makeText(MyFlutterActivity2.this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                }
            // The case has no break and falls into the empty default, so this has no further
            // effect.
            default:
        }
    }

    /**
     * 开始定位
     */
    private void initLocationOption() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //注册监听函数
        MyLocationListener myLocationListener = new MyLocationListener();
        // The listener is registered before start(), so the first fix is not missed.
        locationClient.registerLocationListener(myLocationListener);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("gcj02");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(3000);
        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否需要位置描述
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true);//可选，设置定位结果是否包含手机机头的方向
        option.setLocationNotify(true);//可选，设置是否当gps有效时按照1S1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true);//可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true))
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI信息
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setOpenGps(true);//可选，默认false,设置是否开启Gps定位
        option.setIsNeedAltitude(true);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        // Options take effect only when applied before start().
        locationClient.setLocOption(option);
        //启动定位
        locationClient.start();
    }


    private void initData() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS opens the system location settings, but setup goes on, so network
        // providers can still be chosen below.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(MyFlutterActivity2.this, "gps已关闭,请手动打开再试!", Toast.LENGTH_SHORT).show();
            // 转到手机设置界面，用户设置GPS
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        Criteria cri = new Criteria();
        //设置定位精确度  Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        cri.setAltitudeRequired(true);//要获取海拔
        cri.setSpeedRequired(true);//要获取速度
        cri.setBearingRequired(true);//要获取方向
        cri.setCostAllowed(true);//允许产生资费
        cri.setPowerRequirement(Criteria.POWER_LOW); //耗电量
        // With enabledOnly true, a null result means no provider is enabled; position updates are
        // then skipped, but the status listener is still added.
        String bestProvider = lm.getBestProvider(cri, true);
        // Returns without registering anything when neither fine nor coarse permission is granted,
        // as on the first run before the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (bestProvider != null) {
            // Can be null when the provider has no cached fix.
            mylocation = lm.getLastKnownLocation(bestProvider);
            showlocation(mylocation);
            // Asks for updates every 3000 ms with no minimum distance, so updates come on time
            // even without movement.
            lm.requestLocationUpdates(bestProvider, 3000, 0, locationListener);
        }
        // Satellite status is what fills numSatlliteList and maxStaellites for getMyLocation.
        lm.addGpsStatusListener(statusListener);
    }

    //根据GPS状态的改变而做出相应的操作
    private void updateGpsStatus(int event, GpsStatus status) {
        if (status == null) {
            Log.d("zhou", "GpsStatus status==null");
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            // The maximum is stored before the loop, which uses it as a cap.
            maxStaellites = status.getMaxSatellites();
            //获取卫星颗数的默认最大值
            Iterator<GpsSatellite> iters = status.getSatellites().iterator();
            // Clearing first makes the list hold only the satellites of this event, not a running
            // total.
            numSatlliteList.clear();
            //获取实时的卫星并更新
            int count1 = 0;
            // count1 is checked before it is incremented, so up to maxStaellites + 1 satellites
            // are taken. With a maximum of 3, counts 0 through 3 pass and 4 are added if
            // available.
            while (iters.hasNext() && count1 <= maxStaellites) {
                count1++;
                GpsSatellite gs1 = iters.next();
                numSatlliteList.add(gs1);
            }
        }
    }
    private void showlocation(Location location) {

    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Keeps the newest Android fix; getMyLocation reads the Baidu fix, not this one.
            mylocation = location;
            showlocation(mylocation);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(MyFlutterActivity2.this, "onProviderEnabled:方法被触发", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Shows a toast for each of the three known provider states; any other value is
            // ignored.
            switch (status) {
                //GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    Toast.makeText(MyFlutterActivity2.this, "onStatusChanged:当前GPS状态为服务区外状态", Toast.LENGTH_SHORT).show();
                    break;
                //GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Toast.makeText(MyFlutterActivity2.this, "onStatusChanged:当前GPS状态为暂停服务状态", Toast.LENGTH_SHORT).show();
                    break;
                //GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    Toast.makeText(MyFlutterActivity2.this, "onStatusChanged：当前GPS状态为可见状态", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定位SDK监听器
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f
            String coorType = location.getCoorType();
            //获取经纬度坐标类型
            int errorCode = location.getLocType();
            // 61 ： GPS定位结果，GPS定位成功
            //161： 网络定位结果，网络定位成功
            //66： 离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
            //162~167： 服务端定位失败。
            if (61 == errorCode || 161 == errorCode || 66 == errorCode) {
                // Any other code, such as the 162–167 failures, leaves the previous bdLocation in
                // place, so Dart keeps getting the last good fix.
                bdLocation = location;
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient and lm stay null when the route never started location, hence the checks
        // before releasing them.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (lm != null) {
            lm.removeUpdates(locationListener);
            // Both the position listener and the satellite listener are removed, so neither fires
            // after the activity is gone.
            lm.removeGpsStatusListener(statusListener);
        }
    }
}
