/*
 * Dagger members injector that sets a presenter's mModel and mRootView from two providers.
 * injectMembers asks each provider once per call, model first and view second, and passes the
 * results to the static setters.
 */
package com.qk.common.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector <M extends IModel, V extends IView> implements MembersInjector<BasePresenter<M, V>> {
    private final Provider<M> mModelProvider;
    private final Provider<V> mRootViewProvider;

    public  BasePresenter_MembersInjector (Provider<M> mModelProvider, Provider<V> mRootViewProvider) {
        this.mModelProvider = mModelProvider;
        this.mRootViewProvider = mRootViewProvider;
    }

    public static <M extends IModel, V extends IView> MembersInjector<BasePresenter<M, V>> create(Provider<M> modelProvider, Provider<V> rootViewProvider) {
        return new BasePresenter_MembersInjector<>(modelProvider, rootViewProvider);
    }

    @Override
    public void injectMembers(BasePresenter<M, V> instance) {
        // Each call asks the providers again. Whether that yields new instances depends on how the
        // providers are scoped.
        injectMModel(instance, this.mModelProvider.get());
        injectMRootView(instance, this.mRootViewProvider.get());
    }

    public static <M extends IModel, V extends IView> void injectMModel(BasePresenter<M, V> instance, M mModel) {
        // Writes the field directly, so mModel must be reachable from this package. The static
        // setters can also be called without an injector.
        instance.mModel = mModel;
    }

    public static <M extends IModel, V extends IView> void injectMRootView(BasePresenter<M, V> instance, V mRootView) {
        instance.mRootView = mRootView;
    }
}
