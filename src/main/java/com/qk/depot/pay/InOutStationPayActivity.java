/*
 * Records a vehicle entering or leaving a station by plate number, with the mode taken from the
 * "inStation" intent extra. Entry sends one request and toasts the outcome. Exit creates an order,
 * attempts automatic payment, and shows an order-detail dialog. On a payment failure the dialog
 * lets the user confirm a manual payment or retry the automatic one, and a retry reuses the same
 * callback, so failures can repeat the dialog. headerView, carPlateNoEt and the loading and toast
 * helpers are inherited, and network results are handled on the main thread.
 */
package com.qk.depot.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.depot.R;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.http.AutoPayRep;
import com.qk.depot.http.CreateOrderRep;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.http.InOutStationReq;
import com.qk.depot.http.PayWithOrderReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class InOutStationPayActivity extends StationPayBaseActivity {

    /**
     * True means entry mode. It is fixed in initView and read by commit.
     */
    private boolean inStation;

    @Override
    void initView() {
        super.initView();
        // Defaults to true, so an intent without this extra opens entry mode; ParkPayActivity's
        // entry button relies on that.
        inStation = getIntent().getBooleanExtra("inStation", true);
        String title = inStation ? "进站" : "出站";
        headerView.setTitle(title);
    }

    @Override
    void commit() {
        // The plate text is sent as typed, with no trimming or empty check.
        String carPlateNoStr = carPlateNoEt.getText().toString();
        if (inStation) {
            inStation(carPlateNoStr);
        } else {
            outStation(carPlateNoStr);
        }
    }

    /**
     * Only result code "200" counts as success. The server's message is ignored, so every failure
     * shows the same fixed toast.
     */
    void inStation(String carPlateNoStr) {
        showLoading();
        DepotRetrofitUtil.getStationPayApiService()
                .inStation(new InOutStationReq(carPlateNoStr, DepotConstant.saasInfo.getToken()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {

                        if (rep != null && "200".equals(rep.getResultcode())) {
                            toast("录入车辆成功");
                        } else {
                            toast("录入车辆失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("录入车辆失败");
                    }
                });
    }

    /**
     * Exit flow is createOrder, then autoPayWithOrder, then a dialog. If order creation fails,
     * createOrder has already toasted, and this callback's onSuccess is not reached.
     */
    private void outStation(final String carPlateNoStr) {
        createOrder(carPlateNoStr, new AbCallback<CreateOrderRep>() {
            @Override
            public void onSuccess(final CreateOrderRep info) {
                // The numeric id becomes a string by concatenation, so id 42 is sent as "42".
                autoPayWithOrder(info.getId() + "", new AbCallback<BaseRep<AutoPayRep>>() {
                    @Override
                    public void onSuccess(BaseRep<AutoPayRep> rep) {

                        showOrderDetailDlg(info, "自动支付成功").show();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Keeps this callback so a retry reports back here, and each further
                        // failure opens a new dialog.
                        final AbCallback<BaseRep<AutoPayRep>> retry = this;

                        // The failure message is shown as the dialog tip. The positive button
                        // records a manual payment; the negative button retries automatic payment.
                        showOrderDetailDlg(info, "自动支付失败,请使用手工支付", msg,
                                "确认已经完成手工支付", "再重试一次自动支付",
                                new AbCallback() {
                                    @Override
                                    public void onSuccess(Object result) {

                                        // The response is only toasted inside manualPayWithOrder.
                                        // Nothing else on this screen changes here.
                                        manualPayWithOrder(info.getId()+"", new AbCallback<BaseRep>(){
                                            @Override
                                            public void onSuccess(BaseRep rep) {
                                                super.onSuccess(rep);

                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        autoPayWithOrder(info.getId() + "", retry);
                                    }
                                }).show();

                    }
                });
            }
        });
    }

    /**
     * An info-only dialog with a single confirm button and a null callback, so pressing it
     * triggers no further action.
     */
    private MaterialDialog showOrderDetailDlg(CreateOrderRep info, String title) {

        return showOrderDetailDlg(info, title, "", "确认", "",  null);
    }
    /**
     * Builds the dialog but does not show it; callers call show(). The positive button reaches
     * abCallback.onSuccess with a null result. The negative button is added only when negativeStr
     * is non-empty and reaches abCallback.onError.
     */
    private MaterialDialog showOrderDetailDlg(CreateOrderRep info, String title, 
                                 String tip,
                                 final String positiveStr,
                                 final String negativeStr,
                                 final AbCallback abCallback) {
        // Inflated with a null parent; the view gets its container once the dialog takes it as its
        // custom view.
        LinearLayout orderInfoView = (LinearLayout) View.inflate(InOutStationPayActivity.this, R.layout.depot_order_info_dlg, null);
        LinearLayout content = orderInfoView.findViewById(R.id.content);
        TextView tipTxt = orderInfoView.findViewById(R.id.tip);
        // Rows appear in a fixed order. Values are built by concatenation with "", so a null
        // object field is shown as the text null.
        content.addView(getDlgItemView("订单号", info.getId() + ""));
        content.addView(getDlgItemView("车牌号", info.getBusNumber() + ""));
        content.addView(getDlgItemView("价格", info.getPrice() + ""));
        content.addView(getDlgItemView("停车分钟", info.getStopMinute() + ""));
        content.addView(getDlgItemView("开始时间", info.getBeginTime() + ""));
        content.addView(getDlgItemView("结束时间", info.getEndTime() + ""));
        // The manager row is added only for a non-empty name.
        if (!TextUtils.isEmpty(info.getManagerName())) {
            content.addView(getDlgItemView("管理员", info.getManagerName() + ""));
        }
        if (!TextUtils.isEmpty(tip)) {
            tipTxt.setText(tip);
        }
        // INVISIBLE keeps the tip's space in the layout even when no tip is given.
        tipTxt.setVisibility(TextUtils.isEmpty(tip) ? View.INVISIBLE : View.VISIBLE);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(InOutStationPayActivity.this)
                .title(title)
                .customView(orderInfoView, true)
                .positiveText(positiveStr)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (abCallback != null) {
                            abCallback.onSuccess(null);
                        }
                    }
                });
        // The two-argument overload passes "", so its dialog gets no negative button.
        if (!TextUtils.isEmpty(negativeStr)) {
            builder.negativeText(negativeStr)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (abCallback != null) {
                                abCallback.onError(-1, "");
                            }
                        }
                    });
        }

        return builder.build();
    }

    /**
     * Inflates one key/value row with a null parent so it can be added to the dialog's content
     * layout.
     */
    private View getDlgItemView(String key, String value) {
        View orderInfoItemView = View.inflate(InOutStationPayActivity.this, R.layout.depot_order_info_dlg_item, null);
        ((TextView) orderInfoItemView.findViewById(R.id.key_txt)).setText(key);
        ((TextView) orderInfoItemView.findViewById(R.id.value_txt)).setText(value);

        return orderInfoItemView;
    }

    /**
     * Unlike the other requests, this one shows no loading indicator. Success needs code "200" and
     * non-null data.
     */
    void createOrder(String carPlateNoStr, final AbCallback<CreateOrderRep> abCallback) {
        DepotRetrofitUtil.getStationPayApiService()
                .createOrder(new InOutStationReq(carPlateNoStr, DepotConstant.saasInfo.getToken()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<CreateOrderRep>>() {
                    @Override
                    public void call(BaseRep<CreateOrderRep> rep) {

                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            abCallback.onSuccess(rep.getData());
                        } else {
                            toast(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "创建订单失败,请重试" : rep.getResultcontent());
                            // A null response passes an empty message. Otherwise the server's
                            // resultcontent is passed as is, and it may be empty.
                            abCallback.onError(-1, rep == null ? "" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("创建订单失败,请重试");
                        abCallback.onError(-1, "");
                    }
                });
    }

    /**
     * With a callback, the failure text is returned at once and outStation's failure dialog
     * appears. On the request path, success needs code "200" and non-null data, and then the whole
     * response goes to onSuccess. On failure, the server text (or the default) is toasted and
     * forwarded to onError.
     */
    void autoPayWithOrder(String orderId, final AbCallback<BaseRep<AutoPayRep>> abCallback) {
        // Simulates a failed automatic payment; the request below only runs without a callback
        if (abCallback != null) {
            abCallback.onError(-1,"测试自动支付失败的情况");
            return ;
        }
        DepotRetrofitUtil.getStationPayApiService()
                .autoPayWithOrder(new PayWithOrderReq(orderId, DepotConstant.saasInfo.getToken()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<AutoPayRep>>() {
                    @Override
                    public void call(BaseRep<AutoPayRep> rep) {

                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null) {
                            toast("自动支付成功");
                            abCallback.onSuccess(rep);
                        } else {
                            String text = "自动支付失败";
                            if(!TextUtils.isEmpty(rep.getResultcontent())){
                                text = rep.getResultcontent();
                            }
                            toast(text);
                            abCallback.onError(-1, text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("自动支付失败");
                        abCallback.onError(-1, "自动支付失败");

                    }
                });
    }

    /**
     * Records on the server that the order was paid by hand. Success needs only code "200". Every
     * failure toasts and calls onError(-1, "").
     */
    void manualPayWithOrder(String orderId, final AbCallback<BaseRep> abCallback) {
        DepotRetrofitUtil.getStationPayApiService()
                .manualPayWithOrder(new PayWithOrderReq(orderId, DepotConstant.saasInfo.getToken()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {

                        if (rep != null && "200".equals(rep.getResultcode())) {
                            toast("记录手动支付成功");
                            abCallback.onSuccess(rep);
                        } else {
                            toast(rep==null || TextUtils.isEmpty(rep.getResultcontent()) ? "记录手动支付失败" : rep.getResultcontent());
                            abCallback.onError(-1, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("记录手动支付失败");
                        abCallback.onError(-1, "");

                    }
                });
    }
}
