/*
 * Base screen for station entry and exit charging: it inflates the shared layout, binds the plate
 * input, camera and confirm views, and routes their clicks. The camera button starts carPlateOCR
 * from BaseInpectionActivity, and the recognized text comes back through handleOCRResult into the
 * plate field. The confirm button calls commit, which each subclass implements.
 */
package com.qk.depot.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.inspection.BaseInpectionActivity;

/**
 * 车站进出站收费页面基类：车牌号输入（可拍照识别）与确认按钮，确认时由子类提交
 */
public abstract class StationPayBaseActivity extends BaseInpectionActivity {

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.car_plate_no_et)
    EditText carPlateNoEt;
    @BindView(R2.id.camera_btn)
    AwesomeView cameraBtn;
    @BindView(R2.id.confirm_btn)
    TextView confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_station_pay_activity);
        // Binding has to follow setContentView, since the bound views live in that layout. It has
        // to precede initView, which uses headerView.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 识别出的车牌号填入输入框
     */
    @Override
    public void handleOCRResult(String text) {
        carPlateNoEt.setText(text);
    }

    @OnClick({R2.id.camera_btn, R2.id.confirm_btn})
    public void onViewClicked(View view) {
        // Ids are compared with if/else against R rather than R2, because R ids in a library
        // module are not compile-time constants and cannot be used in a switch.
        if (view.getId() == R.id.camera_btn) {
            carPlateOCR();
        } else if (view.getId() == R.id.confirm_btn) {
            commit();
        }
    }

    abstract void commit();
}
