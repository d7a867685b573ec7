/*
 * Builds PayPresenter objects from a view provider and a model provider. provideInstance
 * constructs the presenter with one view, then sets mModel and mRootView, calling
 * viewProvider.get() a second time for the latter. get() repeats this on every call, so each call
 * gives a new presenter. newPayPresenter only runs the constructor and leaves field setting to the
 * caller, as DaggerPayComponent does in injectPayPresenter.
 */
package com.qk.pay.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.pay.mvp.constract.PayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayPresenter_Factory implements Factory<PayPresenter> {
    private final Provider<PayContract.View> viewProvider;
    private final Provider<PayContract.Model> modelProvider;

    public PayPresenter_Factory(Provider<PayContract.View> viewProvider, Provider<PayContract.Model> modelProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public PayPresenter get() {
        return provideInstance(viewProvider, modelProvider);
    }

    public static PayPresenter provideInstance(Provider<PayContract.View> viewProvider, Provider<PayContract.Model> modelProvider) {
        PayPresenter instance = new PayPresenter(viewProvider.get());
        BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
        // The setters run after construction, so mRootView ends up holding the second value from
        // viewProvider.
        BasePresenter_MembersInjector.injectMRootView(instance, viewProvider.get());
        return instance;
    }

    public static PayPresenter_Factory create(Provider<PayContract.View> viewProvider, Provider<PayContract.Model> modelProvider) {
        return new PayPresenter_Factory(viewProvider, modelProvider);
    }

    public static PayPresenter newPayPresenter(PayContract.View rootView) {
        return new PayPresenter(rootView);
    }
}
