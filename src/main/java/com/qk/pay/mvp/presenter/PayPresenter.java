/*
 * Runs the pay screen's three server calls, which pay, read the user's wallet and read the gold
 * coin balance, and reports each outcome to an AbCallback. Each call builds a request and sends it
 * through PayRetrofitUtil's service on an IO thread. The reply is handled on the Android main
 * thread, and only result code "200" counts as success. The wallet and coin calls first read the
 * logged-in user from SysPar's static fields and fail at once if it is missing. mRootView shows or
 * closes the loading indicator and shows error toasts.
 */
package com.qk.pay.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.http.GetGoldenCoinRep;
import com.evlevia.sosjj.http.GetGoldenCoinReq;
import com.evlevia.sosjj.http.GetHlyUserPotInfoRep;
import com.evlevia.sosjj.model.OSSBaseReq;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.pay.http.PayRep;
import com.qk.pay.http.PayReq;
import com.qk.pay.http.PayRetrofitUtil;
import com.qk.pay.mvp.constract.PayContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PayPresenter extends BasePresenter<PayContract.Model, PayContract.View> {
    @Inject
    public PayPresenter(PayContract.View rootView) {
        super(rootView);
    }

    /**
     * 支付
     */
    public void tryPay(final PayReq req, final AbCallback<PayRep> abCallback) {
        // Supplies the default message ("payment failed, please check whether the password is
        // correct"). That message is shown when the server gives no text or the request errors.
        tryPay(req, "支付失败,请检查密码是否正确", abCallback);
    }

    /**
     * 支付
     */
    public void tryPay(final PayReq req, final String errorTip, final AbCallback<PayRep> abCallback) {
        // Loading is shown before subscribing. doFinally then closes it however the request ends:
        // success, error or disposal.
        mRootView.showLoading();
        PayRetrofitUtil.getHlyApiService().pay(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<PayRep>>() {
                    @Override
                    public void call(BaseRep<PayRep> rep) {
                        // Success requires a non-null reply whose result code is exactly the
                        // string "200". getData() is passed on as returned, without a null check.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            abCallback.onSuccess(rep.getData());
                        } else {
                            // Example: a reply with code "500" and a non-empty resultcontent
                            // toasts that server text. The same code with an empty resultcontent
                            // toasts errorTip instead. Either way onError() is then called with no
                            // message.
                            mRootView.toast(rep != null && !TextUtils.isEmpty(rep.getResultcontent()) ? rep.getResultcontent() : errorTip);
                            abCallback.onError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleObserver's own error handling runs first. The user then sees
                        // errorTip, never the exception text.
                        super.onError(e);
                        mRootView.toast(errorTip);
                        abCallback.onError();
                    }
                });

    }

    /**
     * 获取用户钱包
     */
    public void getHlyUserPotInfo(final AbCallback<GetHlyUserPotInfoRep> abCallback) {
        // Without a user ID or userInfo no request can be built. The callback fails with the fixed
        // "no wallet info" message, and no loading indicator or request is started.
        if (TextUtils.isEmpty(SysPar.sm_ui_ID) || SysPar.userInfo == null) {
            abCallback.onError("没有获取到钱包信息");
            return;
        }
        OSSBaseReq ossBaseReq = new OSSBaseReq();
        // The request carries the user ID and the token from userInfo, which the check above has
        // shown to be non-null.
        ossBaseReq.setOperateUserID(SysPar.sm_ui_ID);
        ossBaseReq.setToken(SysPar.userInfo.getHlytoken());
        mRootView.showLoading();
        PayRetrofitUtil.getHlyApiService().getHlyUserPotInfo(ossBaseReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<GetHlyUserPotInfoRep>>() {
                    @Override
                    public void call(BaseRep<GetHlyUserPotInfoRep> rep) {
                        // Here success also needs a non-null data object. A "200" reply without
                        // data goes to onError with the server text, or with the fixed message
                        // when that text is empty.
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            abCallback.onSuccess(rep.getData());
                        } else {
                            abCallback.onError(rep != null && !TextUtils.isEmpty(rep.getResultcontent()) ? rep.getResultcontent() : "没有获取到钱包信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors always report the fixed wallet message. The
                        // exception is not passed on and no toast is shown.
                        abCallback.onError("没有获取到钱包信息");
                    }
                });
    }

    /**
     * 获取用户金币
     */
    public void getGoldenCoin(final AbCallback<GetGoldenCoinRep> abCallback) {
        // Same guard as the wallet call. The coin request uses only the user ID, yet userInfo must
        // still be non-null.
        if (TextUtils.isEmpty(SysPar.sm_ui_ID) || SysPar.userInfo == null) {
            abCallback.onError("没有获取到金币信息");
            return;
        }
        GetGoldenCoinReq req=new GetGoldenCoinReq(SysPar.sm_ui_ID);
        PayRetrofitUtil.getHlyApiService().getGoldenCoin(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The indicator is closed only while a view is attached.
                        if(mRootView!=null){
                            mRootView.closeLoading();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<GetGoldenCoinRep>>() {
                    @Override
                    public void call(BaseRep<GetGoldenCoinRep> rep) {
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            abCallback.onSuccess(rep.getData());
                        } else {
                            // Failures report the server's resultcontent when present, otherwise
                            // the fixed "no gold coin info" message.
                            abCallback.onError(rep != null && !TextUtils.isEmpty(rep.getResultcontent()) ? rep.getResultcontent() : "没有获取到金币信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        abCallback.onError("没有获取到金币信息");
                    }
                });
    }
}
