/*
 * Navigation main screen routed at "/rdhelper/RdHelperMainActivity": BaseMapActivity starts
 * location and permission handling, and this subclass shows its own layout and title and finishes
 * on back.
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

@Route(path = "/rdhelper/RdHelperMainActivity")
public class RdHelperMainActivity extends BaseMapActivity {

    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rdhelper_main_activity);
        ButterKnife.bind(this);

        // The title is a fixed literal rather than a string resource; it must be set after
        // ButterKnife.bind, when navigateTitle is no longer null.
        navigateTitle.setText("导航");
    }


    @OnClick(R2.id.navigate_back_btn)
    public void onViewClicked() {
        finish();
    }
}
