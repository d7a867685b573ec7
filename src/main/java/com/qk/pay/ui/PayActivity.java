/*
 * Hosts the payment screen: it inflates its layout, binds the header view with ButterKnife, then
 * has Dagger build a PayComponent around a PayModule that holds this view and inject the activity,
 * which supplies the presenter its base class works with.
 */
package com.qk.pay.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.pay.R;
import com.qk.pay.R2;
import com.qk.pay.mvp.DaggerPayComponent;
import com.qk.pay.mvp.PayModule;
import com.qk.pay.mvp.constract.PayContract;
import com.qk.pay.mvp.presenter.PayPresenter;

/**
 *  支付 界面
 */
public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {

    @BindView(R2.id.headerView)
    HeaderView headerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the header view up in the
        // window's view tree.
        setContentView(R.layout.pay_activity2);
        ButterKnife.bind(this);
        DaggerPayComponent.builder().payModule(new PayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }


}
