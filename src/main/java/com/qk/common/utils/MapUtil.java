/*
 * Hands a route off to a navigation app installed on the device. Callers enter at showMapApp, with
 * two SDK locations. They can also enter at startNvi, with a city and address that the Baidu
 * geocoder turns into a destination, or call startThirdNavigation directly. The first two feed
 * startThirdNavigation, which lists the installed map apps in a dialog. When the user picks one,
 * it builds that app's URI and starts it with a VIEW intent. The static isBike flag is written
 * before the dialog and read by the URI builders to choose riding or driving. With no map app
 * installed, the user is sent to an app market instead.
 */
package com.qk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.mvp.BaseView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MapUtil {

    /**
     * These four package names are what the install check looks for. The Baidu one is also the
     * package the market fallback asks the store to show.
     */
    public final static String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图包名
    public final static String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图包名
    public final static String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图包名
    public final static String PN_GOOGLE_MAP = "com.google.android.apps.maps";//谷歌地图包名


    /**
     * Bike mode comes from the calling activity's class name: any class name containing
     * BikeMapActivity gives riding routes, any other gives driving. The start and destination
     * names are each location's describe text, which the URI builders send as place names.
     */
    public static void showMapApp(Activity activity, BDLocation srcLoc, BDLocation destLoc) {
        isBike = activity.getComponentName().getClassName().contains("BikeMapActivity");
        double slat = srcLoc.getLatitude();
        double slon = srcLoc.getLongitude();

        //终点
        double dlat = destLoc.getLatitude();
        double dlon = destLoc.getLongitude();

        String sname = srcLoc.getLocationDescribe();
        String dname = destLoc.getLocationDescribe();

        startThirdNavigation(activity, isBike, slat, slon, dlat, dlon, sname, dname);
    }

    /**
     * Needs a current fix in SysPar.location and a non-empty city and address. If any is missing,
     * it only toasts and returns without geocoding. The lookup is asynchronous, so the navigation
     * dialog appears only after the geocoder answers.
     */
    public static void startNvi(Activity activity, BaseView baseView, boolean isBike, String cityName, String locations) {
        if (SysPar.location == null) {
            baseView.toast("您还没有定位成功,请检查GPS是否打开");
            return;
        }

        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(locations)) {
            baseView.toast("参数错误");
            return;
        }

        // A new GeoCoder is made on each call and destroyed inside the callback once the forward
        // result arrives, so each instance serves a single lookup.
        GeoCoder mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null result or a null location ends silently, with no toast. Only a present
                // location that carries an error code gets the no-result message.
                if (null != geoCodeResult && null != geoCodeResult.getLocation()) {
                    if (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        baseView.toast("没有检索到结果");
                    } else {
                        double lat = geoCodeResult.getLocation().latitude;
                        double lon = geoCodeResult.getLocation().longitude;
                        // SysPar.location is read again here, at callback time, for the start
                        // point. The start gets a fixed current-position label, while the address
                        // string the caller passed becomes the destination name.
                        startThirdNavigation(activity,isBike, SysPar.location.getLatitude(),
                                SysPar.location.getLongitude(), lat, lon, "当前位置", locations);
                    }
                }
                mCoder.destroy();
            }

            // Only forward geocoding is requested, so this reverse callback has nothing to do.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });
        // The city narrows the search for the address; the result arrives in the listener set
        // above.
        mCoder.geocode(new GeoCodeOption().city(cityName).address(locations));
    }

    /**
     * Stores isBike statically before showing the dialog, because the open* methods read the field
     * rather than this parameter. The dialog lists only the installed ones of these apps, in the
     * order Gaode, Tencent, Baidu, Google. If none is found, it offers app markets instead.
     */
    public static void startThirdNavigation(Activity activity,
                                            boolean isBike, double slat, double slon, double dlat, double dlon, String sName, String dName) {
        MapUtil.isBike = isBike;
        // Label order matters. The switch below maps the tapped index back through this same list,
        // so index i names the app that was added i-th, for example index 0 is Gaode whenever it
        // is installed.
        final List<String> mapNameList = new ArrayList<>();
        if (isInstallPackage(activity, PN_GAODE_MAP)) {
            mapNameList.add("高德地图");
        }
        if (isInstallPackage(activity, PN_TENCENT_MAP)) {
            mapNameList.add("腾讯地图");
        }
        if (isInstallPackage(activity, PN_BAIDU_MAP)) {
            mapNameList.add("百度地图");
        }
        if (isInstallPackage(activity, PN_GOOGLE_MAP)) {
            mapNameList.add("谷歌地图");
        }
        // An empty list means none of the four packages is installed. The market fallback then
        // replaces the dialog entirely.
        if (mapNameList.size() <= 0) {
            openMarket(activity);
            return;
        }
        // Passing -1 preselects no item. The callback uses the coordinates and names captured from
        // this call, but it reads isBike from the static field at the moment of selection.
        new MaterialDialog.Builder(activity).title("请选择地图App").items(mapNameList).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                switch (mapNameList.get(i)) {
                    case "高德地图":
                        openGaoDeNavi(activity, slat, slon, sName, dlat, dlon, dName);
                        break;
                    case "腾讯地图":
                        openTencentMap(activity, slat, slon, sName, dlat, dlon, dName);
                        break;
                    case "百度地图":
                        openBaiDuNavi(activity, slat, slon, sName, dlat, dlon, dName);
                        break;
                    case "谷歌地图":
                        // Google receives only the destination. The start point, both names and
                        // the bike flag are not sent.
                        startNaviGoogle(activity,dlat, dlon);
                        break;
                }
                return false;
            }
        }).negativeText("取消").build().show();
    }

    private static boolean isInstallPackage(Context context, String packageName) {
        // Asks PackageManager: another app's /data/data/<package> can't be seen from this app.
        return isInstallPackage2(context, packageName);
    }

    /**
     * 百度坐标系 (BD-09) 与 高德坐标系 (GCJ-02) 的转换
     */
    private static final double PI = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * Shared between startThirdNavigation and the three URI builders. The builders read it when
     * the user taps an item, so whichever call set it last decides riding versus driving.
     */
    private static boolean isBike;

    /**
     * 百度转高德坐标
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     * @return 携带两个元素的 double 数组，0 是高德经度，1 是高德纬度。
     */
    private static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Despite the array name, index 0 holds longitude and index 1 latitude, as the javadoc
        // says. The 0.0065/0.006 offsets are removed before the polar correction. Trace:
        // bdToGaoDe(0.006, 0.0065) gives x = y = 0, so z = 0 and both outputs are 0.
        double[] gd_lat_lon = new double[2];
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德转百度坐标
     *
     * @param gd_lon 高德经度
     * @param gd_lat 高德纬度
     * @return 携带两个元素的 double 数组，0 是百度经度，1 是百度纬度。
     */
    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // This is the inverse of bdToGaoDe and takes longitude first. The radius and angle get the
        // opposite small corrections, and the offsets are added back at the end. Trace at the
        // origin: z = 0, so the result is [0.0065, 0.006], that is longitude 0.0065 and latitude
        // 0.006. bdToGaoDe maps that pair back to 0, 0.
        double[] bd_lat_lon = new double[2];
        double z = Math.sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * Math.sin(gd_lat * PI);
        double theta = Math.atan2(gd_lat, gd_lon) + 0.000003 * Math.cos(gd_lon * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 百度坐标系 (BD-09) 转 火星坐标系 (GCJ-02)
     */
    private static LatLng BD09ToGCJ02(LatLng latLng) {
        // Uses the same formula as bdToGaoDe but on a LatLng, so the order of latitude and
        // longitude is fixed by the type rather than by array index.
        double x = latLng.longitude - 0.0065;//x为lon
        double y = latLng.latitude - 0.006;//y lat
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double gg_lat = z * Math.sin(theta);//gg_lat  lat
        double gg_lng = z * Math.cos(theta);//gg_lnt  lon
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 火星坐标系(GCJ-02) 转 百度坐标系(BD-09)
     */
    private static LatLng GCJ02ToBD09(LatLng latLng) {
        // Uses the same steps as gaoDeToBaidu on a LatLng. The 0.006 and 0.0065 offsets are added
        // after the polar correction, not before.
        double x = latLng.longitude;
        double y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lng = z * Math.cos(theta) + 0.0065;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 打开高德地图导航功能
     *
     * @param context
     * @param sLatitude  起点纬度
     * @param sLongitude 起点经度
     * @param sName      起点名称 可不填(0,0)
     * @param dLatitude  终点纬度
     * @param dLongitude 终点经度
     * @param dName      终点名称 必填
     */
    private static void openGaoDeNavi(Context context, double sLatitude, double sLongitude, String sName,
                                      double dLatitude, double dLongitude, String dName) {
        // A start latitude of exactly 0 marks a missing start, so sname, slat and slon are then
        // left out of the URI. The t parameter is 3 in bike mode and 0 otherwise, and dev is
        // always 0.
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan?sourceApplication=")
                .append("安全出行");
        if (sLatitude != 0) {
            stringBuffer.append("&sname=")
                    .append(sName)
                    .append("&slat=")
                    .append(sLatitude)
                    .append("&slon=")
                    .append(sLongitude);
        }

        stringBuffer.append("&dlat=")
                .append(dLatitude)
                .append("&dlon=")
                .append(dLongitude)
                .append("&dname=")
                .append(dName)
                .append("&dev=")
                .append(0)
                .append("&t=")
        .append(isBike?"3":"0");

        // setPackage pins the intent to the Gaode app. This method is reached only for an app that
        // was found installed when the dialog was built.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图导航功能
     *
     * @param context
     * @param sLatitude  起点纬度
     * @param sLongitude 起点经度
     * @param sName      起点名称 可不填(0,0)
     * @param dLatitude  终点纬度
     * @param dLongitude 终点经度
     * @param dName      终点名称 必填
     */
    private static void openTencentMap(Context context, double sLatitude, double sLongitude, String sName,
                                       double dLatitude, double dLongitude, String dName) {
        // type is bike in bike mode and drive otherwise. Coordinates are written latitude first
        // and comma separated. A zero start latitude drops from and fromcoord, as in the Gaode
        // builder.
        StringBuilder stringBuilder = new StringBuilder()
                .append("qqmap://map/routeplan?type=")
                //type:drive（驾车）、bus（公交）、walk（步行）、ride（骑行）、coach（电召）
                .append(isBike?"bike":"drive")
                .append("&policy=0")
                .append("&referer=YOUR_REFERER");
        if (sLatitude != 0) {
            stringBuilder.append("&from=")
                    .append(sName)
                    .append("&fromcoord=")
                    .append(sLatitude)
                    .append(",")
                    .append(sLongitude);
        }
        stringBuilder.append("&to=")
                .append(dName)
                .append("&tocoord=")
                .append(dLatitude)
                .append(",")
                .append(dLongitude);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开百度地图导航功能
     *
     * @param context
     * @param sLatitude  高德参数 起点纬度
     * @param sLongitude 高德参数 起点经度
     * @param sName      高德参数 起点名称 可不填(0,0)
     * @param dLatitude  高德参数 终点纬度
     * @param dLongitude 高德参数 终点经度
     * @param dName      高德参数 终点名称 必填
     */
    private static void openBaiDuNavi(Context context, double sLatitude, double sLongitude, String sName,
                                      double dLatitude, double dLongitude, String dName) {
        // Gaode and Tencent get the coordinates as received, while Baidu's go through gaoDeToBaidu
        // (longitude first, answers longitude first). The start is converted only when it is sent.
        double[] destBDLatLng = gaoDeToBaidu(dLongitude, dLatitude);
        // Index 1 is latitude and index 0 longitude, so both points are written latitude first
        // after the latlng: prefix.
        double b_dlat = destBDLatLng[1], b_dlon = destBDLatLng[0];
        StringBuilder stringBuilder = new StringBuilder()
                .append("baidumap://map/direction?mode=")
                .append(isBike?"riding":"driving")//路径规划的方式，可选 transit（公交）、driving（驾车）、walking（步行）、riding（骑行）
                .append("&")
        ;
        if (sLatitude != 0) {
            double[] startBDLatLng = gaoDeToBaidu(sLongitude, sLatitude);
            stringBuilder
                    .append("origin=latlng:")
                    .append(startBDLatLng[1])
                    .append(",")
                    .append(startBDLatLng[0])
                    .append("|name:")
                    .append(sName);
        }

        stringBuilder.append("&destination=latlng:")
                .append(b_dlat)
                .append(",")
                .append(b_dlon)
                .append("|name:")
                .append(dName);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }

    /**
     * Uses the google.navigation scheme with only the destination, latitude first.
     */
    private static void startNaviGoogle(Context context, double d_lat, double d_lon) {
        Uri mUri = Uri.parse("google.navigation:q=" + d_lat + "," + d_lon);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage(PN_GOOGLE_MAP);
        context.startActivity(mIntent);
    }



    /**
     * Copies every installed package name into a list and then searches it, so each check costs
     * one full package query. openMarket repeats this once per market entry. A null list from
     * PackageManager counts as nothing installed.
     */
    private static boolean isInstallPackage2(Context context, String str) {

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);

        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(str);
    }

    /**
     * 打开market
     */
    private static void openMarket(Activity activity) {
        // Each row pairs a display name with a package. The display name becomes both the dialog
        // item and the map key. One package appears under two names, and because the map is keyed
        // by name, both entries are shown if that package is installed.
        String[][] storeNames = {{"腾讯应用宝", "com.tencent.android.qqdownloader"},
                {"360手机助手", "com.qihoo.appstore"},
                {"百度手机助手", "com.baidu.appsearch"},
                {"小米应用商店", "com.xiaomi.market"},
                {"华为应用商店", "com.huawei.appmarket"},
                {"Google Play Store", "com.android.vending"},
                {"魅族应用市场", "com.meizu.mstore"},
                {"豌豆荚", "com.wandoujia.phoenix2"},
                {"91手机助手", "com.dragon.android.pandaspace"},
                {"PP手机助手", "com.pp.assistant"},
                {"OPPO应用商店", "com.oppo.market"},
                {"VIVO应用商店", "com.bbk.appstore"},
                {"搜狗应用市场", "com.sogou.androidtool"},
                {"三星应用商店", "com.sec.android.app.samsungapps"},
                {"联想应用商店", "com.lenovo.leos.appstore"},
                {"中兴应用商店", "zte.com.market"},
                {"安智应用商店", "com.hiapk.marketpho"},
                {"应用汇", "com.yingyonghui.market"},
                {"机锋应用市场", "com.mappn.gfan"},
                {"安卓市场", "com.hiapk.marketpho"},
                {"GO商店", "cn.goapk.market"},
                {"酷派应用商店", "com.yulong.android.coolmart"},
                {"酷市场", "com.coolapk.market"},
                {"金立软件商店", "com.gionee.aora.market"},
                {"淘宝手机助手", "com.taobao.appcenter",}};

        // LinkedHashMap keeps the table's order for the dialog items.
        final LinkedHashMap<String, String> markets = new LinkedHashMap<>();
        for (int i = 0; i < storeNames.length; i++) {
            String s = storeNames[i][0];
            String d = storeNames[i][1];
            if (isInstallPackage(activity, d)) {
                markets.put(s, d);
            }
        }
        if (markets.size() > 0) {
            Set<String> marketSet = markets.keySet();
            new MaterialDialog.Builder(activity)
                    .title("没有检测到地图App,是否去APP市场下载")
                    .items(marketSet).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                    // The tapped label looks up the market package again. The market is always
                    // asked to show the Baidu map package, whichever map app the user lacks.
                    jumpToAppMarket(activity, PN_BAIDU_MAP, markets.get(charSequence));
                    return false;
                }
            }).negativeText("取消").build().show();
        } else {
            // When no listed market is installed, the empty market name leaves the intent
            // unpinned, so the system chooses any handler of market links.
            jumpToAppMarket(activity, PN_BAIDU_MAP, "");
        }
    }

    /**
     * An empty target package returns without doing anything. NEW_TASK is added before starting.
     * Any exception, such as having no activity for the market URI, is printed and swallowed, so a
     * failed jump shows the user nothing.
     */
    private static void jumpToAppMarket(Activity activity, String destPackageName, String myMarketPackageName) {
        try {
            if (TextUtils.isEmpty(destPackageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + destPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(myMarketPackageName)) {
                goToMarket.setPackage(myMarketPackageName);
            }
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
