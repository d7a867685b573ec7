/*
 * Submits a pay-password change for the signed-in user and reports the result to a callback while
 * the view shows a loading indicator. The request pairs SysPar.sm_ui_ID with both typed passwords,
 * runs on the io scheduler and returns on the main thread. A finished request calls onSuccess or
 * onError on the callback, and every failure path also shows a toast.
 */
package com.qk.auth.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AuthRetrofitUtil;
import com.qk.auth.http.SetPayPasswordReq;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetPasswordPresenter extends BasePresenter<IModel, BaseView> {
    public SetPasswordPresenter(BaseView rootView) {
        super(rootView);
    }

    public void setPayPassword(String password, String passwordAgain, final AbCallback abCallback) {
        mRootView.showLoading();
        // The two entries are sent as typed; no local comparison of them happens here.
        SetPayPasswordReq req = new SetPayPasswordReq(SysPar.sm_ui_ID, password, passwordAgain);
        AuthRetrofitUtil.getHlyApiService()
                .setPayPassword(req)
                .doFinally(() -> mRootView.closeLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            abCallback.onSuccess();
                        } else {
                            // The server's resultcontent replaces the default failure text only
                            // when it is non-empty, so a reply without a message still shows a
                            // toast.
                            String message = "设置密码失败";
                            if (rep != null && !TextUtils.isEmpty(rep.getResultcontent())) {
                                message = rep.getResultcontent();
                            }
                            mRootView.toast(message);
                            abCallback.onError();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("设置密码失败");
                        abCallback.onError();
                    }
                });
    }
}
