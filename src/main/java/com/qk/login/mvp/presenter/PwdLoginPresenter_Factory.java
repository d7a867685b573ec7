/*
 * Builds PwdLoginPresenter from a model provider and a view provider. get() delegates to
 * provideInstance, which constructs the presenter and then passes model and view again through
 * BasePresenter_MembersInjector. create() wraps the providers in a new factory.
 * newPwdLoginPresenter constructs without that extra step.
 */
package com.qk.login.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.login.mvp.constract.PwdLoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PwdLoginPresenter_Factory implements Factory<PwdLoginPresenter> {
    private final Provider<PwdLoginContract.Model> mModelAndModelProvider;
    private final Provider<PwdLoginContract.View> mRootViewAndRootViewProvider;

    public PwdLoginPresenter_Factory(Provider<PwdLoginContract.Model> modelAndModelProvider, Provider<PwdLoginContract.View> rootViewAndRootViewProvider) {
        this.mModelAndModelProvider = modelAndModelProvider;
        this.mRootViewAndRootViewProvider = rootViewAndRootViewProvider;
    }

    @Override
    public PwdLoginPresenter get() {
        return provideInstance(mModelAndModelProvider, mRootViewAndRootViewProvider);
    }


    public static PwdLoginPresenter provideInstance(Provider<PwdLoginContract.Model> modelAndModelProvider, Provider<PwdLoginContract.View> rootViewAndRootViewProvider) {
        // Each provider is asked twice, once for the constructor and once for member injection. A
        // provider that returns a new object per call therefore gives the two steps different
        // instances.
        PwdLoginPresenter instance = new PwdLoginPresenter(modelAndModelProvider.get(), rootViewAndRootViewProvider.get());
        BasePresenter_MembersInjector.injectMModel(instance, modelAndModelProvider.get());
        BasePresenter_MembersInjector.injectMRootView(instance, rootViewAndRootViewProvider.get());
        return instance;
    }


    public static PwdLoginPresenter_Factory create(Provider<PwdLoginContract.Model> modelAndModelProvider, Provider<PwdLoginContract.View> rootViewAndRootViewProvider) {
        return new PwdLoginPresenter_Factory(modelAndModelProvider, rootViewAndRootViewProvider);
    }


    /**
     * Uses the given model and view as they are, with no member injection.
     */
    public static PwdLoginPresenter newPwdLoginPresenter(PwdLoginContract.Model model, PwdLoginContract.View rootView) {
        return new PwdLoginPresenter(model, rootView);
    }
}
