/*
 * Supplies PhoneLoginFragment's presenter: injectMembers gets a PhoneLoginPresenter from the
 * provider and stores it in the fragment through BaseFragment_MembersInjector.injectMPresenter.
 */
package com.qk.login.ui;

import com.qk.common.base.BaseFragment_MembersInjector;
import com.qk.login.mvp.presenter.PhoneLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginFragment_MembersInjector implements MembersInjector<PhoneLoginFragment> {
    private final Provider<PhoneLoginPresenter> mPresenterProvider;

    public PhoneLoginFragment_MembersInjector(Provider<PhoneLoginPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that wraps the given provider in a new injector.
     */
    public static MembersInjector<PhoneLoginFragment> create(Provider<PhoneLoginPresenter> provider) {
        return new PhoneLoginFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PhoneLoginFragment fragment) {
        // The provider is asked again on each call, so whether fragments share a presenter depends
        // on how that provider is scoped.
        BaseFragment_MembersInjector.injectMPresenter(fragment, mPresenterProvider.get());
    }
}
