/*
 * Dagger factory that takes the view from its provider on every get and hands it to
 * RecentMsgModule.getRecentMsgDao. Each get calls the module again. A null DAO fails with a
 * NullPointerException carrying the message shown.
 */
package com.qk.recent.mvp;

import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentMsgModule_GetRecentMsgDaoFactory implements Factory<RecentMsgDao> {
    private final RecentMsgModule module;
    private final javax.inject.Provider<RecentMsgContract.View> viewProvider;
    public RecentMsgModule_GetRecentMsgDaoFactory(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }

    @Override
    public RecentMsgDao get() {
        return provideInstance(module, viewProvider);
    }

    /**
     * The view is fetched again on each call, not stored when the factory is created.
     */
    public static RecentMsgDao provideInstance(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        return proxyGetRecentMsgDao(module, viewProvider.get());
    }

    public static RecentMsgModule_GetRecentMsgDaoFactory create(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        return new RecentMsgModule_GetRecentMsgDaoFactory(module, viewProvider);
    }

    /**
     * Static entry point that calls the module directly and applies the null check.
     */
    public static RecentMsgDao proxyGetRecentMsgDao(RecentMsgModule instance, RecentMsgContract.View view) {
        return Preconditions.checkNotNull(instance.getRecentMsgDao(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
