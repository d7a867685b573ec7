/*
 * Member injector that sets the model and root view on an existing ShareAppPresenter, delegating
 * both to BasePresenter_MembersInjector. Each injectMembers call takes fresh values from its two
 * providers, the model first and then the view.
 */
package com.qk.mine.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.mine.mvp.constract.ShareAppContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareAppPresenter_MembersInjector implements MembersInjector<ShareAppPresenter> {
  private final Provider<ShareAppContract.Model> mModelProvider;

  private final Provider<ShareAppContract.View> mRootViewProvider;

  public ShareAppPresenter_MembersInjector(
      Provider<ShareAppContract.Model> mModelProvider, Provider<ShareAppContract.View> mRootViewProvider) {
    this.mModelProvider = mModelProvider;
    this.mRootViewProvider = mRootViewProvider;
  }

  public static MembersInjector<ShareAppPresenter> create(
      Provider<ShareAppContract.Model> mModelProvider, Provider<ShareAppContract.View> mRootViewProvider) {
    return new ShareAppPresenter_MembersInjector(mModelProvider, mRootViewProvider);
  }

  @Override
  public void injectMembers(ShareAppPresenter instance) {
    BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
  }
}
