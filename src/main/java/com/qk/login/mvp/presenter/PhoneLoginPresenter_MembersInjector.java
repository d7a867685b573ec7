/*
 * Sets model and view on an existing PhoneLoginPresenter. create() stores the two providers.
 * injectMembers takes one value from each and passes it to BasePresenter_MembersInjector.
 */
package com.qk.login.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.login.mvp.constract.PhoneLoginContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginPresenter_MembersInjector implements MembersInjector<PhoneLoginPresenter> {
    private final Provider<PhoneLoginContract.Model> mModelProvider;
    private final Provider<PhoneLoginContract.View> mRootViewProvider;

    public PhoneLoginPresenter_MembersInjector(Provider<PhoneLoginContract.Model> mModelProvider, Provider<PhoneLoginContract.View> mRootViewProvider) {
        this.mModelProvider = mModelProvider;
        this.mRootViewProvider = mRootViewProvider;
    }


    public static MembersInjector<PhoneLoginPresenter> create(Provider<PhoneLoginContract.Model> mModelProvider, Provider<PhoneLoginContract.View> mRootViewProvider) {
        return new PhoneLoginPresenter_MembersInjector(mModelProvider, mRootViewProvider);
    }


    @Override
    public void injectMembers(PhoneLoginPresenter instance) {
        // The model goes first, then the view. Each call asks the providers anew, so repeated
        // injection can replace earlier values.
        BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
        BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
    }
}
