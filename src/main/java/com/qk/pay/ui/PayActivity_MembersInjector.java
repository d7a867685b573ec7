/*
 * Dagger members injector for PayActivity: it keeps a presenter provider and, on each
 * injectMembers call, asks it for a presenter and hands that to the base activity injector, which
 * sets the inherited presenter field.
 */
package com.qk.pay.ui;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.pay.mvp.presenter.PayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayPresenter> mPresenterProvider;

  public PayActivity_MembersInjector(Provider<PayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayActivity> create(
      Provider<PayPresenter> mPresenterProvider) {
    return new PayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
