/*
 * Presenter for the personal center screen that wraps six remote calls: bank card eligibility,
 * wallet info, golden coins, setting and reading a spread id, and WeChat binding. Each method
 * builds a request, mostly from the global user state in SysPar, runs the call on the io
 * scheduler, and handles the result on the Android main thread. Each method also closes the view's
 * loading indicator in doFinally. A reply counts as success only when its result code is the
 * string "200"; otherwise the server's result text is used if it is non-empty, or else a fixed
 * fallback message. Most methods report through the caller's AbCallback, while the spread id
 * methods show failures as a toast on the view instead.
 */
package com.evlevia.sosjj.mvp.mvp;

import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.http.BindWeChatReq;
import com.evlevia.sosjj.http.GetGoldenCoinRep;
import com.evlevia.sosjj.http.GetGoldenCoinReq;
import com.evlevia.sosjj.http.GetHlyUserPotInfoRep;
import com.evlevia.sosjj.http.PercenalRetrofitUtil;
import com.evlevia.sosjj.model.OSSBaseReq;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.GetSpreadIdReq;
import com.qk.common.http.HlyApiService;
import com.qk.common.http.PutSpreadIdReq;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.IModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class PersonalCenterPresenter extends BasePresenter<IModel, PersonalCenterView> {
    public PersonalCenterPresenter(PersonalCenterView mRootView) {
        super(mRootView);
    }
    //是否可以绑定银行卡
   public void isCanBindBankCard(final AbCallback abCallback) {
        // The request is identified by the global user id and the Hly token, so SysPar.userInfo
        // must already be set before this method is called.
        OSSBaseReq req = new OSSBaseReq();
        req.setOperateUserID(SysPar.sm_ui_ID);
        req.setToken(SysPar.userInfo.getHlytoken());
        // Loading is shown before subscribing and closed in doFinally, which runs once the call
        // succeeds, fails or is disposed.
        mRootView.showLoading();
        PercenalRetrofitUtil.getHlyService().canBindBankCard(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        // Only result code "200" counts as success; a null reply or any other code
                        // goes to onError, e.g. code "500" with an empty result text yields the
                        // fixed bank card message.
                        if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                            abCallback.onSuccess();
                        } else {
                            String msg = baseRep != null && !TextUtils.isEmpty(baseRep.getResultcontent()) ? baseRep.getResultcontent() : "您暂时还无法绑定银行卡";
                            abCallback.onError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures carry no server text, so the fixed message
                        // is used and the exception itself is not passed on.
                        abCallback.onError("您暂时还无法绑定银行卡");
                    }
                });
    }
    //获取钱包信息
    public void getHlyUserPotInfo(final AbCallback<GetHlyUserPotInfoRep> abCallback) {
        // Without a user id or user info no request is sent, and the callback gets the error at
        // once on the calling thread.
        if (!TextUtils.isEmpty(SysPar.sm_ui_ID) && SysPar.userInfo != null) {
            OSSBaseReq req = new OSSBaseReq();
            req.setOperateUserID(SysPar.sm_ui_ID);
            req.setToken(SysPar.userInfo.getHlytoken());
            PercenalRetrofitUtil.getHlyService().getHlyUserPotInfo(req)
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // This method shows no loading indicator itself; closing it here
                            // clears one the caller may have shown, and the check skips the view
                            // when mRootView is null.
                            if (mRootView != null) {
                                mRootView.closeLoading();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<BaseRep<GetHlyUserPotInfoRep>>() {
                        @Override
                        public void call(BaseRep<GetHlyUserPotInfoRep> response) {
                            // Success also needs a non-null data payload, so a "200" reply without
                            // data is reported as an error with the server's text or the fallback.
                            if (response != null && "200".equals(response.getResultcode()) && response.getData() != null) {
                                abCallback.onSuccess(response.getData());
                            } else {
                                String msg = response != null && !TextUtils.isEmpty(response.getResultcontent()) ? response.getResultcontent() : "没有获取到钱包信息";
                                abCallback.onError(msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            abCallback.onError("没有获取到钱包信息");
                        }
                    });
        } else {
            abCallback.onError("没有获取到钱包信息");
        }
    }
    //获取金币信息
    public void getGoldenCoin(final AbCallback<GetGoldenCoinRep> abCallback) {
        if (!TextUtils.isEmpty(SysPar.sm_ui_ID) && SysPar.userInfo != null) {
            // The coin request carries only the user id; userInfo is checked above, but its token
            // is not sent.
            GetGoldenCoinReq req = new GetGoldenCoinReq(SysPar.sm_ui_ID);
            PercenalRetrofitUtil.getHlyService().getGoldenCoin(req)
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mRootView != null) {
                                mRootView.closeLoading();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<BaseRep<GetGoldenCoinRep>>() {
                        @Override
                        public void call(BaseRep<GetGoldenCoinRep> response) {
                            // As with the wallet call, a "200" reply must also carry data to count
                            // as success.
                            if (response != null && "200".equals(response.getResultcode()) && response.getData() != null) {
                                abCallback.onSuccess(response.getData());
                            } else {
                                String msg = response != null && !TextUtils.isEmpty(response.getResultcontent()) ? response.getResultcontent() : "没有获取到金币信息";
                                abCallback.onError(msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            abCallback.onError("没有获取到金币信息");
                        }
                    });
        } else {
            abCallback.onError("没有获取到金币信息");
        }
    }
    //返利
    public void putSpreadId(final String spreadId, final AbCallback abCallback) {
        mRootView.showLoading();
        PutSpreadIdReq req = new PutSpreadIdReq(spreadId);
        // This call and getSpreadId build their service from HlyApiService through RetrofitUtil
        // with a fixed base address, not through PercenalRetrofitUtil.
        RetrofitUtil.getApiService(HlyApiService.class, "https://service.example/")
                .putSpreadId(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mRootView != null) {
                    mRootView.closeLoading();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        // abCallback is called only on success; every failure path shows a toast
                        // through the view and leaves the callback untouched, so callers get no
                        // error callback.
                        if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                            abCallback.onSuccess();
                        } else {
                            mRootView.toast(baseRep != null && !TextUtils.isEmpty(baseRep.getResultcontent()) ? baseRep.getResultcontent() : "操作失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.toast("操作失败,请重试");
                    }
                });
    }

    //返利
    public void getSpreadId(boolean showLoading, final String spreadId, final AbCallback<String> abCallback) {
        // The flag lets silent lookups skip the indicator, while doFinally still calls
        // closeLoading either way.
        if (showLoading) {
            mRootView.showLoading();
        }
        GetSpreadIdReq req = new GetSpreadIdReq(spreadId);
        RetrofitUtil.getApiService(HlyApiService.class, "https://service.example/").getSpreadId(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mRootView != null) {
                    mRootView.closeLoading();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<String>>() {
                    @Override
                    public void call(BaseRep<String> baseRep) {
                        // The spread id string itself is the payload, so a "200" reply with a null
                        // or empty string is treated as a failure and shown as a toast.
                        if (baseRep != null && "200".equals(baseRep.getResultcode()) && !TextUtils.isEmpty(baseRep.getData())) {
                            abCallback.onSuccess(baseRep.getData());
                        } else {
                            mRootView.toast(baseRep != null && !TextUtils.isEmpty(baseRep.getResultcontent()) ? baseRep.getResultcontent() : "操作失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.toast("操作失败,请重试");
                    }
                });
    }
    //绑定微信
    public void bindWeChat(String code, final AbCallback abCallback) {
        mRootView.showLoading();
        // The code argument goes unchanged into BindWeChatReq; no user id or token is added here.
        PercenalRetrofitUtil.getHlyService().bindWeChat(new BindWeChatReq(code))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseRep>() {
            @Override
            public void call(BaseRep baseRep) {
                // Results are handled the same way as in isCanBindBankCard: "200" calls onSuccess,
                // and anything else calls onError with the server text or the WeChat fallback.
                if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                    abCallback.onSuccess();
                } else {
                    String msg = baseRep != null && !TextUtils.isEmpty(baseRep.getResultcontent()) ? baseRep.getResultcontent() : "绑定微信失败";
                    abCallback.onError(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                abCallback.onError("绑定微信失败");
            }
        });
    }
}
