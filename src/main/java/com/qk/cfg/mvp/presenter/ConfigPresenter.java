/*
 * Fetches the app's backend configuration and keeps AppConfig.defaultCfg up to date. The request
 * runs on the IO scheduler and the result is delivered on the main thread. A response counts as
 * success only when its result code is "200" and it carries data. Success sets the shared
 * Constant.getCustomCfgSuccess flag and passes the config to a callback. The one-argument overload
 * uses that callback to swap in the new config and notify the UI through the "APP_CFG_CHANGED"
 * LiveDataBus channel, but only when the config actually differs.
 */
package com.qk.cfg.mvp.presenter;

import android.text.TextUtils;

import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.cfg.http.AppCustomCfgReq;
import com.qk.cfg.http.AppPictureCfgRep;
import com.qk.cfg.http.ConfigRetrofitUtil;
import com.qk.common.base.AbCallback;
import com.qk.common.constant.Constant;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.utils.LiveDataBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfigPresenter  extends BasePresenter {

    /**
     * Convenience overload: it only handles success, replacing the global config and broadcasting
     * true when the fetched config is not equal to the current one; it does not override the
     * callback's error handling.
     */
    public synchronized void getCustomCfg(String id) {

        getCustomCfg(id, new AbCallback<AppBackendCfg>() {
            @Override
            public void onSuccess(AppBackendCfg result) {

                //如果配置变化，更新APP界面
                if(!AppConfig.defaultCfg.equals(result)){
                    // The global is replaced before the event is posted, so observers that react
                    // to the channel read the new config.
                    AppConfig.defaultCfg = result;
                    LiveDataBus.get().getChannel("APP_CFG_CHANGED", Boolean.class)
                            .setValue(true);
                }
            }
        });
    }

    /**
     * synchronized covers only the flag reset and the subscription; the response arrives later on
     * the main thread, outside the lock, so overlapping calls can still complete in any order.
     */
    public synchronized void getCustomCfg(String id, AbCallback<AppBackendCfg> callback) {

        // The flag is cleared before each request and set again only on a valid response, so after
        // a failure or during a pending request it reads false.
        Constant.getCustomCfgSuccess = false;

        // subscribeOn runs the network call on an IO thread, and observeOn delivers call and
        // onError on the Android main thread, where the callbacks and the LiveDataBus update run.
        ConfigRetrofitUtil.getService().getAppCustomConfig(new AppCustomCfgReq(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<AppBackendCfg>>() {
                    @Override
                    public void call(BaseRep<AppBackendCfg> rep) {

                        // All three conditions must hold; for example, a "500" result code or a
                        // "200" response with null data both fall through to onError(-1, "").
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {

                            // The flag is set before the callback, so code inside onSuccess
                            // already sees it as true.
                            Constant.getCustomCfgSuccess = true;

                            AppBackendCfg appBackendCfg = rep.getData();
                            callback.onSuccess(appBackendCfg);
                            return;
                        }

                        callback.onError(-1, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleObserver's own error handling runs first; then the callback gets
                        // the same fixed code -1 and empty message used for a rejected response,
                        // so callers cannot tell a transport error from a bad result code.
                        super.onError(e);
                        callback.onError(-1, "");
                    }
                });
    }

    private boolean compareCfg(List<AppPictureCfgRep> src) {

        List<AppPictureCfgRep> currentCfg = AppConfig.defaultCfg.imgCfgs;

        if (currentCfg == null || currentCfg.size() != src.size()) {
            return true;
        }

        for (AppPictureCfgRep cfg : src) {

            AppPictureCfgRep currentCfg1 = getCfgByLocation(currentCfg, cfg.getLocationID());
            if (currentCfg1 == null) {
                return true;
            }

            if (!TextUtils.equals(cfg.getImgUrl(), currentCfg1.getImgUrl())
                    || !TextUtils.equals(cfg.getText(), currentCfg1.getText())) {
                return true;
            }
        }

        return false;
    }


    private static AppPictureCfgRep getCfgByLocation(List<AppPictureCfgRep> picCfgs, int localtion) {

        if (picCfgs == null || picCfgs.size() <= 0) return null;

        for (AppPictureCfgRep cfg : picCfgs) {
            if (localtion == cfg.getLocationID()) {
                return cfg;
            }
        }

        return null;
    }

}
