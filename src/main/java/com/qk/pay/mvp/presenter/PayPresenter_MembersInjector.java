/*
 * Sets a PayPresenter's mModel and mRootView on an existing instance, taking each value from its
 * provider at the moment injectMembers runs. Both writes delegate to
 * BasePresenter_MembersInjector, repeating the steps DaggerPayComponent performs in
 * injectPayPresenter, with the model set before the view.
 */
package com.qk.pay.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.pay.mvp.constract.PayContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPresenter_MembersInjector implements MembersInjector<PayPresenter> {
    private final Provider<PayContract.Model> mModelProvider;
    private final Provider<PayContract.View> mRootViewProvider;

    public PayPresenter_MembersInjector(Provider<PayContract.Model> mModelProvider, Provider<PayContract.View> mRootViewProvider) {
        this.mModelProvider = mModelProvider;
        this.mRootViewProvider = mRootViewProvider;
    }

    public static MembersInjector<PayPresenter> create(Provider<PayContract.Model> mModelProvider, Provider<PayContract.View> mRootViewProvider) {
        return new PayPresenter_MembersInjector(mModelProvider, mRootViewProvider);
    }

    @Override
    public void injectMembers(PayPresenter instance) {
        BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
        BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
    }
}
