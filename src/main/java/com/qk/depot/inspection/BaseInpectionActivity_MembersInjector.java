/*
 * Dagger member injector for the base inspection activity. Each injectMembers call takes a
 * presenter from the provider and stores it through BaseActivity_MembersInjector.injectMPresenter;
 * create is a static factory for the same injector.
 */
package com.qk.depot.inspection;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.common.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseInpectionActivity_MembersInjector<T extends IPresenter> implements MembersInjector<BaseInpectionActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseInpectionActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends IPresenter> MembersInjector<BaseInpectionActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new BaseInpectionActivity_MembersInjector<>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseInpectionActivity<T> instance) {
    // Provider.get runs once per injection, so whether activities share a presenter depends on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
