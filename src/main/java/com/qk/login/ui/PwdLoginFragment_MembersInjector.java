/*
 * Supplies a fragment's presenter from a provider. Each injectMembers call asks mPresenterProvider
 * for a presenter and hands it to BaseFragment_MembersInjector.injectMPresenter. create is a
 * static shortcut for the constructor.
 */
package com.qk.login.ui;

import com.qk.common.base.BaseFragment_MembersInjector;
import com.qk.login.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PwdLoginFragment_MembersInjector implements MembersInjector<PwdLoginFragment> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public PwdLoginFragment_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PwdLoginFragment> create(
      Provider<LoginPresenter> mPresenterProvider) {
    return new PwdLoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PwdLoginFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
