/*
 * Presenter for the depot home screen; it only passes its injected model and view to
 * BasePresenter.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter;
import com.qk.depot.mvp.constract.DepotContract;

import javax.inject.Inject;

/**
 * 车站管理主页
 */
public class DepotPresenter extends BasePresenter<DepotContract.Model, DepotContract.View> {

    @Inject
    public DepotPresenter(DepotContract.Model model, DepotContract.View rootView) {
        super(model, rootView);
    }
}
