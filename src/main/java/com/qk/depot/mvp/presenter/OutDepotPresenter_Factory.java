/*
 * Dagger factory that builds an OutDepotPresenter from model and view providers, calling each
 * provider twice: once for the constructor and once more for the mModel and mRootView member
 * injection. With OutDepotCheckModule's factories behind it, that yields two separate
 * OutDepotCheckModel instances, one per call, while both view calls return the module's single
 * view.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.constract.OutDepotCheckContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutDepotPresenter_Factory implements Factory<OutDepotPresenter> {
  private final Provider<OutDepotCheckContract.Model> modelProvider;

  private final Provider<OutDepotCheckContract.View> rootViewProvider;

  public OutDepotPresenter_Factory(
      Provider<OutDepotCheckContract.Model> modelProvider,
      Provider<OutDepotCheckContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public OutDepotPresenter get() {
    return provideInstance(modelProvider, rootViewProvider);
  }

  public static OutDepotPresenter provideInstance(
      Provider<OutDepotCheckContract.Model> modelProvider,
      Provider<OutDepotCheckContract.View> rootViewProvider) {
    OutDepotPresenter instance = new OutDepotPresenter(modelProvider.get(), rootViewProvider.get());
    BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, rootViewProvider.get());
    return instance;
  }

  public static OutDepotPresenter_Factory create(
      Provider<OutDepotCheckContract.Model> modelProvider,
      Provider<OutDepotCheckContract.View> rootViewProvider) {
    return new OutDepotPresenter_Factory(modelProvider, rootViewProvider);
  }

  /**
   * Builds through the constructor only, without the member injection step that provideInstance
   * adds.
   */
  public static OutDepotPresenter newOutDepotPresenter(
      OutDepotCheckContract.Model model, OutDepotCheckContract.View rootView) {
    return new OutDepotPresenter(model, rootView);
  }
}
