/*
 * Presenter joining DriverModel and DriverView, built by injection and passing both straight to
 * BasePresenter.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.BasePresenter;

import javax.inject.Inject;

public class DriverPresenter extends BasePresenter<DriverModel, DriverView> {

    @Inject
    public DriverPresenter(DriverModel model, DriverView view) {
        super(model, view);
    }

}
