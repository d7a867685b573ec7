/*
 * Dagger factory for PhoneLoginModel. It caches nothing: get(), provideInstance() and
 * newPhoneLoginModel() each build a fresh model.
 */
package com.qk.login.mvp.model;

import dagger.internal.Factory;

public final class PhoneLoginModel_Factory implements Factory<PhoneLoginModel> {

    private static final PhoneLoginModel_Factory INSTANCE = new PhoneLoginModel_Factory();

    @Override
    public PhoneLoginModel get() {
        return provideInstance();
    }


    public static PhoneLoginModel provideInstance() {
        return new PhoneLoginModel();
    }


    /**
     * Hands out the one shared factory, which holds no state.
     */
    public static PhoneLoginModel_Factory create() {
        return INSTANCE;
    }


    public static PhoneLoginModel newPhoneLoginModel() {
        return new PhoneLoginModel();
    }
}
