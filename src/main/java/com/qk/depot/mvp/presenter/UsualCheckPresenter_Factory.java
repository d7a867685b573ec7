/*
 * Builds UsualCheckPresenter for Dagger from a model provider and a view provider. get() delegates
 * to provideInstance, which calls the constructor and then sets the model and view again through
 * BasePresenter_MembersInjector. Each provider's get() is therefore called twice for every
 * presenter built by get(). create builds the factory, and newUsualCheckPresenter calls the
 * constructor alone, with no member injection.
 */
package com.qk.depot.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.constract.UsualCheckContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsualCheckPresenter_Factory implements Factory<UsualCheckPresenter> {
  private final Provider<UsualCheckContract.Model> modelProvider;

  private final Provider<UsualCheckContract.View> rootViewProvider;

  public UsualCheckPresenter_Factory(
      Provider<UsualCheckContract.Model> modelProvider,
      Provider<UsualCheckContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public UsualCheckPresenter get() {
    return provideInstance(modelProvider, rootViewProvider);
  }

  public static UsualCheckPresenter provideInstance(
      Provider<UsualCheckContract.Model> modelProvider,
      Provider<UsualCheckContract.View> rootViewProvider) {
    UsualCheckPresenter instance = new UsualCheckPresenter(modelProvider.get(), rootViewProvider.get());
    // The values from these second get() calls are the ones left in the injected fields, because
    // they are set after the constructor has run.
    BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, rootViewProvider.get());
    return instance;
  }

  public static UsualCheckPresenter_Factory create(
      Provider<UsualCheckContract.Model> modelProvider,
      Provider<UsualCheckContract.View> rootViewProvider) {
    return new UsualCheckPresenter_Factory(modelProvider, rootViewProvider);
  }

  public static UsualCheckPresenter newUsualCheckPresenter(
      UsualCheckContract.Model model, UsualCheckContract.View rootView) {
    return new UsualCheckPresenter(model, rootView);
  }
}
