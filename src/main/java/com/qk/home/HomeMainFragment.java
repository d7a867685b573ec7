package com.qk.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.ui.CaptureActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evlevia.sosjj.common.BannerUtils;
import com.evlevia.sosjj.common.MerchantInfo;
import com.evlevia.sosjj.common.SocketList;
import com.evlevia.sosjj.common.SysPar;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppPictureCfgRep;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.base.DoIt;
import com.qk.common.constant.Constant;
import com.qk.common.http.HlyPlatInfoRep;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.SPUtil;
import com.qk.common.utils.Utils;
import com.qk.common.widget.HeaderView;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.home.mvp.presenter.HomePresenter;
import com.qk.hotel.HotelOrderIntentService;
import com.qk.hotel.SaasOrderIntentService;
import com.qk.simple.locate.CityBean;

import ezy.ui.view.BannerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

@Route(path = "/home/HomeMainFragment")
public class HomeMainFragment extends BaseFragment<HomePresenter> {
    public static final String REG_NUM_KEY = "safe_count_key";
    private static final String TAG = "HomeMainFragment";
    public static final int ZXING_RESULT_CODE = 289;
    /**
     * 点击间隔
     */
    public static final int CLICK_INTERVAL = 1000;
    public static final String MERCHANT_景区管理 = "景区管理";
    public static final String MERCHANT_餐饮管理 = "餐饮管理";
    public static final String MERCHANT_旅行社 = "旅行管理";
    public static final String MERCHANT_酒店管理 = "酒店管理";
    public static final String MERCHANT_特产管理 = "特产管理";
    public static final String MERCHANT_车站管理 = "车站管理";
    public static final String MERCHANT_社区管理 = "社区管理";
    @BindView(R.id.emergency_event_lamp)
    ImageView emergencyEventLamp;
    @BindView(R.id.warning_event_lamp)
    ImageView warningEventLamp;
    @BindView(R.id.sys_msg_count)
    TextView sysMsgCount;
    @BindView(R.id.app_layout)
    LinearLayout appLayout;
    @BindView(R.id.register_user_num)
    TextView registerUserNum;
    @BindView(R.id.scan_qrcode_btn)
    View scanQrcodeBtn;
    @BindView(R.id.new_sys_msg_btn)
    RelativeLayout newSysMsgBtn;
    @BindView(R.id.alarm_rv)
    RecyclerView alarmRv;
    @BindView(R.id.merchant_login_tip_txt)
    TextView merchantLoginTipTxt;
    @BindView(R.id.intelligent_park)
    RecyclerView intelligentPark;
    @BindView(R.id.intelligent_bus)
    RecyclerView intelligentBus;
    @BindView(R.id.merchant_service)
    RecyclerView merchantService;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.location_btn)
    View locationBtn;
    @BindView(R.id.location_txt)
    TextView locationTxt;
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.home_head_img)
    ImageView homeHeadImg;

    @BindView(R.id.safe_out_txt)
    TextView safeOutTxt;
    @BindView(R.id.car_service_txt)
    TextView carServiceTxt;
    @BindView(R.id.safe_travel_txt)
    TextView safeTravelTxt;
    @BindView(R.id.business_service_txt)
    TextView businessServiceTxt;

    private View rootView;
    private Gson gson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();

        mPresenter = new HomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != rootView) {
            return rootView;
        }
        long start = System.currentTimeMillis();

        rootView = inflater.inflate(R.layout.home_main_fragment, null);
        ButterKnife.bind(this, rootView);

        initView();
        displayViewByCfg();
        liveBusListener();
        initAllMerchant();
        Timber.i("--耗时--" + this.getClass().getSimpleName() + " " + (System.currentTimeMillis() - start));
        return rootView;
    }

    /**
     * 根据配置显示视图
     */
    private void displayViewByCfg() {
        //社区生活
        boolean select = AppConfig.defaultCfg.homePageCfg.getHomeSafeOut();
        safeOutTxt.setVisibility(View.GONE);
        alarmRv.setVisibility(select ? View.VISIBLE : View.GONE);
        if (select) {
            initSafeOut();
        }
        //车主服务
        boolean select2 = AppConfig.defaultCfg.homePageCfg.getHomeCarService();
        carServiceTxt.setVisibility(View.GONE);
        intelligentPark.setVisibility(select2 ? View.VISIBLE : View.GONE);
        if (select2) {
            initCarService();
        }
        //智能旅途
        boolean select3 = AppConfig.defaultCfg.homePageCfg.getHomeSafeTravel();
        safeTravelTxt.setVisibility(View.GONE);
        intelligentBus.setVisibility(select3 ? View.VISIBLE : View.GONE);
        if (select3) {
            initSafeTour();
        }
        //商户管理
        boolean select4 = AppConfig.defaultCfg.homePageCfg.getHomeBussiness();
        businessServiceTxt.setVisibility(View.GONE);
        merchantService.setVisibility(select4 ? View.VISIBLE : View.GONE);
        if (select4) {
            initMerchantServiceRv();
        }
    }

    private void initView() {
        headerView.setHeaderLayoutVisibible(false);

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/sosjj/ChooseCityActivity")
                        .navigation();
            }
        });

        setDefaultCity();

        bannerView.setViewFactory(new BannerUtils.BannerViewFactory());
    }

    private void setDefaultCity() {
        CityBean bean = new CityBean();
        bean.setOwnerID("locate_city_bean_default_id");
        bean.setSm_af_AreaID(35);
        bean.setSm_af_AreaName("北京市");
        bean.setSm_af_AreaPid(1);
        bean.setSm_af_ProviceName("北京市");
        SysPar.cityBean = bean;
        locationTxt.setText(SysPar.cityBean.getName());
    }

    /**
     * 监听
     */
    private void liveBusListener() {
        //app配置信息变更通知
        LiveDataBus.get().getChannel("APP_CFG_CHANGED", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rep) {
                //轮播图片
                List<AppPictureCfgRep> appPictureCfgRepList = AppConfig.defaultCfg.getPictures(2);
                if (appPictureCfgRepList != null && appPictureCfgRepList.size() > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    homeHeadImg.setVisibility(View.GONE);
                    bannerView.setDataList(appPictureCfgRepList);
                    bannerView.start();
                } else {
                    bannerView.setVisibility(View.GONE);
                    homeHeadImg.setVisibility(View.VISIBLE);
                    homeHeadImg.setImageResource(R.drawable.home_donot_afraid);
                }

                displayViewByCfg();
            }
        });

        //城市变更通知（定位城市与切换城市一致）
        LiveDataBus.get().getChannel("city_changed", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rep) {
                if (SysPar.cityBean != null) {
                    locationTxt.setText(SysPar.cityBean.getName());
                }
            }
        }, false); //定位刷新后会发出通知

        //酒店订单变更通知
        LiveDataBus.get().getChannel("HOTEL_ORDER_CHANGED", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer rep) {
                HomeRecyclerAdapter adapter = (HomeRecyclerAdapter) merchantService.getAdapter();
                if (adapter != null) {
                    if (adapter.getDataByTitle(MERCHANT_酒店管理) != null) {
                        int unread = SysPar.getUnreadNum("酒店SASS");
                        adapter.getDataByTitle(MERCHANT_酒店管理).unreadMsgCount = unread;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //外卖订单变更通知
        LiveDataBus.get().getChannel("FOOD_ORDER_CHANGED", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer rep) {
                HomeRecyclerAdapter adapter = (HomeRecyclerAdapter) merchantService.getAdapter();
                if (adapter != null) {
                    if (adapter.getDataByTitle(MERCHANT_餐饮管理) != null) {
                        int unread = SysPar.getUnreadNum("美食SAAS");
                        adapter.getDataByTitle(MERCHANT_餐饮管理).unreadMsgCount = unread;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //旅行订单变更通知
        LiveDataBus.get().getChannel("TRAVEL_AGENT_ORDER_CHANGED", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer rep) {
                HomeRecyclerAdapter adapter = (HomeRecyclerAdapter) merchantService.getAdapter();
                if (adapter != null) {
                    if (adapter.getDataByTitle(MERCHANT_旅行社) != null) {
                        int unread = SysPar.getUnreadNum("旅行社SAAS");
                        adapter.getDataByTitle(MERCHANT_旅行社).unreadMsgCount = unread;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //有新系统消息
        LiveDataBus.get().getChannel(Constant.HAS_NEW_SYS_MSG, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean rep) {
                boolean isTop = Utils.isTopActivity(mContext, SysMsgListActivity.class.getName());
                //如果当前是故最上面的就不显示了
                sysMsgCount.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    class HomeRecyclerAdapter extends RecyclerView.Adapter {
        List<HomeItemData> mDataList = new ArrayList<>();
        Activity mActivity;

        public HomeRecyclerAdapter(Activity activity, List<HomeItemData> data) {
            mActivity = activity;
            mDataList = data;
        }

        public List<HomeItemData> getDataList() {
            return mDataList;
        }

        /**
         * 根据数据项标题获取
         *
         * @param title
         * @return 数据项
         */
        public HomeItemData getDataByTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            for (HomeItemData data : mDataList) {
                if (title.equals(data.title)) {
                    return data;
                }
            }
            return null;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.home_item, null);
            return new HomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HomeViewHolder vh = (HomeViewHolder) holder;
            final HomeItemData data = mDataList.get(position);

            vh.itemImg.setImageResource(data.imgResId);
            vh.itemTitle.setText(data.title);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                long lastTime = 0;

                @Override
                public void onClick(View v) {
                    long current = System.currentTimeMillis();
                    long temp = current - lastTime;
                    lastTime = System.currentTimeMillis();
                    if (CLICK_INTERVAL > temp) {
                        //点击间隔太短
                        return;
                    }
                    try {
                        if (data.doIt != null) {
                            data.doIt.doSth();
                        } else {
                            if (data.postcard != null) { //如果路由地址存在且参数存在
                                data.setParams();
                                data.postcard.navigation();
                            } else { //默认处理方式
                                data.defaultOnClick();
                            }
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    //刷新未读消息数
                    refreshUnReadNum();
                }
            });

            int unreadMsgCount = data.unreadMsgCount;
            vh.itemMsgCount.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    static class HomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_msg_count)
        TextView itemMsgCount;

        HomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HomeItemData {
        public String title;//标题
        public int imgResId;//图片id
        public Postcard postcard;//路由信息

        /**
         * 路由地址
         */
        public String path;

        /**
         * 未读消息数
         */
        public int unreadMsgCount;

        public DoIt doIt; //处理方法

        public HomeItemData() {
        }

        public HomeItemData(String title, int imgResId, String path) {
            this.title = title;
            this.imgResId = imgResId;
            this.path = path;
        }

        public HomeItemData(String title, int imgResId, Postcard postcard) {
            this.title = title;
            this.imgResId = imgResId;
            this.postcard = postcard;
        }

        public HomeItemData(String title, int imgResId) {
            this.title = title;
            this.imgResId = imgResId;
        }

        public HomeItemData(String title, int imgResId, DoIt doIt) {
            this.title = title;
            this.imgResId = imgResId;
            this.doIt = doIt;
        }

        /**
         * 默认点击事件
         */
        public void defaultOnClick() {
            if (TextUtils.isEmpty(path) && postcard == null && doIt == null) {
                toast(R.string.home_function_migrating);
                return;
            }
            ARouter.getInstance().build(path).navigation();
        }

        public void setParams() {

        }
    }

    private void initSafeOut() {
        List<HomeItemData> list = new ArrayList<>();

        list.add(new HomeItemData("社区生活", R.drawable.home_community_life, new DoIt() {
            @Override
            public void doSth() {
                if (SysPar.userInfo != null) {
                    ARouter.getInstance()
                            .build("/simple/CommonWebViewActivity")
                            .withString("baseUrl", "https://portal.example/CommunityService_H5/#/")
                            .withBoolean("hasHeader", false)
                            .withString("title", "社区生活")
                            .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID() +
                                    "&IdentityCard=" + SysPar.userInfo.getSm_ui_CertNo() +
                                    "&Tel=" + SysPar.userInfo.getBindPhone()).navigation();
                } else {
                    toast("请先登录");
                }
            }
        }));

        boolean select = AppConfig.defaultCfg.homePageCfg.getHomeBus();
        if (select) {
            list.add(new HomeItemData(getString(R.string.home_common_bus), R.drawable.home_bus
                    , new DoIt() {
                @Override
                public void doSth() {
                    ARouter.getInstance().build("/bus/BusQueryHistoryActivity")
                            .navigation();
                }
            }));
        }
        boolean select2 = AppConfig.defaultCfg.homePageCfg.getHomeFindPark();
        if (select2) {
            list.add(new HomeItemData(getString(R.string.home_find_park), R.drawable.home_park
                    , "/rdhelper/CarParkMapActivity"));
        }

        boolean select3 = AppConfig.defaultCfg.homePageCfg.getHomeBike();
        if (select3) {
            list.add(new HomeItemData(getString(R.string.home_bike_map), R.drawable.home_bicycle
                    , "/rdhelper/BikeMapActivity"));
        }

        boolean select5 = AppConfig.defaultCfg.homePageCfg.getHomeStopCarToPay();
        if (select5) {
            list.add(new HomeItemData(getString(R.string.home_park_pay), R.drawable.home_park_pay, ""));
        }

        boolean select6 = AppConfig.defaultCfg.homePageCfg.getHomeTaxi();
        if (select6) {
            list.add(new HomeItemData(getString(R.string.home_taxi), R.drawable.home_taxi, ""));
        }

        boolean select7 = AppConfig.defaultCfg.homePageCfg.getHomeNavigation();
        if (select7) {
            list.add(new HomeItemData(getString(R.string.home_navigation), R.drawable.home_navigation
                    , "/rdhelper/RdHelperMainActivity"));
        }

        alarmRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(mActivity, list);
        alarmRv.setAdapter(adapter);
    }

    /**
     * 车主服务
     */
    private void initCarService() {
        List<HomeItemData> list = new ArrayList<>();
        boolean select = AppConfig.defaultCfg.homePageCfg.getHomeMoveCarByOneKey();
        if (select) {
            list.add(new HomeItemData(getString(R.string.home_move_car_one_key)
                    , R.drawable.home_move_car, ""));
        }
        boolean select2 = AppConfig.defaultCfg.homePageCfg.getHomeHandleTrafficViolate();
        if (select2) {
            list.add(new HomeItemData(getString(R.string.home_traffic_violate_handle)
                    , R.drawable.home_handle_illegal, new DoIt() {
                @Override
                public void doSth() {
                    if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
                        toast("请登录");
                        ARouter.getInstance().build("/login/LoginActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/reserve/VehicleMgListActivity")
                                .navigation();

                    }
                }
            }));
        }
        boolean select3 = AppConfig.defaultCfg.homePageCfg.getHomeQueryTrafficViolate();
        if (select3) {
            list.add(new HomeItemData(getString(R.string.home_traffic_violate_query)
                    , R.drawable.home_violate, ""));
        }
        boolean select4 = AppConfig.defaultCfg.homePageCfg.getHomeFindDriver();
        if (select4) {
            list.add(new HomeItemData(getString(R.string.home_replace_driver)
                    , R.drawable.home_replace_driver, ""));
        }
        boolean select5 = AppConfig.defaultCfg.homePageCfg.getHomeVehicle();
        if (select5) {
            list.add(new HomeItemData(getString(R.string.home_car_mg_service)
                    , R.drawable.home_reserve, ""));
        }
        boolean select7 = AppConfig.defaultCfg.homePageCfg.getHomePayAuto();
        if (select7) {
            list.add(new HomeItemData("无感支付",
                    R.drawable.home_auto_pay, new DoIt() {
                @Override
                public void doSth() {
                    if (SysPar.userInfo != null) {
                        ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", "https://portal.example/hlyAll_html5/#/paymentInfo")
                                .withBoolean("hasHeader", true)
                                .withString("title", "无感支付")
                                .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID())
                                .navigation();
                    } else {
                        toast("请先登录");
                    }
                }
            }));
        }

        intelligentPark.setLayoutManager(new GridLayoutManager(mContext, 4));
        HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(mActivity, list);
        intelligentPark.setAdapter(adapter);
    }

    private void initSafeTour() {
        List<HomeItemData> list = new ArrayList<>();

        boolean select = AppConfig.defaultCfg.homePageCfg.getHomeHotel();
        if (select) {
            list.add(new HomeItemData("住酒店", R.drawable.home_hotel) {
                @Override
                public void defaultOnClick() {
                    if (SysPar.cityBean == null) {
                        ARouter.getInstance().build("/sosjj/ChooseCityActivity")
                                .navigation();
                        toast("您还未选择城市");
                        return;
                    }
                    Postcard hotelPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                            .withString("baseUrl", "https://portal.example/hlyMobile_H5/#/hotel");
                    String uidParam = "";
                    if (SysPar.userInfo != null) {
                        uidParam = "&uid=" + SysPar.userInfo.getSm_ui_ID();
                    }
                    String locationParam = "";
                    if (SysPar.location != null) { //经纬度
                        locationParam = "&longitude=" + SysPar.location.getLongitude() +
                                "&latitude=" + SysPar.location.getLatitude();
                    }
                    hotelPostcard.withString("args", "id=1&provinceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                            "&cityID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&areaID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&cityName=" + SysPar.cityBean.getSm_af_AreaName() + uidParam + locationParam);
                    hotelPostcard.navigation();
                }
            });

        }

        boolean select2 = AppConfig.defaultCfg.homePageCfg.getHomeTicket();
        if (select2) {
            list.add(new HomeItemData(getString(R.string.home_buy_ticket), R.drawable.home_ticket) {
                @Override
                public void defaultOnClick() {
                    String locationParam = "";
                    if (SysPar.location != null) { //经纬度
                        locationParam = "&Longitude=" + SysPar.location.getLongitude() +
                                "&Latitude=" + SysPar.location.getLatitude();
                    }
                    Postcard ticketPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                            .withString("baseUrl", "https://portal.example/hlyMobile_H5/#/ticket");
                    String uidParam = "";
                    if (SysPar.userInfo != null) {
                        uidParam = "&uid=" + SysPar.userInfo.getSm_ui_ID();
                    }
                    ticketPostcard.withString("args", "id=2&provinceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                            "&cityID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&areaID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&cityName=" + SysPar.cityBean.getSm_af_AreaName() + uidParam + locationParam);
                    ticketPostcard.navigation();
                }
            });

        }

        boolean select3 = AppConfig.defaultCfg.homePageCfg.getHomeFood();
        if (select3) {
            final Postcard foodPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                    .withString("baseUrl", "https://portal.example/hlyMobile_H5/#/food");
            list.add(new HomeItemData(getString(R.string.home_find_food),
                    R.drawable.home_food) {
                @Override
                public void defaultOnClick() {
                    if (SysPar.cityBean == null) {
                        ARouter.getInstance().build("/sosjj/ChooseCityActivity")
                                .navigation();
                        toast("您还未选择城市");
                        return;
                    }
                    String uidParam = "";
                    String longitude = "";
                    if (SysPar.userInfo != null) {
                        uidParam = "uid=" + SysPar.userInfo.getSm_ui_ID();//用户id
                    }
                    if (SysPar.location != null) {
                        longitude = "longitude=" + SysPar.location.getLongitude() +
                                "&latitude=" + SysPar.location.getLatitude(); // 经纬度
                    }
                    String proviceID = "proviceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                            "&cityID=" + SysPar.cityBean.getSm_af_AreaID();//省id,//市id
                    //拼接参数
                    if (!TextUtils.isEmpty(uidParam) && !TextUtils.isEmpty(longitude)) {//用户是否有数据
                        longitude = "&" + longitude;
                    }
                    if (!TextUtils.isEmpty(uidParam + longitude)) {
                        proviceID = "&" + proviceID;
                    }
                    String args = uidParam + longitude + proviceID;
                    foodPostcard.withString("args", args);
                    foodPostcard.navigation();
                }
            });
        }

        boolean select4 = AppConfig.defaultCfg.homePageCfg.getHomeBuy();
        if (select4) {
            list.add(new HomeItemData("购特产", R.drawable.home_goods, new DoIt() {
                @Override
                public void doSth() {
                    if (SysPar.cityBean == null) {
                        ARouter.getInstance().build("/sosjj/ChooseCityActivity")
                                .navigation();
                        toast("您还未选择城市");
                        return;
                    }
                    String uidParam = SysPar.userInfo == null ? "" : "uid=" + SysPar.userInfo.getSm_ui_ID() + "&";
                    Postcard foodPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                            .withString("baseUrl", "https://portal.example/BenefitGoods_mobile/#/home")
                            .withString("args", uidParam + "provinceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                                    "&cityID=" + SysPar.cityBean.getSm_af_AreaID());
                    foodPostcard.navigation();
                }
            }));
        }

        boolean select5 = AppConfig.defaultCfg.homePageCfg.getHomeTravel();
        if (select5) {
            list.add(new HomeItemData(getString(R.string.home_team_travel), R.drawable.home_team_travel) {
                @Override
                public void defaultOnClick() {
                    Postcard foodPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                            .withString("baseUrl", "https://portal.example/hlyMobile_H5/#/travel");
                    String uidParam = "";
                    if (SysPar.userInfo != null) {
                        uidParam = "&uid=" + SysPar.userInfo.getSm_ui_ID();
                    }
                    foodPostcard.withString("args", "id=0&provinceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                            "&cityID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&areaID=" + SysPar.cityBean.getSm_af_AreaID() +
                            "&cityName=" + SysPar.cityBean.getSm_af_AreaName() + uidParam);
                    foodPostcard.navigation();
                }
            });
        }

        boolean select6 = AppConfig.defaultCfg.homePageCfg.getHomeShopEnter();
        if (select6) {
            final Postcard shopEnterPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                    .withString("baseUrl", "https://portal.example/hlyAll_html5/#/businessClaim")
                    .withBoolean("hasHeader", false)
                    .withString("title", "商家入驻");
            list.add(new HomeItemData("商家入驻", R.drawable.home_shop_enter, new DoIt() {
                @Override
                public void doSth() {
                    if (SysPar.userInfo != null) {
                        if (SysPar.cityBean == null) {
                            ARouter.getInstance().build("/sosjj/ChooseCityActivity")
                                    .navigation();
                            toast("您还未选择城市");
                            return;
                        }

                        shopEnterPostcard.withString("args", "uid=" + SysPar.sm_ui_ID +
                                "&provinceID=" + SysPar.cityBean.getSm_af_AreaPid() +
                                "&cityID=" + SysPar.cityBean.getSm_af_AreaID() + "&end=android");
                        shopEnterPostcard.navigation();
                    } else {
                        toast("请先登录");
                    }
                }
            }));
        }

        list.add(new HomeItemData("合伙申请", R.drawable.home_partner, new DoIt() {
            @Override
            public void doSth() {
                if (SysPar.userInfo == null) {
                    toast("请先登录");
                    return;
                }
                Postcard partnerPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                        .withString("baseUrl", "https://portal.example/hlyAll_html5/#/agentApplication")
                        .withBoolean("hasHeader", false)
                        .withString("title", "合伙申请");
                partnerPostcard.withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
                partnerPostcard.navigation();
            }
        }));

        intelligentBus.setLayoutManager(new GridLayoutManager(mContext, 4));
        HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(mActivity, list);
        intelligentBus.setAdapter(adapter);
    }

    /**
     * 商户服务
     */
    private void initMerchantServiceRv() {
        List<HomeItemData> list = new ArrayList<>();

        if (SysPar.userInfo == null) {
            return;
        }

        list.add(new HomeItemData(MERCHANT_社区管理, R.drawable.home_community_mg
                , new DoIt() {
            @Override
            public void doSth() {
                final String tel = SysPar.userInfo.getBindPhone();
                if (TextUtils.isEmpty(tel)) {
                    toast("您没有手机号码");
                } else {
                    mPresenter.chooseShop("社区SAAS", new AbCallback<GetManagerOrganizeRep>() {
                        @Override
                        public void onSuccess(GetManagerOrganizeRep value) {
                            Postcard communityAdmin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                    .withString("baseUrl", "https://portal.example/SmartCommunityManagement/#/administration")
                                    .withBoolean("hasHeader", false)
                                    .withString("title", MERCHANT_社区管理)
                                    .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID()
                                            + "&Tel=" + tel + "&Id=" + value.Id + "&Name=" + value.getUnicodeName());

                            communityAdmin.navigation();
                        }
                    });
                }
            }
        }));

        boolean select = AppConfig.defaultCfg.homePageCfg.getHomeEatMg();
        if (select) {
            list.add(new HomeItemData(MERCHANT_餐饮管理, R.drawable.home_eat_mg
                    , new DoIt() {
                @Override
                public void doSth() {
                    mPresenter.chooseShop("美食SAAS", new AbCallback<GetManagerOrganizeRep>() {
                        @Override
                        public void onSuccess(GetManagerOrganizeRep value) {
                            Postcard foodAdmin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                    .withString("baseUrl", "https://portal.example/FoodAdmin_H5/#/")
                                    .withBoolean("hasHeader", false)
                                    .withString("title", MERCHANT_餐饮管理)
                                    .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID() + "&Id=" + value.Id + "&Name=" + value.getUnicodeName());

                            foodAdmin.navigation();
                        }
                    });
                }
            }));

        }

        boolean select2 = AppConfig.defaultCfg.homePageCfg.isHomeHotelMerchant();
        if (select2) {
            list.add(new HomeItemData(MERCHANT_酒店管理, R.drawable.home_hotel_mg
                    , new DoIt() {
                @Override
                public void doSth() {
                    mPresenter.chooseShop("酒店SASS", new AbCallback<GetManagerOrganizeRep>() {
                        @Override
                        public void onSuccess(GetManagerOrganizeRep value) {
                            Postcard hotelAdmin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                    .withString("baseUrl", "https://portal.example/hotelMobile_H5/#/")
                                    .withBoolean("hasHeader", false)
                                    .withString("title", MERCHANT_酒店管理)
                                    .withString("args", "hotelID=" + value.Id + "&uid=" + SysPar.sm_ui_ID
                                            + "&Id=" + value.Id + "&Name=" + value.getUnicodeName());

                            hotelAdmin.navigation();
                        }
                    });

                }
            }));
        }

        list.add(new HomeItemData(MERCHANT_旅行社, R.drawable.home_travel_agency
                , new DoIt() {
            @Override
            public void doSth() {
                mPresenter.chooseShop("旅行社SAAS", new AbCallback<GetManagerOrganizeRep>() {
                    @Override
                    public void onSuccess(GetManagerOrganizeRep value) {
                        Postcard admin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", "https://portal.example/TravelAgencyAdminMobile/#/")
                                .withBoolean("hasHeader", false)
                                .withString("title", MERCHANT_旅行社)
                                .withString("args", "uid=" + SysPar.sm_ui_ID
                                        + "&Id=" + value.Id + "&Name=" + value.getUnicodeName());
                        admin.navigation();
                    }
                });
            }
        }));

        list.add(new HomeItemData(MERCHANT_景区管理, R.drawable.home_scenic_mg
                , new DoIt() {
            @Override
            public void doSth() {
                mPresenter.chooseShop("景区SAAS", new AbCallback<GetManagerOrganizeRep>() {
                    @Override
                    public void onSuccess(final GetManagerOrganizeRep rep) {
                        Postcard scenicAdmin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", "https://portal.example/ScenicSpotAdmin_H5/#/")
                                .withBoolean("hasHeader", false)
                                .withString("title", MERCHANT_景区管理)
                                .withString("args",
                                        "uid=" + SysPar.userInfo.getSm_ui_ID() +
                                                "&Id=" + rep.Id + "&Name=" + rep.getUnicodeName());
                        scenicAdmin.navigation();
                    }
                });
            }
        }));

        list.add(new HomeItemData(MERCHANT_特产管理, R.drawable.home_buy_mg
                , new DoIt() {
            @Override
            public void doSth() {
                mPresenter.shoppingMgLogin(SysPar.userInfo.getSm_ui_UserCode(), new AbCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement value) {
                        Postcard shopMgPostcard = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", "https://portal.example/shopAdmin_H5/#/")
                                .withBoolean("hasHeader", false)
                                .withString("title", MERCHANT_特产管理)
                                .withString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
                        shopMgPostcard.navigation();
                    }

                    @Override
                    public void onError(String err) {
                        toast(err);
                    }
                });
            }
        }));

        list.add(new HomeItemData(MERCHANT_车站管理, R.drawable.home_bus_station_mg
                , new DoIt() {
            @Override
            public void doSth() {
                mPresenter.chooseShop("车站SAAS", new AbCallback<GetManagerOrganizeRep>() {
                    @Override
                    public void onSuccess(GetManagerOrganizeRep rep) {
                        Postcard scenicAdmin = ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", "https://portal.example/stationAdmin_H5/#/")
                                .withBoolean("hasHeader", false)
                                .withString("title", MERCHANT_车站管理)
                                .withString("args",
                                        "uid=" + SysPar.userInfo.getSm_ui_ID() +
                                                "&Id=" + rep.Id + "&Name=" + rep.getUnicodeName());
                        scenicAdmin.navigation();
                    }
                });

            }
        }));

        boolean select8 = AppConfig.defaultCfg.homePageCfg.getHomeECarCard();
        if (select8) {
            list.add(new HomeItemData("电子车牌发卡", R.drawable.home_e_car_card
                    , new DoIt() {
                @Override
                public void doSth() {
                    ARouter.getInstance().build("/depot/ECardMainActivity")
                            .navigation();
                }
            }));
        }

        if (!hasMerchantAuditEnter()) {
            switch (SysPar.userInfo.getAgentinfo().getSm_ai_PPropertyID()) {
                case "10":
                    boolean select3 = AppConfig.defaultCfg.homePageCfg.getHomeBusStationMg();
                    if (select3) {
                        list.add(new HomeItemData(MERCHANT_车站管理, R.drawable.home_station_mg
                                , new DoIt() {
                            @Override
                            public void doSth() {
                                //jump to 车站管理
                                ARouter.getInstance().build("/depot/DepotMainActivity")
                                        .navigation();
                            }
                        }));
                    }
                    break;
                case "11":
                    boolean select9 = AppConfig.defaultCfg.homePageCfg.getHomeDepotSimulate();
                    if (select9) { //车站模拟
                        list.add(new HomeItemData("车站模拟", R.drawable.home_station_mg
                                , new DoIt() {
                            @Override
                            public void doSth() {
                                boolean hasLogin = hasLoginSaas();

                                String saasLoginRoute = hasLogin
                                        ? "/depot/ParkPayActivity" : "/depot/SaasLoginActivity";
                                ARouter.getInstance().build(saasLoginRoute)
                                        .navigation();
                            }
                        }));
                    }
                    break;
                default:
                    break;
            }
        }

        merchantService.setLayoutManager(new GridLayoutManager(mContext, 4));
        HomeRecyclerAdapter adapter = new HomeRecyclerAdapter(mActivity, list);
        merchantService.setAdapter(adapter);
    }

    /**
     * 获取平台信息
     */
    private void getHlyPlatInfo() {
        mPresenter.getHlyPlatInfo(new AbCallback<HlyPlatInfoRep>() {
            @Override
            public void onSuccess(HlyPlatInfoRep value) {
                SysPar.hlyPlatInfo = value;
                //首页显示已注册人数
                registerUserNum.setVisibility(View.VISIBLE);
                registerUserNum.setText("已注册人数:" + value.getSafe_traf_count());
                SPUtil.getInstance(mContext).saveString(REG_NUM_KEY, value.getSafe_traf_count());
            }
        });
    }

    @OnClick({R.id.emergency_event_lamp, R.id.warning_event_lamp, R.id.search_btn, R.id.scan_qrcode_btn,
            R.id.new_sys_msg_btn, R.id.merchant_login_tip_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emergency_event_lamp:
            case R.id.warning_event_lamp:
            case R.id.search_btn:
                break;
            case R.id.new_sys_msg_btn: //系统消息入口
                startActivity(new Intent(mActivity, SysMsgListActivity.class));
                sysMsgCount.setVisibility(View.INVISIBLE);
                break;
            case R.id.merchant_login_tip_txt: { //商家登录提示
                if (!"商户登录中...".equals(merchantLoginTipTxt.getText().toString())) {
                    initAllMerchant();
                }
            }
            break;
            case R.id.scan_qrcode_btn: //扫一扫
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                startActivityForResult(intent, ZXING_RESULT_CODE);
                break;
            default:
                toast(R.string.home_function_migrating);
                break;
        }
    }

    private boolean hasMerchantAuditEnter() {
        return !"2".equals(SysPar.userInfo.getHlyuser().getSm_ui_RoleID())
                || !SysPar.userInfo.getHlyuser().isMerchantPassed()
                || !SysPar.userInfo.getHlyuser().hasStore();
    }

    /**
     * @return SAAS是否已登录
     */
    private boolean hasLoginSaas() {
        try {
            Class clz = Class.forName("com.qk.depot.constant.DepotConstant");
            Object depotConstantObj = clz.newInstance();
            Field field = clz.getField("saasInfo");
            if (null != field.get(depotConstantObj)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            Timber.e(e);
        } catch (IllegalAccessException e) {
            Timber.e(e);
        } catch (InstantiationException e) {
            Timber.e(e);
        } catch (NoSuchFieldException e) {
            Timber.e(e);
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String regNum = SPUtil.getInstance(mContext).getStringValue(REG_NUM_KEY);
        if (!TextUtils.isEmpty(regNum)) {
            //首页显示已注册人数
            registerUserNum.setVisibility(View.VISIBLE);
            registerUserNum.setText("已注册人数:" + regNum);
        }
        if (SysPar.hlyPlatInfo == null) {
            getHlyPlatInfo();
        }
        //刷新未读消息数
        refreshUnReadNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZXING_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) { //如果成功
                String qrcode = data.getStringExtra("qrcode_dat_key");
                if (!TextUtils.isEmpty(qrcode)) {
                    if (qrcode.startsWith("checkTicket:") && qrcode.matches("checkTicket:[\\d]+-[\\d]+-[\\d]+-[\\d]+")) { //景区扫描
                        String organizeId = qrcode.replaceAll("(checkTicket:[\\d]+-)([\\d]+)(-[\\d]+-[\\d]+)", "$2");
                        String code = qrcode.replaceAll("(checkTicket:)([\\d]+-[\\d]+-[\\d]+-[\\d]+)", "$2");
                        String token = getSearchSassDetail(organizeId);
                        if (!TextUtils.isEmpty(token)) {
                            ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                    .withString("baseUrl", "https://portal.example/ScenicSpotAdmin_H5/#/ticketCheckingSystem")
                                    .withString("args", "OrganId=" + organizeId + "&code=" + code).navigation();
                        } else {
                            toast("检票失败,当前账号权限不足");
                        }
                    } else if (qrcode.startsWith("dzcp:")) { //电子车牌绑定
                        if (SysPar.userInfo == null) {
                            toast("检测到您要绑定电子车牌,请登录后再操作");
                        } else if (TextUtils.isEmpty(SysPar.userInfo.getSm_ui_CertNo())) {
                            toast("检测到您要绑定电子车牌,请提交身份证信息后再操作");
                        } else {
                            ARouter.getInstance().build("/depot/BindCardActivity")
                                    .withString("data", qrcode.replace("dzcp:", ""))
                                    .navigation();
                        }
                    } else if (qrcode.startsWith("https://portal.example/hlyMobile_H5/#/hotelDetails")) { //酒店详情
                        String fixedUrl;
                        if (qrcode.contains("source=mobile")) { //原来就带source=mobile,把它换掉
                            fixedUrl = qrcode.replaceAll("source=mobile", "source=android");
                        } else if (qrcode.contains("?")) {
                            fixedUrl = qrcode + "&source=android&uid=" + SysPar.sm_ui_ID;
                        } else {
                            fixedUrl = qrcode + "?source=android&uid=" + SysPar.sm_ui_ID;
                        }

                        ARouter.getInstance().build("/simple/CommonWebViewActivity")
                                .withString("baseUrl", fixedUrl)
                                .navigation();
                    } else { //普通url
                        String copy = new String(qrcode);
                        copy = copy.toLowerCase();
                        boolean singleLine = true;
                        if (copy.contains("\n") || copy.contains("\r")) {//如果是多行字符串,不能访问
                            singleLine = false;
                        }

                        if (singleLine && (copy.startsWith("http://") || copy.startsWith("https://"))) {
                            ARouter.getInstance().build("/simple/StrangeWebViewActivity")
                                    .withString("url", qrcode).navigation();
                        } else {
                            new MaterialDialog.Builder(mContext)
                                    .title("扫描结果")
                                    .input("", qrcode, false, new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        }
                                    })
                                    .inputRange(0, 0)
                                    .positiveText("确定")
                                    .build().show();
                        }
                    }
                }
            }
        }
    }

    private String getSearchSassDetail(String id) {
        Collection<MerchantInfo> values = SysPar.merchantMap.values();
        for (MerchantInfo merchantInfo : values) {
            if (merchantInfo == null || merchantInfo.getOrganizations() == null
                    || merchantInfo.getOrganizations().size() <= 0) {
                continue;
            }
            for (GetManagerOrganizeRep organizations : merchantInfo.getOrganizations()) {
                if (id.equals(organizations.Id)) {
                    return organizations.token;
                }
            }
        }
        return "";
    }

    boolean hasMerchantLoginFailed = false;

    /**
     * 登录所有商户
     */
    private void initAllMerchant() {
        if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null
                && SysPar.socketTypeMap.size() > 0) {
            hasMerchantLoginFailed = false;
            if (!SysPar.userInfo.getHlyuser().isMerchant()) { //不是商家
                return;
            }
            merchantLoginTipTxt.setVisibility(View.VISIBLE);
            merchantLoginTipTxt.setText("商户登录中...");
            final int[] count = {0};
            String token = SysPar.userInfo.getHlyuser().getToken();
            Set<String> keys = SysPar.socketTypeMap.keySet();
            for (final String socketType : keys) {
                String json = SysPar.socketTypeMap.get(socketType);
                mPresenter.loginSaasMerchant(true, token, socketType, json, new AbCallback() {
                    @Override
                    public void onSuccess() {
                        //登录成功后动态解析出商家-组织结构
                        MerchantInfo merchantInfo = SysPar.merchantMap.get(socketType);
                        HashSet organizations = merchantInfo.organizations;
                        ArrayList<GetManagerOrganizeRep> organizeReps = new ArrayList<>(organizations);
                        SysPar.addSockets(socketType, organizeReps);
                        //刷新商家按钮状况
                        count[0]++;
                        checkMerchantLoginTip(count[0]);
                    }

                    @Override
                    public void onError(String err) {
                        hasMerchantLoginFailed = true;
                        count[0]++;
                        checkMerchantLoginTip(count[0]);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        count[0]++;
                        checkMerchantLoginTip(count[0]);
                    }
                });
            }
        }
    }

    /**
     * 商户登录完毕界面处理
     *
     * @param count 完成登录数量
     */
    private void checkMerchantLoginTip(int count) {
        if (SysPar.userInfo.getHlyuser().isMerchant() //商户才显示
                && count == SysPar.socketTypeMap.size()) {

            merchantLoginTipTxt.setVisibility(hasMerchantLoginFailed ? View.VISIBLE : View.GONE);
            merchantLoginTipTxt.setText(hasMerchantLoginFailed
                    ? "商户登录失败,请点我登录" : "您已经成功登录商户");
        }
    }

    /**
     * 刷新未读消息数
     */
    private void refreshUnReadNum() {
        mContext.startService(new Intent(mContext, HotelOrderIntentService.class)); //酒店SASS，不一样

        Set<String> keys = SysPar.socketUtilMap.keySet();
        for (String socketType : keys) {
            if ("酒店SASS".equals(socketType)) {
                continue; //特别处理
            }

            SocketList socketList = SysPar.socketUtilMap.get(socketType);
            if (socketList == null || socketList.getSocketMaps() == null
                    || socketList.getSocketMaps().size() <= 0) {
                continue;
            }

            //遍历同一种商家
            for (SocketList.SocketMap socketMap : socketList.getSocketMaps()) {
                if (socketMap.organizeRep != null) {
                    Intent intent = new Intent(mContext, SaasOrderIntentService.class);
                    intent.putExtra("data", socketMap.organizeRep);
                    intent.putExtra("type", socketType);
                    mContext.startService(intent);
                }
            }
        }
    }
}
