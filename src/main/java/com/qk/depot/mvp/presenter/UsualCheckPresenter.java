/*
 * Runs the two network calls behind the usual and re-check screen: loading the list of check items
 * and submitting the results. Each call shows the view's loading state, runs the request on an io
 * thread, delivers the reply on the main thread, and hides the loading state when the request
 * ends. A reply counts as success only when resultcode is the string "200". Otherwise the server's
 * resultcontent is shown as a toast, or a fixed message when resultcontent is empty.
 */
package com.qk.depot.mvp.presenter;

import android.text.TextUtils;

import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.http.GetCheckListRep;
import com.qk.depot.http.GetCheckListReq;
import com.qk.depot.http.UsualCheckDataReq;
import com.qk.depot.mvp.constract.UsualCheckContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * 标准和复检: 从服务器获取检查项列表, 提交检查结果
 */
public class UsualCheckPresenter extends BasePresenter<UsualCheckContract.Model, UsualCheckContract.View> {

    @Inject
    public UsualCheckPresenter(UsualCheckContract.Model model, UsualCheckContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Only a non-null item list reaches notifyDataChanged. A "200" reply with null data falls
     * through to the failure toast like any other failed reply.
     */
    public void getCheckList(GetCheckListReq req) {
        mRootView.showLoading();
        DepotRetrofitUtil.getService().getCheckList(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetCheckListRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetCheckListRep>> rep) {
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            mRootView.notifyDataChanged(rep.getData());
                        } else {
                            // rep == null is tested first in the ternary, so a null reply never
                            // reaches getResultcontent and gets the fixed message instead.
                            mRootView.toast(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "获取检查项失败,请重试" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs before the toast, so whatever SimpleObserver does
                        // with the error happens first.
                        super.onError(e);
                        mRootView.toast("获取检查项失败,请重试");
                    }
                });
    }

    /**
     * Success needs only resultcode "200", and the reply body is not read. On success the view
     * toasts and then closes itself with closeUI. On failure the screen stays open, so the same
     * data can be submitted again.
     */
    public void postUsualCheckData(UsualCheckDataReq req) {
        mRootView.showLoading();
        DepotRetrofitUtil.getService().postUsualCheckData(req)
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
                    public void call(BaseRep rep) {
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            mRootView.toast("提交成功");
                            mRootView.closeUI();
                        } else {
                            mRootView.toast(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "提交失败,请重试" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("提交失败,请重试");
                    }
                });
    }
}
