/*
 * Member injector for UsuallyInspectionActivity. Each injectMembers call gets a
 * UsualCheckPresenter from the provider and stores it as the activity's presenter through
 * BaseActivity_MembersInjector; create is a static factory wrapping the provider.
 */
package com.qk.depot.inspection;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.depot.mvp.presenter.UsualCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsuallyInspectionActivity_MembersInjector implements MembersInjector<UsuallyInspectionActivity> {
  private final Provider<UsualCheckPresenter> mPresenterProvider;

  public UsuallyInspectionActivity_MembersInjector(
      Provider<UsualCheckPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UsuallyInspectionActivity> create(
      Provider<UsualCheckPresenter> mPresenterProvider) {
    return new UsuallyInspectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UsuallyInspectionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
