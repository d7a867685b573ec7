/*
 * Dagger factory that returns the view held by RecentMsgModule. Every get returns that same
 * instance, and a null one fails with a NullPointerException carrying the message shown.
 */
package com.qk.recent.mvp;

import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentMsgModule_GetViewFactory implements Factory<RecentMsgContract.View> {
    private final RecentMsgModule module;

    public RecentMsgModule_GetViewFactory(RecentMsgModule module) {
        this.module = module;

    }

    @Override
    public RecentMsgContract.View get() {
        return provideInstance(module);
    }

    public static RecentMsgContract.View provideInstance(RecentMsgModule module) {
        return proxyGetView(module);
    }

    public static RecentMsgModule_GetViewFactory create(RecentMsgModule module) {
        return new RecentMsgModule_GetViewFactory(module);
    }

    /**
     * Static entry point that calls the module directly and applies the null check.
     */
    public static RecentMsgContract.View proxyGetView(RecentMsgModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
