/*
 * Builds BindCardPresenter instances from two providers, one for the model and one for the view.
 * provideInstance calls the constructor and then sets the same two members again through
 * BasePresenter_MembersInjector. It therefore calls each provider's get() twice per instance.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.constract.BindCardContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindCardPresenter_Factory implements Factory<BindCardPresenter> {
  private final Provider<BindCardContract.Model> modelProvider;

  private final Provider<BindCardContract.View> rootViewProvider;

  public BindCardPresenter_Factory(
      Provider<BindCardContract.Model> modelProvider,
      Provider<BindCardContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  /**
   * Each call produces a new presenter; nothing is cached here.
   */
  @Override
  public BindCardPresenter get() {
    return provideInstance(modelProvider, rootViewProvider);
  }

  public static BindCardPresenter provideInstance(
      Provider<BindCardContract.Model> modelProvider,
      Provider<BindCardContract.View> rootViewProvider) {
    // The constructor receives the first value from each provider, and the injector calls below
    // then overwrite the fields with second values.
    BindCardPresenter instance = new BindCardPresenter(modelProvider.get(), rootViewProvider.get());
    BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, rootViewProvider.get());
    return instance;
  }

  public static BindCardPresenter_Factory create(
      Provider<BindCardContract.Model> modelProvider,
      Provider<BindCardContract.View> rootViewProvider) {
    return new BindCardPresenter_Factory(modelProvider, rootViewProvider);
  }

  /**
   * Unlike provideInstance, this runs only the constructor and applies no member injection.
   */
  public static BindCardPresenter newBindCardPresenter(
      BindCardContract.Model model, BindCardContract.View rootView) {
    return new BindCardPresenter(model, rootView);
  }
}
