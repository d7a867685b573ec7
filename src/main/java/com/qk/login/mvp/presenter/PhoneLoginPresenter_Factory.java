/*
 * Builds PhoneLoginPresenter from a model provider and a view provider. get() delegates to
 * provideInstance, which constructs the presenter and then passes model and view again through
 * BasePresenter_MembersInjector. create() wraps the providers in a new factory.
 * newPhoneLoginPresenter constructs without that extra step.
 */
package com.qk.login.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.login.mvp.constract.PhoneLoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginPresenter_Factory implements Factory<PhoneLoginPresenter> {
    private final Provider<PhoneLoginContract.Model> mModelAndModelProvider;
    private final Provider<PhoneLoginContract.View> mRootViewAndRootViewProvider;

    public PhoneLoginPresenter_Factory(Provider<PhoneLoginContract.Model> modelAndModelProvider, Provider<PhoneLoginContract.View> rootViewAndRootViewProvider) {
        this.mModelAndModelProvider = modelAndModelProvider;
        this.mRootViewAndRootViewProvider = rootViewAndRootViewProvider;
    }

    @Override
    public PhoneLoginPresenter get() {
        return provideInstance(mModelAndModelProvider, mRootViewAndRootViewProvider);
    }


    public static PhoneLoginPresenter provideInstance(Provider<PhoneLoginContract.Model> modelAndModelProvider, Provider<PhoneLoginContract.View> rootViewAndRootViewProvider) {
        // Each provider is asked twice, once for the constructor and once for member injection. A
        // provider that returns a new object per call therefore gives the two steps different
        // instances.
        PhoneLoginPresenter instance = new PhoneLoginPresenter(modelAndModelProvider.get(), rootViewAndRootViewProvider.get());
        BasePresenter_MembersInjector.injectMModel(instance, modelAndModelProvider.get());
        BasePresenter_MembersInjector.injectMRootView(instance, rootViewAndRootViewProvider.get());
        return instance;
    }


    public static PhoneLoginPresenter_Factory create(Provider<PhoneLoginContract.Model> modelAndModelProvider, Provider<PhoneLoginContract.View> rootViewAndRootViewProvider) {
        return new PhoneLoginPresenter_Factory(modelAndModelProvider, rootViewAndRootViewProvider);
    }


    /**
     * Uses the given model and view as they are, with no member injection.
     */
    public static PhoneLoginPresenter newPhoneLoginPresenter(PhoneLoginContract.Model model, PhoneLoginContract.View rootView) {
        return new PhoneLoginPresenter(model, rootView);
    }
}
