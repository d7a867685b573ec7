package com.qk.hotel;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.daemon.DaemonUtil;
import com.qk.common.http.BaseRep;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SaasApiService;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.NotificationUtil;
import com.qk.home.http.GetManagerOrganizeRep;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class SaasOrderIntentService extends IntentService {
    public static final String TYPE_TRAVEL_AGENT = "旅行社SAAS";
    public static final String TYPE_SOS = "台州SOS";
    public static final String TYPE_BUS_STATION = "车站SAAS";
    public static final String TYPE_SCENIC_AREA = "景区SAAS";
    public static final String TYPE_FOOD = "美食SAAS";
    public static final String TYPE_HOTEL = "酒店SASS";
    public static final String TYPE_COMMUNITY = "社区SAAS";

    public SaasOrderIntentService() {
        super("SaasOrderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        final GetManagerOrganizeRep organizeRep = intent.getParcelableExtra("data");
        final String type =  intent.getStringExtra("type");
        if (organizeRep == null) {
            return;
        }
        String token = organizeRep.token;
        JsonObject req = new JsonObject();
        req.addProperty("Token", token);
        SaasApiService service = RetrofitUtil.getApiService(SaasApiService.class, "https://orders.example");
        service.saasUnread(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<Boolean>>() {
                    @Override
                    public void call(BaseRep<Boolean> rep) {
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            Integer num = rep.getData() == true ? 1 : 0;
                            SysPar.setUnreadNum(num, organizeRep);
                            typeLogic(organizeRep, num, type);
                            LiveDataBus.get().getChannel("MERCHANT_ORDER_CHANGED", Integer.class).setValue(num);
                        }
                        DaemonUtil.controlMusicPlay(getApplicationContext());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void typeLogic(GetManagerOrganizeRep organizeRep, Integer num, String type) {
        switch (type) {
            case TYPE_FOOD:
                LiveDataBus.get().getChannel("FOOD_ORDER_CHANGED", Integer.class).setValue(num);
                if (num > 0) {
                    foodUnnreadTip(organizeRep, num);
                }
                break;
            case TYPE_BUS_STATION:
                LiveDataBus.get().getChannel("bus_station_order_changed", Integer.class).setValue(num);
                if (num > 0) {
                    busStationUnnreadTip(organizeRep, num);
                }
                break;
            case TYPE_SCENIC_AREA:
                LiveDataBus.get().getChannel("scenic_area_order_changed", Integer.class).setValue(num);
                if (num > 0) {
                    scenicAreaUnnreadTip(organizeRep, num);
                }
                break;
            case TYPE_TRAVEL_AGENT:
                LiveDataBus.get().getChannel("TRAVEL_AGENT_ORDER_CHANGED", Integer.class).setValue(num);
                if (num > 0) {
                    travelAgentUnnreadTip(organizeRep, num);
                }
                break;
            default:
                break;
        }
    }

    private void travelAgentUnnreadTip(GetManagerOrganizeRep organizeRep, Integer num) {
        if (SysPar.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/TravelAgencyAdminMobile/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "旅行社");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            NotificationUtil.NotificationParam param = new NotificationUtil.NotificationParam("旅行社订单", "您有订单未处理", "/simple/CommonWebViewActivity",
                    bundle, organizeRep);
            NotificationUtil.showMerchantNtf(getApplicationContext(), param, 12346);
        }
    }

    private void scenicAreaUnnreadTip(GetManagerOrganizeRep organizeRep, Integer num) {
        if (SysPar.userInfo != null && SysPar.scenicAreaManagerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/ScenicSpotAdmin_H5/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "景区管理");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            NotificationUtil.NotificationParam param = new NotificationUtil.NotificationParam("景区订单", "您有订单未处理", "/simple/CommonWebViewActivity",
                    bundle, organizeRep);
            NotificationUtil.showMerchantNtf(getApplicationContext(), param, 12347);
        }
    }

    private void busStationUnnreadTip(GetManagerOrganizeRep organizeRep, Integer num) {
        if (SysPar.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/stationAdmin_H5/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "车站管理");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            NotificationUtil.NotificationParam param = new NotificationUtil.NotificationParam("车站订单", "您有订单未处理", "/simple/CommonWebViewActivity",
                    bundle, organizeRep);
            NotificationUtil.showMerchantNtf(getApplicationContext(), param, 12348);
        }
    }

    private void foodUnnreadTip(GetManagerOrganizeRep organizeRep, Integer num) {
        if (SysPar.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/FoodAdmin_H5/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "餐饮管理");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            NotificationUtil.NotificationParam param = new NotificationUtil.NotificationParam("餐饮订单", "您有订单未处理", "/simple/CommonWebViewActivity",
                    bundle, organizeRep);
            NotificationUtil.showMerchantNtf(getApplicationContext(), param, 12345);
        }
    }
}
