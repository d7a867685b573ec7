/*
 * Creates PayModel objects: get(), provideInstance() and newPayModel() each return a new instance,
 * while create() always returns the single factory held in INSTANCE.
 */
package com.qk.pay.mvp.model;

import dagger.internal.Factory;

public final class PayModel_Factory implements Factory<PayModel> {
    private static final PayModel_Factory INSTANCE = new PayModel_Factory();

    @Override
    public PayModel get() {
        return provideInstance();
    }

    public static PayModel provideInstance() {
        return new PayModel();
    }

    public static PayModel_Factory create() {
        return INSTANCE;
    }

    public static PayModel newPayModel() {
        return new PayModel();
    }
}
