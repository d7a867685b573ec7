/*
 * Presenter for the record screen, built by injection with DriverRecordModel and DriverRecordView
 * and handing both to BasePresenter.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.BasePresenter;

import javax.inject.Inject;

public class DriverRecordPresenter extends BasePresenter<DriverRecordModel, DriverRecordView> {

    @Inject
    public DriverRecordPresenter(DriverRecordModel model, DriverRecordView view) {
        super(model, view);
    }

}
