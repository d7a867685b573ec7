/*
 * Shows one alarm in detail. The alarm comes in as a serialized intent extra and is shown three
 * ways: a title with its ID, a column of label/value rows built from its fields, and a Baidu map
 * centred on its coordinates with a marker there. onCreate must set the layout and read the alarm
 * before initView, initData2 and initMap run, because each of them reads mAlarmData. initView must
 * also run before initMap, since it assigns mMapView. The map view's lifecycle is then forwarded
 * from onResume, onPause and onDestroy.
 */
package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.model.Alarm;
import com.evlevia.sosjj.util.ReStrUtils;

public class AlarmDetailActivity extends com.qk.common.base.BaseActivity {

    private MapView mMapView;
    private Alarm.sm_Alarm mAlarmData;
    private BaiduMap mBaiduMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmdetail);
        // The cast expects the "alarm" extra to hold an Alarm.sm_Alarm, as AlarmListActivity puts
        // it; every caller must use this same key and type.
        mAlarmData = (Alarm.sm_Alarm) getIntent().getSerializableExtra("alarm");
        initView();
        initData2();
        initMap(savedInstanceState);
    }

    private void initData2(){
        // The status goes through two steps: code string to number, then number to label. For
        // example, "1" gives 1 and then "处理中"; any other code gives -1 and leaves the label empty.
        // A null status throws at the string switch.
        int s = -1;
        String codeStatus = mAlarmData.getSm_al_Status();
        switch (codeStatus){
            case "0":s = 0;break;
            case "1":s = 1;break;
            case "2":s = 2;break;
            default:s = -1;break;
        }
        String statusName = "";
        switch (s){
            case  0: statusName="未处理";
                break;
            case  1: statusName="处理中";
                break;
            // Case 2 falls through into default, which only breaks, so the label is unaffected.
            case  2: statusName="处理完毕";
            default:break;
        }

        String certNo = "";
        if(mAlarmData.getSm_al_CertNo() == null){
            certNo = "";
        }else{
            certNo = mAlarmData.getSm_al_CertNo();
        }
        // ID numbers longer than ten characters go through ReStrUtils.reNo before display. Shorter
        // ones, including a null number turned into "", are shown unchanged.
        if(certNo.length() > 10){
            certNo = ReStrUtils.reNo(certNo);
        }
        // Rows are appended to the R.id.content container in this order, each built by
        // getItemView.
        ViewGroup layout = findViewById(R.id.content);
        layout.addView(getItemView("信息编号：", mAlarmData.getSm_al_ID()));
        layout.addView(getItemView("用户ID：", mAlarmData.getSm_al_UserID()));
        layout.addView(getItemView("用户名称：", mAlarmData.getSm_al_UserName() == null ? "" : mAlarmData.getSm_al_UserName()));
        layout.addView(getItemView("联系电话：", mAlarmData.getSm_al_UserPhone()));
        layout.addView(getItemView("报警类型：", mAlarmData.getSm_al_Type() + mAlarmData.getSm_al_TypeName()));
        // Every "T" in the creation time is replaced by a space, so a date-T-time string reads as
        // date and time separated by a space. A null time throws here.
        layout.addView(getItemView("报警时间：", mAlarmData.getSm_al_CreateTime().replace("T"," ")));
        layout.addView(getItemView("身份证号：", certNo));
        layout.addView(getItemView("联系人：", mAlarmData.getSm_al_ConnectTelePhone() == null ? "" :mAlarmData.getSm_al_ConnectTelePhone()));
        layout.addView(getItemView("接警状态：", statusName));
        layout.addView(getItemView("地  址：", mAlarmData.getSm_al_Address()));
    }

    /**
     * Inflates one label/value row with no parent; the caller is responsible for adding it to a
     * container.
     */
    private View getItemView(String name, String value) {
        View view = View.inflate(this, R.layout.jj_alarm_detail_item_view, null);
        TextView txt = view.findViewById(R.id.name_txt);
        txt.setText(name);
        TextView vtxt = view.findViewById(R.id.value_txt);
        vtxt.setText(value);
        return view;
    }

    private void initMap(Bundle savedInstanceState){
        // The coordinates are stored as strings and parsed here; Double.parseDouble throws on null
        // or non-numeric text, which would abort onCreate.
        LatLng ll = new LatLng(Double.parseDouble(mAlarmData.getSm_al_Latitude()), Double.parseDouble(mAlarmData.getSm_al_Longitude()));
        // 去掉地图水印、比例尺和缩放按钮
        mMapView.removeViewAt(1);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
// 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Moves the camera to the alarm position at zoom 16.5.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(16.5f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // The location layer is reused to draw the alarm's point with icon_position, in NORMAL
        // mode and without direction. Its location data is filled with the alarm's coordinates,
        // not the device's.
        MyLocationConfiguration mLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.drawable.icon_position));
        MyLocationData locData = (new MyLocationData.Builder())
                .latitude(ll.latitude).longitude(ll.longitude).build();
        mBaiduMap.setMyLocationConfiguration(mLocationConfiguration);
        mBaiduMap.setMyLocationData(locData);
    }


    private void initView() {
        mMapView = findViewById(R.id.map);
        findViewById(R.id.navigate_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.navigate_title);
        textView.setText("信息编号:" + mAlarmData.getSm_al_ID());


    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * The location layer is switched off before the map view is destroyed, and both happen before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
