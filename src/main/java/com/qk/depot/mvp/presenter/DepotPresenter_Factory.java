/*
 * Dagger factory that builds a DepotPresenter from model and view providers. provideInstance calls
 * each provider twice, once for the constructor and once more for the mModel and mRootView member
 * injection, so a provider that makes a new object on each get, such as DepotModule's getModel,
 * hands out two different models while the view provider returns one view both times.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.constract.DepotContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DepotPresenter_Factory implements Factory<DepotPresenter> {
  private final Provider<DepotContract.Model> modelProvider;

  private final Provider<DepotContract.View> rootViewProvider;

  public DepotPresenter_Factory(
      Provider<DepotContract.Model> modelProvider,
      Provider<DepotContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public DepotPresenter get() {
    return provideInstance(modelProvider, rootViewProvider);
  }

  public static DepotPresenter provideInstance(
      Provider<DepotContract.Model> modelProvider,
      Provider<DepotContract.View> rootViewProvider) {
    DepotPresenter instance = new DepotPresenter(modelProvider.get(), rootViewProvider.get());
    BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, rootViewProvider.get());
    return instance;
  }

  public static DepotPresenter_Factory create(
      Provider<DepotContract.Model> modelProvider,
      Provider<DepotContract.View> rootViewProvider) {
    return new DepotPresenter_Factory(modelProvider, rootViewProvider);
  }

  /**
   * Builds through the constructor alone, skipping the member injection that provideInstance
   * performs.
   */
  public static DepotPresenter newDepotPresenter(
      DepotContract.Model model, DepotContract.View rootView) {
    return new DepotPresenter(model, rootView);
  }
}
