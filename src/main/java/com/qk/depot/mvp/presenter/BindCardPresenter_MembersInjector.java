/*
 * Injects the model and root view into an existing BindCardPresenter. The fields are set through
 * BasePresenter_MembersInjector, and each provider is read once on every injectMembers call.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.constract.BindCardContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindCardPresenter_MembersInjector
    implements MembersInjector<BindCardPresenter> {
  private final Provider<BindCardContract.Model> mModelProvider;

  private final Provider<BindCardContract.View> mRootViewProvider;

  public BindCardPresenter_MembersInjector(
      Provider<BindCardContract.Model> mModelProvider,
      Provider<BindCardContract.View> mRootViewProvider) {
    this.mModelProvider = mModelProvider;
    this.mRootViewProvider = mRootViewProvider;
  }

  public static MembersInjector<BindCardPresenter> create(
      Provider<BindCardContract.Model> mModelProvider,
      Provider<BindCardContract.View> mRootViewProvider) {
    return new BindCardPresenter_MembersInjector(mModelProvider, mRootViewProvider);
  }

  /**
   * The model is set before the view. Calling this again fetches fresh values and replaces both.
   */
  @Override
  public void injectMembers(BindCardPresenter instance) {
    BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
  }
}
