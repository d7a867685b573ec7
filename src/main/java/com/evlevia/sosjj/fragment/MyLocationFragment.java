/*
 * Shows the device location held in SysPar.location as labelled name/value rows and as a "my
 * location" point on a Baidu map. onCreateView inflates the layout once, fills the rows through
 * show2, and starts refreshTask, which calls show2 again every 5 seconds on the shared application
 * handler until onDestroy removes it. show2 requests the street address asynchronously from
 * MainPresenter and then calls updateMapViewData. itemView keys each row by its label in mViewMap,
 * so repeated refreshes update existing rows in place instead of adding new ones.
 */
package com.evlevia.sosjj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.base.BaseFragment;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.mvp.mvp.MainPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.widget.HeaderView;
import com.qk.sosjj.SosJJApplication;

import java.util.LinkedHashMap;

import timber.log.Timber;

/**
 * 我的位置
 */
public class MyLocationFragment extends BaseFragment {
    @BindView(R.id.content)
    LinearLayout viewGroup;

    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.left_layout)
    RelativeLayout leftLayout;
    @BindView(R.id.right_layout)
    RelativeLayout rightLayout;
    private View rootView;

    private BaiduMap mBaiduMap;
    private MyLocationConfiguration mLocationConfig;
    private MainPresenter mvpPresenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        long time = System.currentTimeMillis();
        // A cached view is returned before any binding or rescheduling runs, so a second call does
        // not restart refreshTask.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.my_location_fragment, null);
        ButterKnife.bind(MyLocationFragment.this, rootView);
        // The presenter must exist before show2, because show2 uses it for the address lookup.
        mvpPresenter = new MainPresenter();
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // mBaiduMap is still null at this point, so the map part of show2 returns early.
        // initMapView fills the map a few lines later.
        show2();
        // Removing the task before posting it keeps at most one refresh pending on the shared
        // handler.
        SosJJApplication.mHandler.removeCallbacks(refreshTask);
        SosJJApplication.mHandler.postDelayed(refreshTask, 5000);
        Timber.i("--耗时--" + this.getClass().getSimpleName() + " " + (System.currentTimeMillis() - time));
        headerView.setActivity(mActivity);
        initMapView();
        return rootView;
    }


    private void initMapView() {
        // Removes the map view's second child before the scale and zoom controls are hidden.
        mMapView.removeViewAt(1);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        int accuracyCircleFillColor = Color.parseColor("#B0C4DE");
        // The fill colour is passed again as the last argument, so the accuracy circle and its
        // edge use the same colour.
        mLocationConfig = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,//普通状态
                false,//是否允许显示方向信息
                null,//自定义标志
                accuracyCircleFillColor,//精度圈填充颜色
                accuracyCircleFillColor);
        updateMapViewData();
    }

    private void updateMapViewData() {
        // Nothing happens until a location has been stored and initMapView has created mBaiduMap.
        if (SysPar.location == null || mBaiduMap == null)
            return;
        LatLng latLng = new LatLng(SysPar.location.getLatitude(), SysPar.location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        // The map is re-centred at zoom 19 on every refresh, so any pan or zoom by the user is
        // reset every 5 seconds.
        builder.target(latLng).zoom(19);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //构造我的位置
        MyLocationData myLocationData = new MyLocationData.Builder()
                .satellitesNum(SysPar.location.getSatelliteNumber())
                .accuracy(SysPar.location.getRadius())//设置精度
                .direction(SysPar.location.getDirection())//设置方向
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        mBaiduMap.setMyLocationConfiguration(mLocationConfig);
        //显示我的位置
        mBaiduMap.setMyLocationData(myLocationData);
        // A negative satellite count is shown as 0. For example, -1 is displayed as "0个".
        int count = SysPar.location.getSatelliteNumber() > 0 ? SysPar.location.getSatelliteNumber() : 0;
        itemView(leftLayout, "卫星", count + "个");
        itemView(rightLayout, "精度", SysPar.location.getRadius() + "米");
    }

    private void show2() {
        // With no location, no rows are added and the map is not updated, but refreshTask keeps
        // rescheduling itself.
        if (SysPar.location == null)
            return;
        itemView(viewGroup, "经纬度", SysPar.location.getLongitude() + "/" + SysPar.location.getLatitude());
        itemView(viewGroup, "地区", SysPar.location.getCountry() + "/" + SysPar.location.getProvince() + "/" + SysPar.location.getCity() + "/" + SysPar.location.getDistrict());
        itemView(viewGroup, "编码及区域编码", SysPar.location.getCityCode() + "/" + SysPar.location.getAdCode());
        // Coordinates are sent as strings in longitude, latitude order. The address row appears
        // only after the callback fires, so on first arrival it follows the three rows above.
        mvpPresenter.getAddr(SysPar.location.getLongitude() + "", SysPar.location.getLatitude() + "", new AbCallback<String>() {
            @Override
            public void onSuccess(String addr) {
                itemView(viewGroup, "地址", addr);
            }
        });
        updateMapViewData();
    }


    /**
     * Maps each row label to its inflated view, so every label has exactly one row for the life of
     * the fragment.
     */
    private LinkedHashMap<String, View> mViewMap = new LinkedHashMap<>();

    /**
     * The first call for a name inflates a row and appends it to the given container. Later calls
     * with the same name only reset its two texts, even if a different container is passed.
     */
    private void itemView(ViewGroup container, String name, String value) {
        View ll = mViewMap.get(name);
        if (ll == null) {
            ll = View.inflate(mActivity, R.layout.jj_location_bg_item_view, null);
            mViewMap.put(name, ll);
            container.addView(ll);
        }
        TextView tv1 = ll.findViewById(R.id.name_txt);
        TextView tv2 = ll.findViewById(R.id.value_txt);
        tv1.setText(name);
        tv2.setText(value);
    }

    /**
     * Reposts itself after each run, giving a refresh every 5000 ms until the callback is removed.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            show2();
            SosJJApplication.mHandler.postDelayed(this, 5000);
        }
    };

    @Override
    public void onDestroy() {
        // Removing the pending refresh stops show2 from running after the fragment is destroyed.
        SosJJApplication.mHandler.removeCallbacks(refreshTask);
        super.onDestroy();
    }


}
