/*
 * Binds a vehicle card by chaining three network calls: upload the driving-licence image, upload
 * the vehicle photo, then submit the bind request. Each upload writes the returned URL into the
 * same BindBusReq and hands it to the next step through an AbCallback, so the order is fixed. A
 * failed upload only toasts and stops the chain, and the caller's callback is not reached. Every
 * request shows the view's loading indicator first and closes it in doFinally. Only the bind step
 * reports back to the caller, on both success and failure.
 */
package com.qk.depot.mvp.presenter;

import android.text.TextUtils;

import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.utils.Utils;
import com.qk.depot.http.BindBusReq;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.mvp.constract.BindCardContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class BindCardPresenter extends BasePresenter<BindCardContract.Model, BindCardContract.View> {

    /**
     * Both collaborators go straight to BasePresenter, where mRootView used below is kept.
     */
    @Inject
    public BindCardPresenter(BindCardContract.Model model, BindCardContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends filePath as a single part keyed "file". Success needs a non-null response, result code
     * "200" and non-empty data. The data string is then stored as the licence URL on the request,
     * and the same request object is passed on. Any other outcome toasts and never calls
     * abCallback.
     */
    private void uploadDriveCard(final BindBusReq bindECardReq, String filePath, final AbCallback<BindBusReq> abCallback) {
        HashMap<String, RequestBody> map = new HashMap<>();
        File file = new File(filePath);
        Utils.addParameter(map, "file", file);

        mRootView.showLoading();
        // subscribeOn moves the request onto an IO thread. The observeOn placed before doFinally
        // makes closeLoading run on the main thread, and the second observeOn delivers call and
        // onError there too.
        DepotRetrofitUtil.getSaasApiService().uploadFile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<String>>() {
                    @Override
                    public void call(BaseRep<String> rep) {

                        // The constant comes first in equals, so a null result code simply counts
                        // as failure.
                        if(rep != null && "200".equals(rep.getResultcode()) && !TextUtils.isEmpty(rep.getData())){
                            bindECardReq.setDriveCarUrl(rep.getData());
                            abCallback.onSuccess(bindECardReq);
                        } else {
                            // Prefers the server's text. A null response or empty resultcontent
                            // falls back to the fixed upload-failed message; resultcontent "x" is
                            // shown as "x".
                            mRootView.toast(rep==null || TextUtils.isEmpty(rep.getResultcontent()) ? "上传驾驶证失败,请重试" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("上传驾驶证失败,请重试");
                    }
                });
    }
    /**
     * Same flow as the licence upload, but the returned URL is written as the car photo URL and
     * the failure text differs.
     */
    private void uploadCarImg(final BindBusReq bindECardReq, String imgPath, final AbCallback<BindBusReq> abCallback) {
        HashMap<String, RequestBody> map = new HashMap<>();
        File file = new File(imgPath);
        Utils.addParameter(map, "file", file);

        mRootView.showLoading();
        DepotRetrofitUtil.getSaasApiService().uploadFile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<String>>() {
                    @Override
                    public void call(BaseRep<String> rep) {

                        if(rep != null && "200".equals(rep.getResultcode()) && !TextUtils.isEmpty(rep.getData())){
                            bindECardReq.setCarPhotoUrl(rep.getData());
                            abCallback.onSuccess(bindECardReq);
                        } else {
                            mRootView.toast(rep==null || TextUtils.isEmpty(rep.getResultcontent()) ? "上传车辆照片失败,请重试" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("上传车辆照片失败,请重试");
                    }
                });
    }

    /**
     * Submits the filled request. Only the result code is checked here, not the data, and success
     * reaches abCallback.onSuccess with null. Both the bad-response path and the error path toast
     * and then call abCallback.onError(-1, "").
     */
    private void bindCard(BindBusReq req, final AbCallback abCallback) {
        mRootView.showLoading();
        DepotRetrofitUtil.getSaasApiService().bindECarCard2(req)
                .observeOn(AndroidSchedulers.mainThread())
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

                        if(rep != null && "200".equals(rep.getResultcode())){
                            mRootView.toast("绑定成功");
                            abCallback.onSuccess(null);
                        } else {
                            mRootView.toast(rep==null || TextUtils.isEmpty(rep.getResultcontent()) ? "绑定失败,请重试" : rep.getResultcontent());
                            abCallback.onError(-1, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("绑定失败,请重试");
                        abCallback.onError(-1, "");
                    }
                });
    }

    /**
     * Public entry. Steps run strictly in order: licence upload, car photo upload, then bind. req1
     * and req2 are the same object as req, so by the bind call it carries both URLs. If the
     * licence upload fails, the photo is never uploaded and abCallback is never called, so the
     * caller must not wait on it for a failure signal.
     */
    public void bindCard(final BindBusReq req, final String driveCardPath, final String mCarImgPath, final AbCallback abCallback){
        uploadDriveCard(req, driveCardPath, new AbCallback<BindBusReq>() {
            @Override
            public void onSuccess(BindBusReq req1) {

                uploadCarImg(req1, mCarImgPath, new AbCallback<BindBusReq>() {
                    @Override
                    public void onSuccess(BindBusReq req2) {

                        bindCard(req2, abCallback);
                    }
                });
            }
        });
    }
}
