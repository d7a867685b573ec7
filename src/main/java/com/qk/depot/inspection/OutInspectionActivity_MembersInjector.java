/*
 * Member injector for OutInspectionActivity. injectMembers takes a value from the
 * OutDepotPresenter provider on each call and stores it as the activity's presenter through
 * BaseActivity_MembersInjector; create is a static factory that wraps the provider.
 */
package com.qk.depot.inspection;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.depot.mvp.presenter.OutDepotPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutInspectionActivity_MembersInjector implements MembersInjector<OutInspectionActivity> {
  private final Provider<OutDepotPresenter> mPresenterProvider;

  public OutInspectionActivity_MembersInjector(Provider<OutDepotPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OutInspectionActivity> create(
      Provider<OutDepotPresenter> mPresenterProvider) {
    return new OutInspectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OutInspectionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
