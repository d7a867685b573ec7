/*
 * Sets model and view on an existing PwdLoginPresenter. create() stores the two providers.
 * injectMembers takes one value from each and passes it to BasePresenter_MembersInjector.
 */
package com.qk.login.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.login.mvp.constract.PwdLoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PwdLoginPresenter_MembersInjector implements MembersInjector<PwdLoginPresenter> {
    private final Provider<PwdLoginContract.Model> mModelProvider;
    private final Provider<PwdLoginContract.View> mRootViewProvider;

    public PwdLoginPresenter_MembersInjector(Provider<PwdLoginContract.Model> mModelProvider, Provider<PwdLoginContract.View> mRootViewProvider) {
        this.mModelProvider = mModelProvider;
        this.mRootViewProvider = mRootViewProvider;
    }


    public static MembersInjector<PwdLoginPresenter> create(Provider<PwdLoginContract.Model> mModelProvider, Provider<PwdLoginContract.View> mRootViewProvider) {
        return new PwdLoginPresenter_MembersInjector(mModelProvider, mRootViewProvider);
    }


    @Override
    public void injectMembers(PwdLoginPresenter instance) {
        // The model goes first, then the view. Each call asks the providers anew, so repeated
        // injection can replace earlier values.
        BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
        BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
    }
}
