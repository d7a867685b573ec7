package com.qk.hotel;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.daemon.DaemonUtil;
import com.qk.common.http.BaseRep;
import com.qk.common.http.HlyApiService;
import com.qk.common.http.MerchantUnreadNumReq;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.ScenicAreaRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.NotificationUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ManageOrderIntentService extends IntentService {

    public ManageOrderIntentService() {
        super("ManageOrderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
                String type = intent.getStringExtra("data");
                // Only scenic area merchants are queried here
                if (!"景区SAAS".equals(type)) {
                    return;
                }
                ScenicAreaRep scenicAreaManagerInfo = SysPar.scenicAreaManagerInfo;
                String token = "";
                String merchantId = "";
                String merchantType = "";
                if (scenicAreaManagerInfo != null) {
                    token = SysPar.scenicAreaManagerInfo.getToken();
                    merchantId = SysPar.scenicAreaManagerInfo.getCompanyID() + "";
                    merchantType = "4";
                }
                if (TextUtils.isEmpty(merchantType)) {
                    return;
                }
                MerchantUnreadNumReq req = new MerchantUnreadNumReq(token, merchantId, merchantType);
                HlyApiService apiService = RetrofitUtil.getApiService(HlyApiService.class, "https://portal.example/");
                apiService.getMerchantUnreadNum("FoodApi/NoDealCount", req).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<BaseRep<String>>() {
                            @Override
                            public void call(BaseRep<String> rep) {
                                if (rep != null) {
                                    if ("200".equals(rep.getResultcode())) {
                                        String data = rep.getData();
                                        Integer num = 0;
                                        if (TextUtils.isEmpty(data) || "0".equals(data) || "null".equalsIgnoreCase(data)) {
                                            num = 0;
                                        } else {
                                            num = Integer.parseInt(data);
                                        }
                                        LiveDataBus.get().getChannel("MERCHANT_ORDER_CHANGED", Integer.class).setValue(num);
                                        switch (type) {
                                            case "旅行社SAAS":
                                                LiveDataBus.get().getChannel("TRAVEL_AGENT_ORDER_CHANGED", Integer.class).setValue(num);
                                                SysPar.travel_agent_merchant_unread_num = num;
                                                if (num > 0) {
                                                    travelAgentUnnreadTip(num);
                                                }
                                                break;
                                            case "景区SAAS":
                                                LiveDataBus.get().getChannel("scenic_area_order_changed", Integer.class).setValue(num);
                                                SysPar.scenic_area_merchant_unread_num = num;
                                                if (num > 0) {
                                                    scenicAreaUnnreadTip(num);
                                                }
                                                break;
                                            case "车站SAAS":
                                                LiveDataBus.get().getChannel("bus_station_order_changed", Integer.class).setValue(num);
                                                SysPar.bus_station_merchant_unread_num = num;
                                                if (num > 0) {
                                                    busStationUnnreadTip(num);
                                                }
                                                break;
                                        }
                                    }
                                }
                                DaemonUtil.controlMusicPlay(getApplicationContext());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }
        }
    }

    private void busStationUnnreadTip(Integer integer) {
    }

    private void scenicAreaUnnreadTip(Integer integer) {
        if (SysPar.userInfo != null && SysPar.scenicAreaManagerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/ScenicSpotAdmin_H5/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "景区管理");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            Intent intent = new Intent("com.evlevia.sosjj.common.NotificationClickReceiver").setPackage(getPackageName());
            intent.putExtra("data", "/simple/CommonWebViewActivity");
            intent.putExtra("other", bundle);
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + com.qk.common.R.raw.cm_new_order);
            NotificationUtil.showNotificationBroadcast(getApplicationContext(), "您有新的景区订单", "您有" + integer + "个订单未处理", intent, null, 12347);
        }
    }

    private void travelAgentUnnreadTip(Integer integer) {
        if (SysPar.userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("baseUrl", "https://portal.example/TravelAgencyAdminMobile/#/");
            bundle.putBoolean("hasHeader", false);
            bundle.putString("title", "旅行社");
            bundle.putString("args", "uid=" + SysPar.userInfo.getSm_ui_ID());
            Intent intent = new Intent("com.evlevia.sosjj.common.NotificationClickReceiver").setPackage(getPackageName());
            intent.putExtra("data", "/simple/CommonWebViewActivity");
            intent.putExtra("other", bundle);
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + com.qk.common.R.raw.cm_new_order);
            NotificationUtil.showNotificationBroadcast(getApplicationContext(), "您有新的旅行社订单", "您有" + integer + "个订单未处理", intent, null,
                    12346);
        }
    }
}
