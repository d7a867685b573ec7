/*
 * Supplies the share screen with its presenter. Each injectMembers call takes a presenter from the
 * provider and stores it through the base activity's injector, which is how mPresenter is set when
 * onCreate calls inject.
 */
package com.qk.mine.ui;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.mine.mvp.presenter.ShareAppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareAppActivity_MembersInjector implements MembersInjector<ShareAppActivity> {
  private final Provider<ShareAppPresenter> mPresenterProvider;

  public ShareAppActivity_MembersInjector(Provider<ShareAppPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShareAppActivity> create(
      Provider<ShareAppPresenter> mPresenterProvider) {
    return new ShareAppActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShareAppActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
