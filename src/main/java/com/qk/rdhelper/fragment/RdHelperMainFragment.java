/*
 * A map screen without a result list: the list request is reported complete at once, list setup
 * and scroll loading are skipped, and the refresh button is hidden. Tapping the map turns the
 * point into a BDLocation, stores it and shows it. A navigate button appears only when that point
 * is at least 50 away from myLocation, and pressing it navigates from myLocation to the stored
 * point.
 */
package com.qk.rdhelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.qk.rdhelper.R;
import com.qk.rdhelper.activity.BaseMapActivity;
import com.qk.rdhelper.bean.NaviStartEnd;
import com.qk.util.DistanceUtil;

public class RdHelperMainFragment extends BaseMapFragment {

    private static final String TAG = RdHelperMainFragment.class.getSimpleName();

    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.distance_time)
    TextView distanceTime;

    @BindView(R.id.location_txt)
    TextView locationTxt;

    @BindView(R.id.alarm_type)
    TextView alarmType;
    @BindView(R.id.alarm_time)
    TextView alarmTime;
    @BindView(R.id.alarm_content)
    TextView alarmContent;
    @BindView(R.id.trafic_jam_percent)
    TextView trafficJamPercent;
    @BindView(R.id.handle_immediately_btn)
    TextView handleImmediatelyBtn;
    @BindView(R.id.done_btn)
    TextView doneBtn;
    @BindView(R.id.cancel_action_btn)
    TextView cancelActionBtn;
    @BindView(R.id.navigate_btn)
    View navigateBtn;

    /**
     * The last point tapped on the map; the navigate button uses it as the destination.
     */
    private BDLocation clickedLocation;

    @Override
    protected void getListInfo() {
        // 非列表模式，取消列表请求动作
        onListReqCompleted();
    }

    @Override
    public void setScrollListener() {
        // 非列表模式：关闭滑动加载
    }

    @Override
    int getLayout() {
        return R.layout.rdhelper_main_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must be created first, because dataRefreshBtn is available only after it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 隐藏刷新按钮
        dataRefreshBtn.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected void initRecyclerView() {
        // 非列表模式，不做初始化
    }

    @Override
    public void mapClicked(LatLng point) {
        BDLocation location = new BDLocation();
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        this.clickedLocation = location;
        // Shown through showMyLocation, which also decides whether the navigate button appears for
        // this point.
        showMyLocation(clickedLocation);
    }

    @Override
    public void showMyLocation(BDLocation location) {
        // Base handling runs before the check, so myLocation is read as the base left it.
        super.showMyLocation(location);
        // 没有位置数据立即返回
        if(null == myLocation){
            navigateBtn.setVisibility(View.GONE);
            return;
        }
        // Measures from myLocation to the given location, longitude first. For example, 49.9 hides
        // the button and 50 shows it.
        double v = DistanceUtil.latitudeLongitudeDist(myLocation.getLongitude(), myLocation.getLatitude(),
                location.getLongitude(), location.getLatitude());
        if(50 <= v){
            // 距离足够远，显示去这里按钮
            navigateBtn.setVisibility(View.VISIBLE);
        }else{
            // 不显示去这里按钮
            navigateBtn.setVisibility(View.GONE);
        }
    }

    private void navigation(BDLocation dataBean) {
        NaviStartEnd ste = new NaviStartEnd();
        ste.start = myLocation;
        // The end point is the tapped location itself, with no name or description added; the cast
        // below requires a BaseMapActivity host.
        ste.end = dataBean;
        ((BaseMapActivity)mActivity).startNavigate(ste);
    }

    @OnClick({R.id.navigate_btn, R.id.cancel_action_btn, R.id.handle_immediately_btn, R.id.done_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_btn:
                navigation(clickedLocation);
                break;
            case R.id.cancel_action_btn:
                // 取消动作
                break;
            case R.id.handle_immediately_btn:
                // 立即处理
                break;
            case R.id.done_btn:
                // 完成
                break;
        }
    }
}
