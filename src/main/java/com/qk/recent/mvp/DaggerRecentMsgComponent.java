/*
 * Wires a RecentMsgFragment to a newly built RecentMsgPresenter, taking every dependency from the
 * one RecentMsgModule passed to Builder. inject builds the presenter from the module's model and
 * view, then sets its base model and root-view fields and its two DAOs, and finally stores it as
 * the fragment's presenter. The module is the only state held, and it must be set before build is
 * called.
 */
package com.qk.recent.mvp;

import com.qk.common.base.BaseFragment_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.contact.db.ContactDao;
import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.mvp.presenter.RecentMsgPresenter;
import com.qk.recent.mvp.presenter.RecentMsgPresenter_Factory;
import com.qk.recent.mvp.presenter.RecentMsgPresenter_MembersInjector;
import com.qk.recent.ui.RecentMsgFragment;

import dagger.internal.Preconditions;

public final class DaggerRecentMsgComponent implements RecentMsgComponent {
  private RecentMsgModule recentMsgModule;

  private DaggerRecentMsgComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here: each call goes back to the module and passes it the module's view.
   */
  private RecentMsgDao getRecentMsgDao() {
    return RecentMsgModule_GetRecentMsgDaoFactory.proxyGetRecentMsgDao(
        recentMsgModule, RecentMsgModule_GetViewFactory.proxyGetView(recentMsgModule));
  }

  private ContactDao getContactDao() {
    return RecentMsgModule_GetContactDaoFactory.proxyGetContactDao(
        recentMsgModule, RecentMsgModule_GetViewFactory.proxyGetView(recentMsgModule));
  }

  /**
   * The presenter gets the model and view through its constructor and then again through its
   * BasePresenter fields during member injection.
   */
  private RecentMsgPresenter getRecentMsgPresenter() {
    return injectRecentMsgPresenter(
        RecentMsgPresenter_Factory.newRecentMsgPresenter(
            RecentMsgModule_GetRecentMsgModelFactory.proxyGetRecentMsgModel(recentMsgModule),
            RecentMsgModule_GetViewFactory.proxyGetView(recentMsgModule)));
  }

  private void initialize(final Builder builder) {
    this.recentMsgModule = builder.recentMsgModule;
  }

  @Override
  public void inject(RecentMsgFragment recentMsgFragment) {
    injectRecentMsgFragment(recentMsgFragment);
  }

  private RecentMsgPresenter injectRecentMsgPresenter(RecentMsgPresenter instance) {
    BasePresenter_MembersInjector.injectMModel(
        instance, RecentMsgModule_GetRecentMsgModelFactory.proxyGetRecentMsgModel(recentMsgModule));
    BasePresenter_MembersInjector.injectMRootView(
        instance, RecentMsgModule_GetViewFactory.proxyGetView(recentMsgModule));
    RecentMsgPresenter_MembersInjector.injectRecentMsgDao(instance, getRecentMsgDao());
    RecentMsgPresenter_MembersInjector.injectContactDao(instance, getContactDao());
    return instance;
  }

  /**
   * A new presenter is built on every inject call, so injecting the same fragment twice replaces
   * its presenter.
   */
  private RecentMsgFragment injectRecentMsgFragment(RecentMsgFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getRecentMsgPresenter());
    return instance;
  }

  public static final class Builder {
    private RecentMsgModule recentMsgModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if recentMsgModule was never called; a null argument is
     * rejected earlier by checkNotNull.
     */
    public RecentMsgComponent build() {
      if (recentMsgModule == null) {
        throw new IllegalStateException(RecentMsgModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecentMsgComponent(this);
    }

    public Builder recentMsgModule(RecentMsgModule recentMsgModule) {
      this.recentMsgModule = Preconditions.checkNotNull(recentMsgModule);
      return this;
    }
  }
}
