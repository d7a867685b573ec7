/*
 * Dagger factory for PwdLoginModel. It caches nothing: get(), provideInstance() and
 * newPwdLoginModel() each build a fresh model.
 */
package com.qk.login.mvp.model;

import dagger.internal.Factory;

public final class PwdLoginModel_Factory implements Factory<PwdLoginModel> {

    private static final PwdLoginModel_Factory INSTANCE = new PwdLoginModel_Factory();

    @Override
    public PwdLoginModel get() {
        return provideInstance();
    }


    public static PwdLoginModel provideInstance() {
        return new PwdLoginModel();
    }


    /**
     * Hands out the one shared factory, which holds no state.
     */
    public static PwdLoginModel_Factory create() {
        return INSTANCE;
    }


    public static PwdLoginModel newPwdLoginModel() {
        return new PwdLoginModel();
    }
}
