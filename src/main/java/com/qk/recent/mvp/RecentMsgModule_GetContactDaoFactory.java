/*
 * Dagger factory that takes the view from its provider on every get and passes it to
 * RecentMsgModule.getContactDao. Nothing is cached, so each get calls the module again. A null
 * result from the module fails with a NullPointerException carrying the message shown.
 */
package com.qk.recent.mvp;

import com.qk.contact.db.ContactDao;
import com.qk.recent.mvp.contract.RecentMsgContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentMsgModule_GetContactDaoFactory implements Factory<ContactDao> {
    private final RecentMsgModule module;
    private final javax.inject.Provider<RecentMsgContract.View> viewProvider;
    public RecentMsgModule_GetContactDaoFactory(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }

    @Override
    public ContactDao get() {
        return provideInstance(module, viewProvider);
    }

    /**
     * The view provider is resolved at call time, inside each provideInstance.
     */
    public static ContactDao provideInstance(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        return proxyGetContactDao(module, viewProvider.get());
    }

    public static RecentMsgModule_GetContactDaoFactory create(RecentMsgModule module, javax.inject.Provider<RecentMsgContract.View> viewProvider) {
        return new RecentMsgModule_GetContactDaoFactory(module, viewProvider);
    }

    /**
     * Static entry point that calls the module directly and applies the null check.
     */
    public static ContactDao proxyGetContactDao(RecentMsgModule instance, RecentMsgContract.View view) {
        return Preconditions.checkNotNull(instance.getContactDao(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
