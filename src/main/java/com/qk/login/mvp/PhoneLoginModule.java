/*
 * Dagger module for the phone login screen. It holds the view passed in at construction and
 * supplies it, along with a new PhoneLoginModel on each call.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PhoneLoginContract;
import com.qk.login.mvp.model.PhoneLoginModel;

import dagger.Provides;

@dagger.Module
public class PhoneLoginModule {
    /**
     * Must be non-null when provided, because the generated view factory throws if getView returns
     * null.
     */
    PhoneLoginContract.View view = null;

    public PhoneLoginModule(PhoneLoginContract.View view) {
        this.view = view;
    }

    @Provides
    public PhoneLoginContract.View getView() {
        return this.view;
    }

    @Provides
    public PhoneLoginContract.Model getModel() {
        return new PhoneLoginModel();
    }
}
