/*
 * Shows bike stations as map markers and as a list, on top of the map and list handling in
 * BaseMapFragment. getListInfo fetches all stations on an IO thread and, back on the main thread,
 * replaces mQueryResultListDatas and redraws every marker. Each marker's icon reflects the
 * station's share of free spaces, and the station rides in the marker's extra bundle. The list is
 * shown only once myLocation is known; otherwise mWaitLocation is set. Tapping a marker reaches
 * showPop, which fills the header panel from that bundle, and navigation packs myLocation and the
 * station into a NaviStartEnd for the hosting BaseMapActivity.
 */
package com.qk.rdhelper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.qk.http.GetBikeInfoRep;
import com.qk.http.GetBikeInfoReq;
import com.qk.http.RdRetrofitUtil;
import com.qk.rdhelper.R;
import com.qk.rdhelper.activity.BaseMapActivity;
import com.qk.rdhelper.bean.NaviStartEnd;
import com.qk.util.DistanceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BikeMapFragment extends BaseMapFragment{

    private static final String TAG = "BikeMapFragment";

    @BindView(R.id.location_txt)
    TextView locationTxt;
    @BindView(R.id.borrow_left)
    TextView borrowLeft;
    @BindView(R.id.can_return)
    TextView canReturn;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.scan_code_for_bike)
    TextView scanCodeForBike;

    @Override
    int getLayout() {
        return R.layout.rdhelper_bike_map_fragment;
    }

    @Override
    protected void initRecyclerView() {
        // The divider is 1 unit of #CCCCCC between vertical rows.
        adapter = new QueryResultListAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        listRv.addItemDecoration(CommItemDecoration.createVertical(mContext, Color.parseColor("#CCCCCC"), 1, true));
        listRv.setAdapter(adapter);
    }

    @Override
    protected void getListInfo() {
        // Marks a request in flight; both the success and the error path reset it.
        getListInfoIng = true;
        GetBikeInfoReq req = new GetBikeInfoReq();

        RdRetrofitUtil.getService().getBikeInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetBikeInfoRep>>>(){

                    @Override
                    public void call(BaseRep<List<GetBikeInfoRep>> rep) {
                        getListInfoIng = false;
                        onListReqCompleted();
                        // Only result code "200" changes the map and list. Any other code leaves
                        // them as they were, though the flag and onListReqCompleted have already
                        // run.
                        if(rep != null && "200".equals(rep.getResultcode())){
                            // Clearing all overlays first keeps a refresh from stacking duplicate
                            // markers.
                            mBaiduMap.clear();
                            List<GetBikeInfoRep> data = rep.getData();;

                            mQueryResultListDatas.clear();
                            if(data != null) {
                                // A null data list leaves the list empty rather than failing.
                                mQueryResultListDatas.addAll(data);
                            }
                            caculateDistance();

                            // bindItemView reads myLocation directly, so the adapter is refreshed
                            // here only when a location exists.
                            if(myLocation != null) {
                                listLayout.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else {
                                mWaitLocation = true;
                            }

                            if(data != null && data.size() > 0){
                                // Markers are collected and added in one addOverlays call.
                                List<OverlayOptions> list = new ArrayList<>();
                                for(GetBikeInfoRep b : data){
                                    LatLng p = new LatLng(b.getLat(),b.getLng());
                                    list.add(createMarker(p,b));
                                }

                                //在地图上批量添加站点标记
                                mBaiduMap.addOverlays(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListInfoIng = false;
                        onListReqError();
                        super.onError(e);
                    }

                });
    }

    /**
     * Indexed by the tens digit of the free-space percentage: 11 slots cover 0 to 100 percent.
     * Slots 4 and 5 share one icon, as do slots 6 and 7.
     */
    int[] icons = new int[]{
            R.mipmap.icon_0,
            R.mipmap.icon_10,
            R.mipmap.icon_20,
            R.mipmap.icon_30,
            R.mipmap.icon_50,
            R.mipmap.icon_50,
            R.mipmap.icon_70,
            R.mipmap.icon_70,
            R.mipmap.icon_80,
            R.mipmap.icon_90,
            R.mipmap.icon_100,
    };
    /**
     * Example: parkCount 20 and spaceCount 7 give 0.35, then 35, then index 3, which is icon_30.
     * parkCount 0 gives percent 0, which is icon_0. The station is put in the bundle under "data"
     * for showPop to read back.
     */
    private OverlayOptions createMarker(LatLng latLng, GetBikeInfoRep data) {

        double percent = 0;
        // The guard keeps a station with no capacity from dividing by zero.
        if(data.getParkCount() > 0) percent = (double) data.getSpaceCount()/data.getParkCount();
        percent = percent * 100;
        int index = (int)percent;
        index = index / 10;
        // More spaces than capacity, for example 25 of 20 (125, index 12), is clamped to the last
        // icon.
        index = index >= icons.length ? icons.length - 1 : index;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icons[index]);

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap)
                .extraInfo(bundle);

        return markerOptions;
    }

    /**
     * Fills one list row from mQueryResultListDatas[i], casting it to GetBikeInfoRep, with
     * myLocation used for the distance.
     */
    @Override
    void bindItemView(BaseMapFragment.QueryResultViewHolder holder, int i) {

        final GetBikeInfoRep parkInfoRep = (GetBikeInfoRep)mQueryResultListDatas.get(i);

        holder.locationName.setText(parkInfoRep.getName());

        final double dist = DistanceUtil.latitudeLongitudeDist(myLocation.getLongitude(), myLocation.getLatitude(), parkInfoRep.getLng(), parkInfoRep.getLat());
        String d = "";
        // Above 1000 m the value is divided by 1000 and shown in km, so exactly 1000 shows as
        // metres here, while showPopArea switches at 1000 inclusive.
        if(1000.0 < dist){
            d = DistanceUtil.getXiaosu2(dist / 1000.0) + " km | ";

        }else{
            d = DistanceUtil.getXiaosu2(dist) + " m | ";
        }

        holder.addressTxt.setText(d + parkInfoRep.getAddress());

        // An empty address, or the literal text "null", hands the row to reverseLatLon along with
        // the distance prefix already built.
        if(TextUtils.isEmpty(parkInfoRep.getAddress()) || "null".equalsIgnoreCase(parkInfoRep.getAddress().trim())){
            reverseLatLon(holder, parkInfoRep, d);
        }

        holder.parkRemains.setText("总车数:" + parkInfoRep.getParkCount() + " 空车数:" + parkInfoRep.getSpaceCount());
        holder.parkOpenTime.setText(parkInfoRep.getStartTime() + "-" + parkInfoRep.getStopTime());

        // INVISIBLE hides the pay indicator but keeps its space in the row layout.
        holder.parkNeedPay.setVisibility(View.INVISIBLE);
        holder.navigateToThere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dist is fixed when the row is bound. Under 100 m a toast is shown instead of
                // navigating.
                if(100.0 > dist){
                    toast("您距离此地太近无需导航");
                    return;
                }

                navigation(parkInfoRep);
            }
        });
    }

    /**
     * The end location carries only coordinates, name and description, and the description falls
     * back to the name when the address is empty. The cast means the hosting activity must be a
     * BaseMapActivity.
     */
    private void navigation(GetBikeInfoRep data) {
        NaviStartEnd sEnd = new NaviStartEnd();
        sEnd.start = myLocation;
        BDLocation end = new BDLocation();
        end.setLongitude(data.getLng());
        end.setLatitude(data.getLat());
        end.setBuildingName(data.getName());
        end.setLocationDescribe(TextUtils.isEmpty(data.getAddress()) ? data.getName() : data.getAddress());
        sEnd.end = end;
        ((BaseMapActivity)mActivity).startNavigate(sEnd);
    }

    @Override
    protected void showPop(Bundle extraInfo) {
        super.showPop(extraInfo);

        // The header is filled only when the marker bundle holds a station and the layout has a
        // header view.
        if(extraInfo != null && extraInfo.getParcelable("data") != null && mapHeaderView != null){
            showPopArea((GetBikeInfoRep)extraInfo.getParcelable("data"));
        }

        // The list is refreshed only with a known location; otherwise the refresh is deferred
        // through mWaitLocation, as in getListInfo.
        if(myLocation != null) {
            caculateDistance();
            adapter.notifyDataSetChanged();
            listLayout.setVisibility(View.VISIBLE);
        }else {
            mWaitLocation = true;
        }
        listSwitchBtn.setChecked(false);
    }

    /**
     * Fills the header from one station: free spaces are shown as bikes to borrow and car count as
     * the return figure. The station is stored as the header's tag.
     */
    private void showPopArea(final GetBikeInfoRep bikeInfoRep) {
        locationTxt.setText(bikeInfoRep.Address);
        borrowLeft.setText("" + bikeInfoRep.getSpaceCount());
        canReturn.setText("" + bikeInfoRep.getCarCount());
        // Without myLocation the distance stays empty. At 1000 m or more it is shown in kilometres.
        String d = "";
        if(myLocation != null) {
            final double dist = DistanceUtil.latitudeLongitudeDist(bikeInfoRep.getLng(),bikeInfoRep.getLat(), myLocation.getLongitude(), myLocation.getLatitude());
            if(1000 <= dist){
                d = DistanceUtil.getXiaosu2(dist / 1000.0) + "公里";
            }else{
                d = DistanceUtil.getXiaosu2(dist) + "米";
            }
        }
        distanceTxt.setText(d);
        mapHeaderView.setTag(bikeInfoRep);
        mapHeaderView.setVisibility(View.VISIBLE);

        // Replaces the click listener the binding set on this view, so after the first popup a
        // click navigates to the station shown now instead of reaching onViewClicked.
        scanCodeForBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigation(bikeInfoRep);
            }
        });
    }

    /**
     * After the base hides the popup, listSwitchBtn is unchecked whenever the list is still
     * showing.
     */
    @Override
    protected void hidePop() {
        super.hidePop();

        if(listLayout.getVisibility() == View.VISIBLE){
            listSwitchBtn.setChecked(false);
        }
    }


    /**
     * Receives scan_code_for_bike clicks through the binding until showPopArea installs its own
     * listener.
     */
    @OnClick(R.id.scan_code_for_bike)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_code_for_bike:
                break;
        }
    }
}
