/*
 * Dagger factory with no providers: each get calls RecentMsgModule.getRecentMsgModel, which builds
 * a new model every time. A null result fails with a NullPointerException carrying the message
 * shown.
 */
package com.qk.recent.mvp;

import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentMsgModule_GetRecentMsgModelFactory implements Factory<RecentMsgContract.Model> {
    private final RecentMsgModule module;

    public RecentMsgModule_GetRecentMsgModelFactory(RecentMsgModule module) {
        this.module = module;

    }

    @Override
    public RecentMsgContract.Model get() {
        return provideInstance(module);
    }

    public static RecentMsgContract.Model provideInstance(RecentMsgModule module) {
        return proxyGetRecentMsgModel(module);
    }

    public static RecentMsgModule_GetRecentMsgModelFactory create(RecentMsgModule module) {
        return new RecentMsgModule_GetRecentMsgModelFactory(module);
    }

    /**
     * Static entry point that calls the module directly and applies the null check.
     */
    public static RecentMsgContract.Model proxyGetRecentMsgModel(RecentMsgModule instance) {
        return Preconditions.checkNotNull(instance.getRecentMsgModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
