/*
 * Home screen for the depot module: binds its header and two buttons, gets its presenter injected,
 * and opens one of two inspection screens depending on which button is tapped. The header's left
 * button closes the screen.
 */
package com.qk.depot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.depot.inspection.OutInspectionActivity;
import com.qk.depot.inspection.UsuallyInspectionActivity;
import com.qk.depot.mvp.DaggerDepotComponent;
import com.qk.depot.mvp.DepotModule;
import com.qk.depot.mvp.constract.DepotContract;
import com.qk.depot.mvp.presenter.DepotPresenter;

/**
 * 车站管理（立库主页）：进入标准和复检、出库复检
 */
@Route(path = "/depot/DepotMainActivity")
public class DepotMainActivity extends BaseActivity<DepotPresenter> implements DepotContract.View {

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.usually_inspection_btn)
    TextView usuallyInspectionBtn;
    @BindView(R2.id.out_inspection_btn)
    TextView outInspectionBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_main_activity);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        //Dagger 模块
        DaggerDepotComponent.builder().depotModule(new DepotModule(this))
                .build().inject(this);

        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both buttons share this handler; clicks reach it through the debounced listeners set up by
     * the view binding.
     */
    @OnClick({R2.id.usually_inspection_btn, R2.id.out_inspection_btn})
    public void onViewClicked(View view) {
        // The tapped view's id picks the screen to start; an id that matches neither button does
        // nothing.
        if (view.getId() == R.id.usually_inspection_btn) {
            startActivity(new Intent(this, UsuallyInspectionActivity.class));
        } else if (view.getId() == R.id.out_inspection_btn) {
            startActivity(new Intent(this, OutInspectionActivity.class));
        }
    }
}
