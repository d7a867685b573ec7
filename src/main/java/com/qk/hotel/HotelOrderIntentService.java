package com.qk.hotel;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evlevia.sosjj.common.SocketList;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.daemon.DaemonUtil;
import com.qk.common.http.BaseRep;
import com.qk.common.http.HotelApiService;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.http.UnHandleHotelOrderNumReq;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.NotificationUtil;
import com.qk.home.http.GetManagerOrganizeRep;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HotelOrderIntentService extends IntentService {

    public HotelOrderIntentService() {
        super("HotelOrderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        SocketList hotelSocketList = SysPar.socketUtilMap.get(SaasOrderIntentService.TYPE_HOTEL);
        if (hotelSocketList == null) {
            return;
        }
        List<SocketList.SocketMap> socketMaps = hotelSocketList.getSocketMaps();
        if (socketMaps != null && socketMaps.size() > 0) {
            for (SocketList.SocketMap map : socketMaps) {
                getUnread(map.organizeRep, "2");
            }
        }
    }

    private void getUnread(GetManagerOrganizeRep organizeRep, String payWay) {
        String token = organizeRep.token;
        String storeId = organizeRep.getId();
        HotelApiService apiService = RetrofitUtil.getApiService(HotelApiService.class, "https://orders.example/");
        apiService.getUnHandleHotelOrderNum(new UnHandleHotelOrderNumReq(token, storeId, payWay)).subscribeOn(Schedulers.io())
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
                                SysPar.setUnreadNum(num, organizeRep);
                                LiveDataBus.get().getChannel("HOTEL_ORDER_CHANGED", Integer.class).setValue(num);
                                LiveDataBus.get().getChannel("MERCHANT_ORDER_CHANGED", Integer.class).setValue(num);
                                if (num > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("baseUrl", "https://portal.example/hotelMobile_H5/#/");
                                    bundle.putBoolean("hasHeader", false);
                                    bundle.putString("title", "酒店管理");
                                    String args = "hotelID=" + storeId + "&uid=" + SysPar.sm_ui_ID + "&Id=" + storeId;
                                    bundle.putString("args", args);
                                    NotificationUtil.NotificationParam param = new NotificationUtil.NotificationParam("酒店订单",
                                            "您有订单未处理", "/simple/CommonWebViewActivity", bundle, organizeRep);
                                    NotificationUtil.showMerchantNtf(getApplicationContext(), param, 12344);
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
