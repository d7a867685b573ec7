/*
 * Presenter that fetches share-image layouts and hands them to an AbCallback. getShareImgList
 * shows loading on the view and posts a fixed ShareImgInfoReq on an IO thread. It delivers the
 * result on the main thread and hides loading when the stream ends, whatever the outcome. A reply
 * counts as success only with result code "200" and a non-empty data list; anything else reports
 * an error message.
 */
package com.qk.mine.mvp.presenter;

import android.text.TextUtils;

import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.mine.http.SaasSosApiService;
import com.qk.mine.http.ShareImgInfoRep;
import com.qk.mine.http.ShareImgInfoReq;
import com.qk.mine.mvp.constract.ShareAppContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * 如果当前页面逻辑简单, Presenter 可以为空
 */

public class ShareAppPresenter extends BasePresenter<ShareAppContract.Model, ShareAppContract.View> {
    @Inject
    public ShareAppPresenter(ShareAppContract.View rootView) {
        // Passes a null model; DaggerShareAppComponent sets the model afterwards through
        // BasePresenter_MembersInjector, so it is missing until injection finishes.
        super(null, rootView);
    }

    public void getShareImgList(AbCallback<List<ShareImgInfoRep>> callback) {
        mRootView.showLoading();
        RetrofitUtil.getSSLApiService(SaasSosApiService.class, "https://api.example/")
                .getSharedImgInfo(new ShareImgInfoReq())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<ShareImgInfoRep>>>() {
                    @Override
                    public void call(BaseRep<List<ShareImgInfoRep>> rep) {
                        if (rep == null || !"200".equals(rep.getResultcode()) || rep.getData() == null || rep.getData().size() <= 0) {
                            // Uses the server's resultcontent when it is present, else a fixed
                            // message. For example, code "500" with empty content gives the fixed
                            // message.
                            callback.onError(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "获取背景失败,请联系管理员" : rep.getResultcontent());
                        } else {
                            callback.onSuccess(rep.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures get the same fixed message, with no detail
                        // from the throwable.
                        callback.onError("获取背景失败,请联系管理员");
                    }
                });
    }
}
