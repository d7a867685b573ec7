/*
 * Injects the presenter into BindCardActivity for Dagger: injectMembers takes a BindCardPresenter
 * from the provider and passes it to the base activity injector, which fills mPresenter. Dagger
 * calls create to build this injector.
 */
package com.qk.depot.ui;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.depot.mvp.presenter.BindCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindCardActivity_MembersInjector implements MembersInjector<BindCardActivity> {
  private final Provider<BindCardPresenter> mPresenterProvider;

  public BindCardActivity_MembersInjector(Provider<BindCardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindCardActivity> create(
      Provider<BindCardPresenter> mPresenterProvider) {
    return new BindCardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindCardActivity instance) {
    // Each call asks the provider again; whether it returns a new or a shared presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
