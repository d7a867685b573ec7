/*
 * Abstract fragment that shows a Baidu MapView with a list of BaseMapRep results, which subclasses
 * load and bind. The view is created once and cached; its map setup, marker and map tap handlers,
 * list toggle, scroll listener and location observer then feed shared state: myLocation,
 * mQueryResultListDatas and several busy flags. A location update on the "baidu_location"
 * LiveDataBus channel centres the map and, on the first fix, posts a message to handler, which
 * calls the subclass's getListInfo unless a request is already running. A map tap sets a manual
 * start point instead, recomputes each item's distance, sorts the list and refreshes the adapter.
 */
package com.qk.rdhelper.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.ImageCheckBox;
import com.qk.http.BaseMapRep;
import com.qk.rdhelper.R;
import com.qk.rdhelper.activity.BaseMapActivity;
import com.qk.util.DistanceUtil;
import com.qk.util.screen.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public abstract class BaseMapFragment extends BaseFragment {

    /**
     * Called only from handler, after a refresh button tap or the first location fix, and skipped
     * while getListInfoIng is true.
     */
    protected abstract void getListInfo();

    /**
     * Runs in onViewCreated after initView; mapClicked and listenLocation call
     * adapter.notifyDataSetChanged, so adapter must be set before those can run.
     */
    protected abstract void initRecyclerView();

    @BindView(R.id.data_refresh_btn)
    View dataRefreshBtn;
    @BindView(R.id.data_refresh_img)
    ImageView dataRefreshImg;
    @BindView(R.id.cond_switch)
    View condSwitch;
    @BindView(R.id.cond_switch_img)
    ImageCheckBox condSwitchImg;
    @BindView(R.id.go_my_point_btn)
    View goMyPointBtn;
    @BindView(R.id.go_my_point_img)
    ImageView goMyPointImg;
    @BindView(R.id.load_data_error_tip)
    TextView loadDataErrorTip;
    /**
     * Only the most recently started rotation is held here, so stopAnimation cancels that one.
     */
    private RotateAnimation animation;
    /**
     * This and the next four nullable views may be absent from a subclass layout; every use first
     * checks for null or returns early.
     */
    @BindView(R.id.list_switch_btn)
    @Nullable
    ImageCheckBox listSwitchBtn;
    @BindView(R.id.list_layout)
    @Nullable
    LinearLayout listLayout;
    @BindView(R.id.list_rv)
    @Nullable
    RecyclerView listRv;
    @BindView(R.id.map_header_view)
    @Nullable
    View mapHeaderView;
    @BindView(R.id.map_foot_view)
    @Nullable
    View mapFootView;
    @BindView(R.id.switch_taizhou_btn)
    TextView switchTaizhouBtn;
    @BindView(R.id.bmapView)
    public MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Cached so that recreating the view returns the same hierarchy without inflating or binding
     * again.
     */
    private View rootView;// 缓存Fragment view
    RecyclerView.Adapter adapter;
    /**
     * Marker currently scaled up by markerStartAnimation.
     */
    Marker lastAnimatedMarker;
    /**
     * Only the first location fix centres the map, loads the list and releases mWaitLocation.
     */
    private boolean firstEnter = true;
    public LinearLayoutManager layoutManager;
    /**
     * Adapter's backing list; caculateDistance writes each item's distance and sorts it in place.
     */
    List<BaseMapRep> mQueryResultListDatas = new ArrayList<>();
    /**
     * When true at the first location fix, listLayout is shown and the adapter refreshed.
     */
    boolean mWaitLocation = false;
    TextView mTextView;
    // 泊位列表信息请求中
    boolean getListInfoIng = false;
    /**
     * Origin for distance calculation; set by a location fix or replaced by a tapped map point.
     */
    BDLocation myLocation;
    /**
     * True from a go-to-my-location tap until the next location update, so repeated taps are
     * ignored.
     */
    private boolean isGoToMyPosition = false;

    private final static int paddingLeft = 0;
    private final static int paddingBottom = 200;
    private final static int paddingRight = 0;
    private final static int paddingTop = 0;

    private static final String CUSTOM_FILE_NAME = "custom_map_config.json";

    /**
     * Binding must run before initMapView, which uses mMapView and condSwitchImg, and
     * handleMapClick needs the mBaiduMap that initMapView sets.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(getLayout(), null);
        ButterKnife.bind(this, rootView);
        initMapView();
        handleMapClick();
        // The switch button is hidden for RdHelperMainFragment; for other subclasses mapClicked
        // later toggles it.
        switchTaizhouBtn.setVisibility(this instanceof RdHelperMainFragment ? View.GONE : View.VISIBLE);
        return rootView;
    }

    abstract int getLayout();

    private void initMapView() {
        mMapView.removeViewAt(1);
        //设置缩放控件的显示与隐藏
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        //初始化地图
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // The traffic layer starts in the same state as the condition checkbox; mapControll keeps
        // them in step afterwards.
        mBaiduMap.setTrafficEnabled(condSwitchImg.isChecked());
        //设置是否允许地图自定义样式，false为不允许，true为允许
        MapView.setMapCustomEnable(false);//地图自定义样式

        // The zoom controls stay hidden until the map reports loaded, because setZoomBtnPosition
        // needs mapLoaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                setZoomBtnPosition();
            }
        });
    }

    /**
     * Places the map's zoom controls just above the refresh button, aligned to its right edge. For
     * example, with a 1080 px screen, a button at x 960 and y 1500 that is 100 px square, and 34
     * dp = 102 px, the controls go 20 px from the right, at y 1298.
     */
    private void setZoomBtnPosition() {
        int[] location = new int[2];
        dataRefreshBtn.getLocationInWindow(location);
        // Gives up if the map has not loaded or the button has no on-screen position yet; the
        // controls then stay hidden.
        if (!mapLoaded || location[1] <= 0) {
            return;
        }
        int rightMargin = ScreenUtil.getScreenSize(mContext)[0] -  location[0] - dataRefreshBtn.getMeasuredWidth();
        int topPosition = (int) (location[1] - dataRefreshBtn.getMeasuredHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getContext().getResources().getDisplayMetrics()));
        mMapView.showZoomControls(true);
        mMapView.setZoomControlsPosition(new Point(rightMargin, topPosition));
    }

    /**
     * onViewCreated can run again for the cached rootView; this flag stops duplicate scroll
     * listeners and location observers.
     */
    private boolean listenersAdded = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initRecyclerView();
        if (!listenersAdded) {
            listenersAdded = true;
            setScrollListener();
            listenLocation();
        }
    }

    /**
     * With no list toggle in the layout, neither the toggle handler nor the back key handler is
     * installed.
     */
    private void initView() {
        if (listSwitchBtn == null) {
            return;
        }
        listSwitchBtn.setOnCheckedChangeListener(new ImageCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageCheckBox view, boolean isChecked) {
                listRv.setVisibility(listSwitchBtn.isChecked() ? View.VISIBLE : View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
                if (isChecked) {
                    if (mapHeaderView != null && mapHeaderView.getVisibility() == View.VISIBLE) {
                        mapHeaderView.setVisibility(View.GONE);
                    }
                    // Pushes the shown list 120 dp down from the top, for example 360 px at
                    // density 3, and hides the header while the list is open.
                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
                } else {
                    layoutParams.topMargin = 0;
                }
                listLayout.setLayoutParams(layoutParams);
            }
        });
        // Back on the map first closes the list by unchecking the toggle, which runs the listener
        // above. Otherwise it finishes the activity; either way the key is consumed, and only on
        // ACTION_UP.
        mMapView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (listSwitchBtn.isChecked()) {
                            listSwitchBtn.setChecked(false);
                        } else {
                            BaseMapFragment.this.mActivity.finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A map tap and a POI tap both go to mapClicked with their position; a marker tap animates the
     * marker and passes its extra Bundle to showPop.
     */
    private void handleMapClick() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                markerStartAnimation(marker);
                BaseMapFragment.this.showPop(marker.getExtraInfo());
                return false;
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BaseMapFragment.this.mapClicked(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                BaseMapFragment.this.mapClicked(mapPoi.getPosition());
            }
        });
    }

    /**
     * The base version only reveals the footer and header views; subclasses may override it to use
     * the marker's Bundle.
     */
    protected void showPop(Bundle extraInfo) {
        if (mapFootView != null && mapFootView.getVisibility() == View.GONE) {
            mapFootView.setVisibility(View.VISIBLE);
        }
        if (mapHeaderView != null && mapHeaderView.getVisibility() != View.VISIBLE) {
            mapHeaderView.setVisibility(View.VISIBLE);
        }
    }

    protected void hidePop() {
        if (mapFootView != null && mapFootView.getVisibility() == View.VISIBLE) {
            mapFootView.setVisibility(View.GONE);
        }
        if (mapHeaderView != null && mapHeaderView.getVisibility() == View.VISIBLE) {
            mapHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * A repeated tap on the same marker does nothing. Otherwise the new marker scales from 0.5 to
     * 1.5 and the previous one from 1.5 back to 1, each over 300 ms.
     */
    void markerStartAnimation(Marker marker) {
        if (lastAnimatedMarker == marker) {
            return;
        }
        ScaleAnimation parkAnimation = new ScaleAnimation(0.5f, 1.5f);
        parkAnimation.setInterpolator(new AccelerateInterpolator());
        parkAnimation.setDuration(300);
        marker.setAnimation(parkAnimation);
        marker.startAnimation();

        if (lastAnimatedMarker != null) {
            ScaleAnimation lastParkAnimation = new ScaleAnimation(1.5f, 1f);
            lastParkAnimation.setInterpolator(new AccelerateInterpolator());
            lastParkAnimation.setDuration(300);
            lastAnimatedMarker.setAnimation(lastParkAnimation);
            lastAnimatedMarker.startAnimation();
        }

        lastAnimatedMarker = marker;
    }

    /**
     * One handler for all map control buttons, chosen by view id.
     */
    @OnClick({R.id.data_refresh_btn, R.id.go_my_point_btn, R.id.cond_switch, R.id.cond_switch_img,
            R.id.load_data_error_tip, R.id.switch_taizhou_btn})
    public void mapControll(View view) {
        int id = view.getId();
        if (id == R.id.data_refresh_btn) {
            // Refresh is ignored while a list request is running. Otherwise the icon spins and a
            // message is posted to handler, which calls getListInfo.
            if (getListInfoIng) {
                return;
            }
            startRotationAnim(dataRefreshImg);
            handler.sendEmptyMessage(291);

        } else if (id == R.id.go_my_point_btn) {
            if (isGoToMyPosition) {
                return;
            }
            // The location result arrives later through listenLocation, which clears this flag and
            // stops the spin.
            isGoToMyPosition = true;
            startRotationAnim(goMyPointImg);
            //获取定位
            ((BaseMapActivity) getActivity()).reqPrmsForTask(true);
        } else if (id == R.id.load_data_error_tip) {
            loadDataErrorTip.setVisibility(View.GONE);
        } else if (id == R.id.cond_switch || id == R.id.cond_switch_img) {
            mBaiduMap.setTrafficEnabled(condSwitchImg.isChecked());
        } else if (id == R.id.switch_taizhou_btn) {
            // Treats the preset point as if the user had tapped it, then centres the map there.
            mapClicked(Constant.TZ_LAT_LNG);
            moveToCurrentLocation(Constant.TZ_LAT_LNG);
        }

    }

    /**
     * Spins the view about its centre, 2 s per turn at constant speed, repeating for
     * Integer.MAX_VALUE cycles until stopAnimation cancels it.
     */
    private void startRotationAnim(View view) {
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);//设置动画持续时间
        animation.setRepeatCount(Integer.MAX_VALUE);//动画的重复次数
        animation.setInterpolator(new LinearInterpolator());//设置插值器
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        view.startAnimation(animation);
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    /**
     * While the list is open, a tap only hides the popup. Otherwise the tapped point becomes a
     * synthetic BDLocation labelled as the start and is drawn as the current location.
     */
    public void mapClicked(LatLng latLng) {
        if (listRv != null && listRv.getVisibility() == View.VISIBLE) {
            hidePop();
            return;
        }
        myLocation = new BDLocation();
        myLocation.setLatitude(latLng.latitude);
        myLocation.setLongitude(latLng.longitude);
        myLocation.setLocationDescribe("起点");
        showMyLocation(myLocation);

        // Outside RdHelperMainFragment, distances and order are recomputed from the new point. The
        // switch button shows only when no item lies within SEARCH_RANGE.
        if (!(this instanceof RdHelperMainFragment)) {
            caculateDistance();
            adapter.notifyDataSetChanged();
            hidePop();
            switchTaizhouBtn.setVisibility(hasNearbyData ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * NORMAL mode with a custom icon; only latitude and longitude are set. The configuration is
     * replaced on every call.
     */
    public void showMyLocation(BDLocation location) {
        // 定位图层配置
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory
                .fromResource(R.drawable.rdhelper_current_location));
        MyLocationData curLocData = new MyLocationData.Builder()
                // 纬度
                .latitude(location.getLatitude())
                // 经度
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationConfiguration(configuration);
        mBaiduMap.setMyLocationData(curLocData);
    }

    /**
     * Any message starts a list load; the message code is not inspected. The no-argument
     * constructor binds to the Looper of the thread that builds the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getListInfoIng) {
                return;
            }
            getListInfo();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The MapView's own onPause, onResume and onDestroy must be forwarded from the matching
        // fragment callbacks.
        handler.removeMessages(0);
        //在onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapView.setMapCustomEnable(false);
        //在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * Set by caculateDistance: true when at least one item lies within SEARCH_RANGE of myLocation.
     */
    private boolean hasNearbyData = false;
    /**
     * Compared directly with the value DistanceUtil.latitudeLongitudeDist returns.
     */
    private double SEARCH_RANGE = 5000;

    /**
     * 列表数据请求完成之后的收尾
     */
    void onListReqCompleted() {
        // Stops the refresh spin started in mapControll.
        stopAnimation();
    }

    void onListReqError() {
        stopAnimation();
        // Shows the error tip, which hides itself when tapped.
        loadDataErrorTip.setVisibility(View.VISIBLE);
    }

    /**
     * DistanceUtil takes longitude before latitude. Without myLocation every distance is 0, so a
     * non-empty list counts as nearby and an empty list never does. For example, distances 3200
     * and 7800 give hasNearbyData true. The sort uses BaseMapRep's own ordering.
     */
    void caculateDistance() {
        hasNearbyData = false;
        for (BaseMapRep parkInfoRep : mQueryResultListDatas) {
            parkInfoRep.distance = myLocation == null ? 0 : DistanceUtil.latitudeLongitudeDist(myLocation.getLongitude(), myLocation.getLatitude(),
                    parkInfoRep.getLng(), parkInfoRep.getLat());
            if (SEARCH_RANGE >= parkInfoRep.distance) {
                hasNearbyData = true;
            }
        }
        Collections.sort(mQueryResultListDatas);
    }

    /**
     * Fields are filled by the generated BaseMapFragment$QueryResultViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    static class QueryResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.location_name)
        TextView locationName;
        @BindView(R.id.address_txt)
        TextView addressTxt;
        @BindView(R.id.navigate_to_there)
        View navigateToThere;
        @BindView(R.id.park_remains)
        TextView parkRemains;
        @BindView(R.id.park_open_time)
        TextView parkOpenTime;
        @BindView(R.id.park_need_pay)
        TextView parkNeedPay;

        QueryResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item count follows mQueryResultListDatas; filling each row is left to bindItemView.
     */
    class QueryResultListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.rdhelper_park_list_item, parent, false);
            return new QueryResultViewHolder(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QueryResultViewHolder queryResultViewHolder = (QueryResultViewHolder) holder;
            bindItemView(queryResultViewHolder, position);
        }

        @Override
        public int getItemCount() {
            return mQueryResultListDatas.size();
        }
    }

    /**
     * Empty by default; subclasses override it to fill a row for position.
     */
    void bindItemView(QueryResultViewHolder holder, int position) {

    }

    /**
     * Observed with this fragment as lifecycle owner, so LiveData delivers updates only while it
     * is started and removes the observer on destroy. Every update stops the current spin.
     */
    public void listenLocation() {
        LiveDataBus.get().getChannel("baidu_location", BDLocation.class).observe(this, new Observer<BDLocation>() {
            @Override
            public void onChanged(BDLocation location) {
                stopAnimation();

                if (BaseMapFragment.this.isGoToMyPosition) {
                    BaseMapFragment.this.isGoToMyPosition = false;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    moveToCurrentLocation(latLng);
                    myLocation = location;
                    showMyLocation(myLocation);
                }
                // When a go-to-my-location request is pending at the first fix, both branches run
                // and the map is centred twice.
                if (firstEnter) {
                    firstEnter = false;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    moveToCurrentLocation(latLng);
                    myLocation = location;
                    showMyLocation(myLocation);
                    // The first fix starts the initial list load through handler.
                    handler.sendEmptyMessage(291);
                    if (mWaitLocation) {
                        mWaitLocation = false;
                        listLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Jumps without animation to the point at zoom 16.5.
     */
    private void moveToCurrentLocation(LatLng ll) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(ll.latitude, ll.longitude)).zoom(16.5f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Looks up the item's address asynchronously with a new GeoCoder on each call. The result is
     * stored on the item and, while holder still shows that item, written into holder with
     * distString in front.
     */
    void reverseLatLon(QueryResultViewHolder holder, BaseMapRep parkInfoRep, String distString) {
        // 显示地址

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                Timber.i(reverseGeoCodeResult.getAddress());
                // The holder may have been recycled for another row before the result arrives, so
                // text is written only if it still shows parkInfoRep.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < mQueryResultListDatas.size() && mQueryResultListDatas.get(pos) == parkInfoRep) {
                    holder.addressTxt.setText(distString + reverseGeoCodeResult.getAddress());
                }
                // The address is kept on the item even when the row has moved on.
                parkInfoRep.setAddress(reverseGeoCodeResult.getAddress());
                // Each GeoCoder serves one lookup and is destroyed once its result arrives.
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(option.location(new LatLng(parkInfoRep.getLat(), parkInfoRep.getLng())));
    }

    /**
     * Sums dy between idle states to decide the list's position. For example, dy +40 then +60
     * gives 100, which pins the list to the top. A net downward scroll restores the margin only
     * once the first item is visible.
     */
    public void setScrollListener() {
        if (listRv == null) {
            return;
        }
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollDistance = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollDistance > 0) {
                        // 列表在向上滚动
                        if (!isAtTop) {
                            setToTop(true);
                        }
                    } else if (scrollDistance < 0) {
                        // 列表在向下滚动
                        if (isAtTop && layoutManager.findFirstVisibleItemPosition() == 0) {
                            setToTop(false);
                        }
                    } else {
                        // With no net movement, an idle list that is pinned at the top and shows
                        // its first item is released back to its initial margin.
                        if (isAtTop && layoutManager.findFirstVisibleItemPosition() == 0) {
                            setToTop(!isAtTop);
                        }
                    }
                    scrollDistance = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDistance += dy;
            }
        });
    }

    private boolean isAtTop = false;
    private int initTopMargin;

    /**
     * The original margin is captured on the first call that finds it positive. For example, 360
     * is stored, then top sets 0 and not-top restores 360.
     */
    private void setToTop(boolean top) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listLayout.getLayoutParams();
        if (initTopMargin <= 0) {
            initTopMargin = layoutParams.topMargin;
        }
        layoutParams.topMargin = top ? 0 : initTopMargin;
        listLayout.setLayoutParams(layoutParams);
        isAtTop = top;
    }

    /**
     * Set in the map loaded callback; setZoomBtnPosition returns early until it is true.
     */
    private boolean mapLoaded = false;

    /**
     * 设置个性化地图config文件路径
     */
    private void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets().open("customConfigdir/" + PATH);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            moduleName = context.getFilesDir().getAbsolutePath();
            File file = new File(moduleName + "/" + PATH);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            //将自定义样式文件保存到应用files目录下
            out = new FileOutputStream(file);
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);

    }

    /**
     * view must be a CheckBox. Checked sets the bottom view padding to paddingBottom and overlays
     * a marker strip; unchecked resets the padding and removes the strip.
     */
    private void setPadding(View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        //设置底图显示可视区域,参数为 (left top right bottom) 与 mapPadding的区别是 底图没有移动  其他一样
        if (isChecked) {
            mBaiduMap.setViewPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addView(mMapView);
        } else {
            mBaiduMap.setViewPadding(0, 0, 0, 0);
            mMapView.removeView(mTextView);
        }
    }

    /**
     * The strip spans the map's width and is paddingBottom pixels tall, placed at the map's bottom
     * left using absolute layout mode.
     */
    private void addView(MapView mapView) {
        //在地图上添加一个view，用来指示补齐后可视区域的位置
        mTextView = new TextView(mContext);
        mTextView.setText(getText(R.string.app_name));
        mTextView.setTextSize(15);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setBackgroundColor(Color.parseColor("#AA00FF00"));
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
        builder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode);
        builder.width(mapView.getWidth());
        builder.height(paddingBottom);
        builder.point(new Point(paddingLeft, mapView.getHeight()));
        builder.align(1, 16);
        mapView.addView(mTextView, builder.build());
    }

}
