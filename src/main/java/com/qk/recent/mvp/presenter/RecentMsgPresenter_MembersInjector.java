/*
 * Dagger members injector for RecentMsgPresenter. It keeps four providers and, on each
 * injectMembers call, pulls one value from every provider and writes it into the presenter. The
 * base presenter's model and root view are set through BasePresenter_MembersInjector first. The
 * two DAO fields are then set through the static setters here, which callers that already hold the
 * values can also use.
 */
package com.qk.recent.mvp.presenter;

import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.contact.db.ContactDao;
import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentMsgPresenter_MembersInjector implements MembersInjector<RecentMsgPresenter> {
  private final Provider<RecentMsgContract.Model> mModelProvider;

  private final Provider<RecentMsgContract.View> mRootViewProvider;

  private final Provider<RecentMsgDao> recentMsgDaoProvider;

  private final Provider<ContactDao> contactDaoProvider;

  public RecentMsgPresenter_MembersInjector(Provider<RecentMsgContract.Model> mModelProvider,
      Provider<RecentMsgContract.View> mRootViewProvider, Provider<RecentMsgDao> recentMsgDaoProvider,
      Provider<ContactDao> contactDaoProvider) {
    this.mModelProvider = mModelProvider;
    this.mRootViewProvider = mRootViewProvider;
    this.recentMsgDaoProvider = recentMsgDaoProvider;
    this.contactDaoProvider = contactDaoProvider;
  }

  public static MembersInjector<RecentMsgPresenter> create(Provider<RecentMsgContract.Model> mModelProvider,
      Provider<RecentMsgContract.View> mRootViewProvider, Provider<RecentMsgDao> recentMsgDaoProvider,
      Provider<ContactDao> contactDaoProvider) {
    return new RecentMsgPresenter_MembersInjector(mModelProvider, mRootViewProvider, recentMsgDaoProvider, contactDaoProvider);
  }

  @Override
  public void injectMembers(RecentMsgPresenter instance) {
    // Each call to get() happens once per injection, so whether the presenter gets a shared or a
    // fresh instance depends on how each provider is bound.
    BasePresenter_MembersInjector.injectMModel(instance, mModelProvider.get());
    BasePresenter_MembersInjector.injectMRootView(instance, mRootViewProvider.get());
    injectRecentMsgDao(instance, recentMsgDaoProvider.get());
    injectContactDao(instance, contactDaoProvider.get());
  }

  /**
   * Assigns the field directly, so RecentMsgPresenter has to keep recentMsgDao and contactDao
   * visible to this package or this stops compiling.
   */
  public static void injectRecentMsgDao(RecentMsgPresenter instance, RecentMsgDao recentMsgDao) {
    instance.recentMsgDao = recentMsgDao;
  }

  public static void injectContactDao(RecentMsgPresenter instance, ContactDao contactDao) {
    instance.contactDao = contactDao;
  }
}
