/*
 * Sends the two phone-binding requests for a view: one asks the server for a verification code and
 * hands the raw reply to a caller-supplied callback, and the other submits the binding and reports
 * the outcome through the view itself. Both build an RxJava chain on the bind service, run the
 * request on the io scheduler and deliver results on the Android main thread. A successful binding
 * also writes the new phone into the shared SysPar user record.
 */
package com.qk.auth.mvp.presenter;

import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.BindPhoneReq;
import com.qk.auth.http.BindRetrofitUtil;
import com.qk.auth.mvp.DetectContract;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.IModel;
import com.qk.login.http.GetValCodeReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BasePresenter<IModel, DetectContract.View> {
    public BindPhonePresenter(DetectContract.View rootView) {
        super(rootView);
    }

    /**
     * Any reply that reaches call is passed on unchanged, whatever its result code, so the caller
     * must check it. Request failures surface as onError(-1, "") with no message.
     */
    public void getValCode(GetValCodeReq req, final AbCallback<BaseRep> abCallback) {
        BindRetrofitUtil.getService()
                .getValCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {
                        abCallback.onSuccess(rep);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        abCallback.onError(-1, "");
                    }
                });
    }

    public void bindPhone(final BindPhoneReq req) {
        mRootView.showLoading();
        BindRetrofitUtil.getService()
                .bindPhone(req)
                .doFinally(() -> mRootView.closeLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {
                        // Only a non-null reply whose result code is the string "200" counts as
                        // success. Anything else, including a null reply, shows the failure toast.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            if (SysPar.userInfo != null) {
                                SysPar.userInfo.setSm_ui_UserCode(req.getPhone());
                            }

                            mRootView.toast("绑定手机号成功");
                            mRootView.httpCommitSuccess();
                        } else {
                            mRootView.toast("绑定手机号失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("绑定手机号失败,请重试");
                    }
                });
    }
}
