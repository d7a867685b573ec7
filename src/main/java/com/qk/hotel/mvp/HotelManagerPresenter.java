/*
 * Turns the hotel-manager network calls into screen updates. Each method sends one request through
 * HotelRetrofitUtil.getService() on the io scheduler and handles the reply on the Android main
 * thread. A loading indicator is shown before the request, and doFinally closes it once the stream
 * ends. A result code of "200" picks the success path; any other code usually toasts the server's
 * resultcontent. Most methods report to mRootView, the view given to the constructor, while the
 * three-argument startAuthInfo reports to a caller-supplied BaseView and callback instead.
 */
package com.qk.hotel.mvp;

import android.text.TextUtils;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;
import com.qk.hotel.http.HotelAuthReq;
import com.qk.hotel.http.HotelAuthResp;
import com.qk.hotel.http.HotelBaseResp;
import com.qk.hotel.http.HotelHomeIndexReq;
import com.qk.hotel.http.HotelHomeIndexResp;
import com.qk.hotel.http.HotelMakePreorderRoomReq;
import com.qk.hotel.http.HotelPreOrderInfoReq;
import com.qk.hotel.http.HotelPreOrderInfoResp;
import com.qk.hotel.http.HotelRejectOrderReq;
import com.qk.hotel.http.HotelRejectOrderResp;
import com.qk.hotel.http.HotelRetrofitUtil;
import com.qk.hotel.model.HotelAuthInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class HotelManagerPresenter extends BasePresenter<IModel, HotelManagerView> {

    /**
     * Keeps the view that every method except the three-argument startAuthInfo calls back into.
     */
    public HotelManagerPresenter(HotelManagerView rootView) {
        super(rootView);
    }

    /**
     * Passes null as the view to the base, so on this instance only the three-argument
     * startAuthInfo is usable, because it never touches mRootView.
     */
    public HotelManagerPresenter() {
        super(null);
    }

    /**
     * On "200" the view gets the auth result; on any other code it shows the server text and
     * closes the screen. A null response or a network error only shows a toast and leaves the
     * screen open.
     */
    public void startAuthInfo(HotelAuthReq hotelAuthReq) {

        // The loading indicator is shown before the request is built, and the doFinally below
        // closes it after success, error or disposal.
        mRootView.showLoading();

        HotelRetrofitUtil.getService().getHotelManagerTokenInfo(hotelAuthReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelAuthResp>() {
                    @Override
                    public void call(HotelAuthResp hotelAuthResp) {
                        if (hotelAuthResp == null) {
                            mRootView.toast("获取酒店失败,请重试");
                            return;
                        }

                        if (!"200".equals(hotelAuthResp.getResultcode())) {
                            mRootView.toast(hotelAuthResp.getResultcontent());
                            mRootView.finishActivity();
                        } else {
                            mRootView.showHotelInfoWithAuth(hotelAuthResp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base SimpleObserver error handling runs first, then the generic
                        // retry toast; unlike a non-200 code, an error does not close the screen.
                        super.onError(e);
                        mRootView.toast("获取酒店失败,请重试");
                    }
                });
    }

    /**
     * 获取酒店信息
     *
     * @param baseView       视图
     * @param isNeedToast    是否需要弹出消息
     * @param abCallbackData 回调
     */
    public void startAuthInfo(final BaseView baseView, final Boolean isNeedToast, final AbCallback<HotelAuthInfo> abCallbackData) {

        // The request is always built from SysPar.sm_ui_ID at call time, so callers can't choose
        // which user is queried.
        HotelAuthReq hotelAuthReq = new HotelAuthReq();
        hotelAuthReq.setUser_id(SysPar.sm_ui_ID);

        // When isNeedToast is false the call runs silently: no loading is shown and no failure
        // toast appears, though closeLoading is still called in doFinally.
        if (isNeedToast) {
            baseView.showLoading();
        }

        //获取酒店信息
        HotelRetrofitUtil.getService().getHotelManagerTokenInfo(hotelAuthReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        baseView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelAuthResp>() {
                    @Override
                    public void call(HotelAuthResp hotelAuthResp) {

                        // Fallback text for failure toasts when the server sends an empty or null
                        // resultcontent.
                        String message = "获取酒店失败,请重试";

                        // Success requires code "200", a non-null data wrapper and a non-null
                        // inner list; an empty list means no hotel has been claimed yet.
                        // Anything short of that falls to the else branch with the
                        // server text or the generic message.
                        if (hotelAuthResp != null && "200".equals(hotelAuthResp.getResultcode())
                                && hotelAuthResp.getData() != null && hotelAuthResp.getData().getData() != null) {

                            // Only the first entry is used; for a list of two hotels, get(0) is
                            // passed on and the second is ignored.
                            if (hotelAuthResp.getData().getData().size() > 0) {


                                HotelAuthInfo hotelAuthInfo = hotelAuthResp.getData().getData().get(0);
                                if (hotelAuthInfo != null) {
                                    // The token from the inner data wrapper and the store_id from
                                    // the top-level response are copied onto the entry, so the
                                    // callback gets everything in one HotelAuthInfo.
                                    hotelAuthInfo.setToken(hotelAuthResp.getData().getToken());
                                    hotelAuthInfo.setStore_id(hotelAuthResp.getStore_id());

                                    // The only call to abCallbackData, which therefore never hears
                                    // about an empty list, a null first entry, a non-200 code or a
                                    // network error.
                                    abCallbackData.onSuccess(hotelAuthInfo);
                                } else {
                                    if (isNeedToast) {
                                        baseView.toast(!TextUtils.isEmpty(hotelAuthResp.getResultcontent()) ? hotelAuthResp.getResultcontent() : message);
                                    }
                                }

                            } else {
                                if (isNeedToast) {

                                    // Reached when the code is "200" and the list exists but is
                                    // empty, meaning this user has claimed no hotel.
                                    baseView.toast("您还没有酒店,请去\"首页->住酒店\"搜索认领");
                                }
                            }

                        } else {
                            if (isNeedToast) {
                                // The response can still be null in this branch, so it is checked
                                // before its resultcontent is read.
                                baseView.toast(hotelAuthResp != null && !TextUtils.isEmpty(hotelAuthResp.getResultcontent()) ? hotelAuthResp.getResultcontent() : message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Errors toast only in the visible mode; the callback is not told.
                        if (isNeedToast) {
                            baseView.toast("获取酒店失败,请重试");
                        }
                    }
                });
    }

    /**
     * Loads one pre-order's details and passes them to the view on a "200" code.
     */
    public void showHotelPreOrderInfo(HotelPreOrderInfoReq hotelPreOrderInfoReq) {
        mRootView.showLoading();

        HotelRetrofitUtil.getService().getPreOrderInfo(hotelPreOrderInfoReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelPreOrderInfoResp>() {
                    @Override
                    public void call(HotelPreOrderInfoResp hotelPreOrderInfoResp) {
                        if (hotelPreOrderInfoResp == null) {
                            mRootView.toast("获取订单失败,请重试");
                            return;
                        }

                        // On "200" the view renders the response inside its own
                        // showLoading/closeLoading pair, in addition to the pair closed by
                        // doFinally.
                        if ("200".equals(hotelPreOrderInfoResp.getResultcode())) {
                            mRootView.showLoading();
                            mRootView.showHotelPreOrderInfo(hotelPreOrderInfoResp);
                            mRootView.closeLoading();
                        } else {
                            // A non-200 reply toasts resultcontent as sent, with no fallback text
                            // when it is empty.
                            mRootView.toast(hotelPreOrderInfoResp.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("获取订单失败,请重试");
                    }
                });
    }

    /**
     * Loads the room listing with the same flow as showHotelPreOrderInfo, only with its own
     * messages and view method.
     */
    public void showHotelRoomInfo(HotelHomeIndexReq hotelRoomInfoReq) {

        mRootView.showLoading();

        HotelRetrofitUtil.getService().getHotelHomeIndexInfo(hotelRoomInfoReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelHomeIndexResp>() {
                    @Override
                    public void call(HotelHomeIndexResp hotelRoomInfoResp) {
                        if (hotelRoomInfoResp == null) {
                            mRootView.toast("获取房间失败,请重试");
                            return;
                        }

                        // Success renders through showHotelRoomInfo inside an extra loading pair;
                        // any other code only toasts the server text.
                        if ("200".equals(hotelRoomInfoResp.getResultcode())) {
                            mRootView.showLoading();
                            mRootView.showHotelRoomInfo(hotelRoomInfoResp);
                            mRootView.closeLoading();
                        } else {
                            mRootView.toast(hotelRoomInfoResp.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("获取房间失败,请重试");
                    }
                });
    }

    /**
     * Submits a pre-order for a room; only a "200" reply changes what the view shows.
     */
    public void makeHotelPreOrderRoom(HotelMakePreorderRoomReq hotelMakePreorderRoomReq) {
        mRootView.showLoading();

        HotelRetrofitUtil.getService().makePreorderRoom(hotelMakePreorderRoomReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelBaseResp>() {
                    @Override
                    public void call(HotelBaseResp hotelBaseResp) {
                        if (hotelBaseResp == null) {
                            mRootView.toast("操作失败,请重试");
                            return;
                        }
                        if ("200".equals(hotelBaseResp.getResultcode())) {

                            // Success gives feedback first, then asks the view to reload its
                            // pre-order list so the new state appears.
                            mRootView.toast("操作成功!");

                            mRootView.refreshHotelPreOrderList();

                        } else {
                            // On a non-200 code the list is not refreshed and only the server's
                            // text is shown.
                            mRootView.toast(hotelBaseResp.getResultcontent());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRootView.toast("操作失败,请重试");
                    }
                });
    }

    /**
     * Cancels a pre-order; the reply is handled like makeHotelPreOrderRoom but with its own
     * failure message.
     */
    public void rejectHotelPreOrder(HotelRejectOrderReq hotelRejectOrderReq) {

        mRootView.showLoading();

        HotelRetrofitUtil.getService().rejectOrder(hotelRejectOrderReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<HotelRejectOrderResp>() {
                    @Override
                    public void call(HotelRejectOrderResp rejectOrderResp) {
                        if (rejectOrderResp == null) {
                            mRootView.toast("取消订单失败,请重试");
                            return;
                        }
                        if ("200".equals(rejectOrderResp.getResultcode())) {

                            mRootView.toast(" 操作成功!");

                            // As after a booking, the list is reloaded only on "200", so a failed
                            // cancel leaves the displayed list unchanged.
                            mRootView.refreshHotelPreOrderList();

                        } else {
                            mRootView.toast(rejectOrderResp.getResultcontent());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows the same cancel-failed text as a null response.
                        mRootView.toast("取消订单失败,请重试");
                    }
                });
    }
}
