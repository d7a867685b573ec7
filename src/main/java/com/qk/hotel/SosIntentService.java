/*
 * Asks a remote endpoint for the last device ID tied to the current user and passes the answer to
 * NotificationService.forceLogout. Each intent handled on the IntentService worker thread starts
 * one asynchronous request. The network call runs on the RxJava IO scheduler and the result
 * callback runs on the Android main thread.
 */
package com.qk.hotel;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.http.BaseRep;
import com.qk.common.http.GetLastDeviceIdReq;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.http.SosApiService;
import com.qk.main.NotificationService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SosIntentService extends IntentService {
    public SosIntentService() {
        super("SosIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // With no user ID there is nothing to look up, so no request is sent.
        if (TextUtils.isEmpty(SysPar.sm_ui_ID)) return;

        GetLastDeviceIdReq deviceIdReq = new GetLastDeviceIdReq(SysPar.sm_ui_ID);
        // onHandleIntent returns as soon as subscribe is called; the response is handled later in
        // call below.
        RetrofitUtil.getApiService(SosApiService.class, "https://api-one.example/")
                .getLastDeviceIdByUserId(deviceIdReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<Map<String, String>>>() {
                    @Override
                    public void call(BaseRep<Map<String, String>> mapBaseRep) {
                        Map<String, String> data = mapBaseRep.getData();
                        // The reply map is read by the keys deviceId and sos_wl_Mac, and the third
                        // forceLogout argument is always empty here.
                        NotificationService.forceLogout(data.get("deviceId"), data.get("sos_wl_Mac"), "");
                    }
                });
    }
}
