/*
 * Dagger factory that builds a RecentMsgPresenter from four providers. The model and view go to
 * the constructor and are then injected again into the base presenter's fields. The two DAOs are
 * then field-injected. Each get builds a new presenter, and every provider is asked anew on each
 * call.
 */
package com.qk.recent.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.contact.db.ContactDao;
import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentMsgPresenter_Factory implements Factory<RecentMsgPresenter> {
  private final Provider<RecentMsgContract.Model> modelProvider;

  private final Provider<RecentMsgContract.View> rootViewProvider;

  private final Provider<RecentMsgDao> recentMsgDaoProvider;

  private final Provider<ContactDao> contactDaoProvider;

  public RecentMsgPresenter_Factory(Provider<RecentMsgContract.Model> modelProvider,
      Provider<RecentMsgContract.View> rootViewProvider, Provider<RecentMsgDao> recentMsgDaoProvider,
      Provider<ContactDao> contactDaoProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.recentMsgDaoProvider = recentMsgDaoProvider;
    this.contactDaoProvider = contactDaoProvider;
  }

  @Override
  public RecentMsgPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, recentMsgDaoProvider, contactDaoProvider);
  }

  public static RecentMsgPresenter provideInstance(Provider<RecentMsgContract.Model> modelProvider,
      Provider<RecentMsgContract.View> rootViewProvider, Provider<RecentMsgDao> recentMsgDaoProvider,
      Provider<ContactDao> contactDaoProvider) {
    // Each member injection below calls its provider's get again rather than reusing the values
    // passed to the constructor.
    RecentMsgPresenter instance = new RecentMsgPresenter(modelProvider.get(), rootViewProvider.get());
    BasePresenter_MembersInjector.injectMModel(instance, modelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, rootViewProvider.get());
    // The presenter's own DAO fields are injected after the base-class fields.
    RecentMsgPresenter_MembersInjector.injectRecentMsgDao(instance, recentMsgDaoProvider.get());
    RecentMsgPresenter_MembersInjector.injectContactDao(instance, contactDaoProvider.get());
    return instance;
  }

  public static RecentMsgPresenter_Factory create(Provider<RecentMsgContract.Model> modelProvider,
      Provider<RecentMsgContract.View> rootViewProvider, Provider<RecentMsgDao> recentMsgDaoProvider,
      Provider<ContactDao> contactDaoProvider) {
    return new RecentMsgPresenter_Factory(modelProvider, rootViewProvider, recentMsgDaoProvider, contactDaoProvider);
  }

  /**
   * Only calls the constructor and does no member injection.
   */
  public static RecentMsgPresenter newRecentMsgPresenter(RecentMsgContract.Model model,
      RecentMsgContract.View rootView) {
    return new RecentMsgPresenter(model, rootView);
  }
}
