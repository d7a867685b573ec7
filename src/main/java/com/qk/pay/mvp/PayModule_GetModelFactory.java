/*
 * Wraps PayModule.getModel() for the injector: get() and provideInstance() both go through
 * proxyGetModel, which calls the module and rejects a null result. Each call therefore yields
 * whatever getModel() returns, which here is a new PayModel.
 */
package com.qk.pay.mvp;

import com.qk.pay.mvp.constract.PayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayModule_GetModelFactory implements Factory<PayContract.Model> {
    private final PayModule module;

    public PayModule_GetModelFactory(PayModule module) {
        this.module = module;
    }

    @Override
    public PayContract.Model get() {
        return provideInstance(module);
    }

    public static PayContract.Model provideInstance(PayModule module) {
        return proxyGetModel(module);
    }

    public static PayModule_GetModelFactory create(PayModule module) {
        return new PayModule_GetModelFactory(module);
    }

    public static PayContract.Model proxyGetModel(PayModule instance) {
        // A null model throws NullPointerException with this message instead of reaching the
        // presenter.
        return Preconditions.checkNotNull(instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
