/*
 * Dagger factory that builds a ShareAppPresenter from providers of the view and the model.
 * provideInstance constructs the presenter with the view, then injects the model and the view
 * through BasePresenter_MembersInjector, calling the view provider twice. newShareAppPresenter
 * only calls the constructor and leaves injection to the caller, as DaggerShareAppComponent does.
 */
package com.qk.mine.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.mine.mvp.constract.ShareAppContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareAppPresenter_Factory implements Factory<ShareAppPresenter> {
  private final Provider<ShareAppContract.View> mRootViewAndRootViewProvider;

  private final Provider<ShareAppContract.Model> mModelProvider;

  public ShareAppPresenter_Factory(
      Provider<ShareAppContract.View> mRootViewAndRootViewProvider, Provider<ShareAppContract.Model> mModelProvider) {
    this.mRootViewAndRootViewProvider = mRootViewAndRootViewProvider;
    this.mModelProvider = mModelProvider;
  }

  @Override
  public ShareAppPresenter get() {
    return provideInstance(mRootViewAndRootViewProvider, mModelProvider);
  }

  public static ShareAppPresenter provideInstance(
      Provider<ShareAppContract.View> mRootViewAndRootViewProvider, Provider<ShareAppContract.Model> mModelProvider) {
    // The constructor gives the base class a null model, so the model injection that follows is
    // required.
    ShareAppPresenter instance =
        new ShareAppPresenter(mRootViewAndRootViewProvider.get());
    BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, mRootViewAndRootViewProvider.get());
    return instance;
  }

  public static ShareAppPresenter_Factory create(
      Provider<ShareAppContract.View> mRootViewAndRootViewProvider, Provider<ShareAppContract.Model> mModelProvider) {
    return new ShareAppPresenter_Factory(mRootViewAndRootViewProvider, mModelProvider);
  }

  /**
   * Skips member injection, so the presenter returned here has no model until
   * BasePresenter_MembersInjector runs on it.
   */
  public static ShareAppPresenter newShareAppPresenter(ShareAppContract.View rootView) {
    return new ShareAppPresenter(rootView);
  }
}
