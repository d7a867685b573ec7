/*
 * Form screen for binding a card number to a vehicle plate. The card number is typed or filled
 * from a QR scan, and the plate is typed or filled by handleOCRResult. On confirm, both fields are
 * checked for emptiness and then sent in one bind request together with the token stored in
 * DepotConstant.saasInfo. A loading indicator stays up while the request runs. The outcome reaches
 * the user only as a toast, and the form fields are left as they were.
 */
package com.qk.depot.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.ui.CaptureActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.http.BindECarCardReq;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.inspection.BaseInpectionActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 绑定电卡-填写页面
 */
@Route(path = "/depot/ECarCardActivity")
public class ECarCardActivity extends BaseInpectionActivity {

    /**
     * Request code matched in onActivityResult to pick out the result of the scanner started by
     * the card button.
     */
    private final int ZXING_RESULT_CODE = 1001;

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.car_card_no_et)
    EditText carCardNoEt;
    @BindView(R2.id.camera_card_btn)
    AwesomeView cameraCardBtn;
    @BindView(R2.id.car_plate_no_et)
    EditText carPlateNoEt;
    @BindView(R2.id.camera_plate_btn)
    AwesomeView cameraPlateBtn;
    @BindView(R2.id.confirm_btn)
    TextView confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_e_car_card_activity);
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void handleOCRResult(String recResult) {
        carPlateNoEt.setText(recResult);
    }


    @OnClick({R2.id.camera_card_btn, R2.id.camera_plate_btn, R2.id.confirm_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.camera_card_btn) {
            startActivityForResult(new Intent(this, CaptureActivity.class), ZXING_RESULT_CODE);
        } else if (id == R.id.camera_plate_btn) {
            carPlateOCR();
        } else if (id == R.id.confirm_btn) {
            // Text is taken as typed, with no trimming, so a field holding only spaces still
            // passes the empty check in isValidate.
            String cardNo = carCardNoEt.getText().toString();
            String machineNo = carPlateNoEt.getText().toString();
            if (isValidate(cardNo, machineNo)) {
                commit(cardNo, machineNo);
            }
        }
    }

    /**
     * showLoading runs first, and doFinally calls closeLoading on success, error or disposal, so
     * the indicator is dismissed however the request ends; note the request object takes machineNo
     * before cardNo.
     */
    private void commit(String cardNo, String machineNo) {
        showLoading();
        DepotRetrofitUtil.getSaasApiService()
                .bindECarCard(new BindECarCardReq(machineNo, cardNo, DepotConstant.saasInfo.getToken()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        // Only the result code string "200" counts as success; a null response or
                        // any other code gives the failure toast, which prefers the server's
                        // resultcontent and uses the fixed failure text when that is empty.
                        if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                            toast("绑定成功");
                        } else {
                            String msg = baseRep == null || TextUtils.isEmpty(baseRep.getResultcontent()) ? "绑定失败" : baseRep.getResultcontent();
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps the shared observer's own error handling; this
                        // override only adds the failure toast.
                        super.onError(e);
                        toast("绑定失败");
                    }
                });

    }

    /**
     * The card number is checked first, so when both fields are empty only the card prompt
     * appears; each failing check toasts once and returns false at once.
     */
    private boolean isValidate(String cardNo, String machineNo) {
        if (TextUtils.isEmpty(cardNo)) {
            toast("请输入卡号");
            return false;
        }
        if (TextUtils.isEmpty(machineNo)) {
            toast("请输入卡号车牌号");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan leaves the field untouched, and an empty scanned text is ignored too,
        // so an existing card number is not wiped.
        if (requestCode == ZXING_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("qrcode_dat_key");
            if (!TextUtils.isEmpty(message)) {
                carCardNoEt.setText(message);
            }
        }
    }


}
