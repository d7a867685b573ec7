/*
 * Entry screen with two buttons, bound by ButterKnife after setContentView so their ids resolve in
 * the inflated layout.
 */
package com.qk.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.base.BaseActivity;
import com.qk.driver.mvp.DriverPresenter;
import com.qk.driver.mvp.DriverView;

public class DriverMainActivity extends BaseActivity<DriverPresenter> implements DriverView{
    @BindView(R.id.driver_record)
    Button driverRecord;
    @BindView(R.id.driver_query)
    Button driverQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_main);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.driver_record, R.id.driver_query})
    public void onViewClicked(View view) {
        // Clicks on both bound buttons arrive here. Only the driver_record id opens
        // ViolateEenterActivity, and a driver_query click matches no branch.
        if (view.getId() == R.id.driver_record) {
            startActivity(new Intent(DriverMainActivity.this, ViolateEenterActivity.class));
        }
    }
}
