/*
 * Wraps PayModule.getView() the same way: get() and provideInstance() route to proxyGetView, which
 * asks the module for its stored view and throws if it is null. PayModule returns the same view
 * each time, so every call here yields that one object.
 */
package com.qk.pay.mvp;

import com.qk.pay.mvp.constract.PayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayModule_GetViewFactory implements Factory<PayContract.View> {
    private final PayModule module;

    public PayModule_GetViewFactory(PayModule module) {
        this.module = module;
    }

    @Override
    public PayContract.View get() {
        return provideInstance(module);
    }

    public static PayContract.View provideInstance(PayModule module) {
        return proxyGetView(module);
    }

    public static PayModule_GetViewFactory create(PayModule module) {
        return new PayModule_GetViewFactory(module);
    }

    public static PayContract.View proxyGetView(PayModule instance) {
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
