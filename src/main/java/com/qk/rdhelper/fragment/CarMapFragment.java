/*
 * Loads parking-lot records from the park-info service and shows them both as a scrollable list
 * and as map markers, and opens a detail header when a marker is tapped. getListInfo fills the
 * inherited mQueryResultListDatas and the marker overlays, and bindItemView then reads that same
 * list by position. Row distances depend on the inherited myLocation, so the list is made visible
 * only once a location exists; otherwise mWaitLocation is set. Both the row button and the header
 * button lead to navigation, which hands a start/end pair to the host BaseMapActivity.
 */
package com.qk.rdhelper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.CommItemDecoration;
import com.qk.http.GetParkInfoRep;
import com.qk.http.GetParkInfoReq;
import com.qk.http.RdRetrofitUtil;
import com.qk.rdhelper.R;
import com.qk.rdhelper.activity.BaseMapActivity;
import com.qk.rdhelper.bean.NaviStartEnd;
import com.qk.util.DistanceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CarMapFragment extends BaseMapFragment {

    private static final String TAG = CarMapFragment.class.getSimpleName();

    @BindView(R.id.go_now_btn)
    TextView goNowBtn;
    @BindView(R.id.park_station_remain)
    TextView parkStationRemain;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.distance_time)
    TextView distanceTime;
    @BindView(R.id.location_txt)
    TextView locationTxt;
    @BindView(R.id.road_side_filter)
    TextView roadSideFilter;
    @BindView(R.id.indoor_filter)
    TextView indoorFilter;
    @BindView(R.id.above_ground_filter)
    TextView aboveGroundFilter;

    /**
     * Eleven marker images ordered by free-space ratio, index 0 for 0–9 percent free up to index
     * 10 for 100 percent. createMarker relies on this order and treats the last entry as the cap.
     */
    int[] icons = {
            R.mipmap.rdhelper_park_0,
            R.mipmap.rdhelper_park_10,
            R.mipmap.rdhelper_park_20,
            R.mipmap.rdhelper_park_30,
            R.mipmap.rdhelper_park_40,
            R.mipmap.rdhelper_park_50,
            R.mipmap.rdhelper_park_60,
            R.mipmap.rdhelper_park_70,
            R.mipmap.rdhelper_park_80,
            R.mipmap.rdhelper_park_90,
            R.mipmap.rdhelper_park_100};

    @Override
    int getLayout() {
        return R.layout.rdhelper_car_map_fragment;
    }

    @Override
    protected void initRecyclerView() {
        adapter = new QueryResultListAdapter();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        listRv.addItemDecoration(CommItemDecoration.createVertical(
                mContext, Color.parseColor("#CCCCCC"), 1, true));
        listRv.setAdapter(adapter);
    }

    @Override
    protected void getListInfo() {
        // Set before subscribing and cleared again in both call and onError, so it is true while
        // this request is outstanding.
        getListInfoIng = true;
        // The request runs on the io scheduler and its result arrives on the main thread, which
        // the view and map updates in the callbacks need.
        RdRetrofitUtil.getService().getParkInfo(new GetParkInfoReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetParkInfoRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetParkInfoRep>> listBaseRep) {
                        getListInfoIng = false;
                        // Completion is reported before the result code is checked, so a non-200
                        // reply ends loading but leaves the list and the markers as they were.
                        onListReqCompleted();
                        if(listBaseRep != null && "200".equals(listBaseRep.getResultcode())){
                            // Old overlays are removed first, so a refresh replaces the markers
                            // instead of stacking a second set on top.
                            mBaiduMap.clear();
                            // 请求成功
                            List<GetParkInfoRep> data = listBaseRep.getData();
                            // Cleared and refilled in place because the adapter and bindItemView
                            // read this same list; a null data field leaves it empty.
                            mQueryResultListDatas.clear();
                            if(data != null){
                                mQueryResultListDatas.addAll(data);
                            }
                            caculateDistance();
                            if(myLocation != null){
                                // 刷新列表
                                listLayout.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else{
                                // Without a location the rows cannot show distances, so the list
                                // stays hidden and this flag records that it is waiting.
                                mWaitLocation = true;
                            }
                            if(data != null && data.size() > 0){
                                // 地图上显示停车场点
                                List<OverlayOptions> options = new ArrayList<>();
                                for (GetParkInfoRep bean : data) {
                                    LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
                                    // Each record gets its own marker carrying the record itself,
                                    // so a tap can recover it in showPop.
                                    options.add(createMarker(latLng, false, bean));
                                }
                                mBaiduMap.addOverlays(options);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListInfoIng = false;
                        onListReqError();
                        super.onError(e);
                    }
                }
        );
    }

    /**
     * The free share is spaceCount divided by parkCount, taken as 0 when parkCount is zero or
     * negative so nothing is divided by zero. Example: 37 free of 120 gives 0.308; times 100 and
     * truncated that is 30, and integer division by 10 gives index 3, rdhelper_park_30. More free
     * spaces than total give an index above 10, which is clamped to the last icon. The record is
     * stored under "data", the key showPop reads back.
     */
    private MarkerOptions createMarker(LatLng latLng, boolean markerState, GetParkInfoRep markerBean) {
        double rate = markerBean.getParkCount() <= 0
                ? 0 : (double) markerBean.getSpaceCount() / markerBean.getParkCount();
        int index = (int) (rate * 100) / 10;
        int i = 0;
        if(icons.length <= index){
            i = icons.length - 1;
        }else{
            i = index;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(icons[i]);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", markerBean);
        return new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .extraInfo(bundle);
    }

    /**
     * Distance is measured from myLocation to the lot, with longitude passed before latitude for
     * both points.
     */
    @Override
    void bindItemView(QueryResultViewHolder holder, int position) {
        // 绑定数据
        GetParkInfoRep dataBean = (GetParkInfoRep) mQueryResultListDatas.get(position);
        holder.locationName.setText(dataBean.getName());
        //获取两点间距离
        double v1 = DistanceUtil.latitudeLongitudeDist(
                myLocation.getLongitude(), myLocation.getLatitude(),
                dataBean.getLng(), dataBean.getLat());

        String distance = "";
        // For example, 2350 becomes 2.35 before DistanceUtil.getXiaosu2 formats it, and exactly
        // 1000 stays in metres. The trailing " | " separates the distance from the address in the
        // same text view.
        if(1000 < v1){
            // 距离大于1000米
            distance = DistanceUtil.getXiaosu2(v1 / 1000) + " km | ";
        }else{
            // 单位米
            distance = DistanceUtil.getXiaosu2(v1) + " m | ";
        }
        holder.addressTxt.setText(distance + dataBean.getAddress());
        // The literal text "null" in any case, with surrounding spaces ignored, also counts as
        // empty. The lookup is given the distance prefix that is already shown.
        if(TextUtils.isEmpty(dataBean.getAddress())
                || "null".equalsIgnoreCase(dataBean.getAddress().trim())){
            // 位置数据为空，通过经纬度获取地址
            reverseLatLon(holder, dataBean, distance);
        }
        holder.parkRemains.setText("总车位:" + dataBean.getParkCount()
                + " 空车位:" + dataBean.getSpaceCount());
        holder.parkOpenTime.setText(dataBean.getStartTime() + "-" + dataBean.getStopTime());
        holder.parkNeedPay.setText("" + dataBean.getIsPay());
        // A new listener is set on every bind, so a recycled row always navigates to the record it
        // currently shows.
        holder.navigateToThere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(dataBean);
            }
        });
    }

    /**
     * The current location is the start. The end is a new BDLocation built from the lot's
     * coordinates and name, described by its address, or by its name when the address is empty.
     * The host activity must be a BaseMapActivity, or the cast fails.
     */
    private void navigation(GetParkInfoRep dataBean) {
        NaviStartEnd ste = new NaviStartEnd();
        ste.start = myLocation;
        BDLocation location = new BDLocation();
        location.setLongitude(dataBean.getLng());
        location.setLatitude(dataBean.getLat());
        location.setBuildingName(dataBean.getName());
        location.setLocationDescribe(
                TextUtils.isEmpty(dataBean.getAddress()) ?
                        dataBean.getName() : dataBean.getAddress());
        ste.end = location;
        ((BaseMapActivity)mActivity).startNavigate(ste);
    }

    @Override
    protected void showPop(Bundle bundle) {
        super.showPop(bundle);
        // The popup opens only for a marker that carries a "data" record and only when the header
        // view exists. The list is recalculated either way and shown once a location exists.
        if(bundle != null && bundle.getParcelable("data") != null){
            if (null != mapHeaderView) {
                // The record comes back from the marker's extraInfo under the key that
                // createMarker used.
                GetParkInfoRep markerBean = bundle.getParcelable("data");
                showPopArea(markerBean);
            }
        }
        caculateDistance();
        if(myLocation != null){
            adapter.notifyDataSetChanged();
            listLayout.setVisibility(View.VISIBLE);
        }else{
            mWaitLocation = true;
        }
        listSwitchBtn.setChecked(false);
    }

    @Override
    protected void hidePop() {
        super.hidePop();
        // The switch is unchecked only while the list is showing; a hidden list leaves it as it
        // is.
        if(listLayout.getVisibility() == View.VISIBLE){
            listSwitchBtn.setChecked(false);
        }
    }

    /**
     * 刷新pop区域
     * @param datas
     */
    @Deprecated
    private void handleVisiblePopArea(List<GetParkInfoRep> datas) {
        // 弹框可见时
        if (null != mapHeaderView && mapHeaderView.getVisibility() == View.VISIBLE) {
            GetParkInfoRep dataBean = (GetParkInfoRep) mapHeaderView.getTag();
            GetParkInfoRep findData = null;
            for (GetParkInfoRep data : datas) {
                if(data.getUuid().equals(dataBean)){
                    findData = data;
                    break;
                }
            }
            if(null != findData){
                showPopArea(findData);
            }else{
                mapHeaderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header from the record, keeps the record as the header's tag and shows the header.
     * The listener set here replaces the one the view binding attached to goNowBtn, so from then
     * on the button navigates directly instead of going through onViewClicked.
     */
    private void showPopArea(final GetParkInfoRep markerBean) {
        locationTxt.setText(markerBean.getName());
        parkStationRemain.setText("" + markerBean.getSpaceCount());
        distanceTxt.setText(
                markerBean.getStartTime() + " " + markerBean.getStopTime());
        distanceTime.setText(markerBean.getIsPay());
        mapHeaderView.setTag(markerBean);
        mapHeaderView.setVisibility(View.VISIBLE);
        goNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(markerBean);
            }
        });
    }

    @OnClick({R.id.go_now_btn, R.id.road_side_filter, R.id.indoor_filter, R.id.above_ground_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_now_btn:
                break;
            case R.id.road_side_filter:
                break;
            case R.id.indoor_filter:
                break;
            case R.id.above_ground_filter:
                break;
        }
    }

}
