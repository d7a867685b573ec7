/*
 * Car park map screen routed at "/rdhelper/CarParkMapActivity": BaseMapActivity handles location
 * and permissions, and this subclass supplies its own layout and title and finishes when the back
 * button is tapped.
 */
package com.qk.rdhelper.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.rdhelper.R;
import com.qk.rdhelper.R2;

@Route(path = "/rdhelper/CarParkMapActivity")
public class CarParkMapActivity extends BaseMapActivity {

    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rdhelper_car_park_map_activity);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, because navigateTitle stays null until binding.
        navigateTitle.setText(R.string.rdhelper_car_park);


    }

    @OnClick(R2.id.navigate_back_btn)
    public void onViewClicked() {
        finish();
    }
}
