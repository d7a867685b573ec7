/*
 * Dagger module for the password login screen. It keeps the view given at construction and
 * provides that view, a new PwdLoginModel and a new LoginPresenter built from the view.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PwdLoginContract;
import com.qk.login.mvp.model.PwdLoginModel;
import com.qk.login.mvp.presenter.LoginPresenter;

import dagger.Provides;

@dagger.Module
public class PwdLoginModule {
    PwdLoginContract.View view = null;

    public PwdLoginModule(PwdLoginContract.View view) {
        this.view = view;
    }


    /**
     * DaggerPwdLoginComponent uses only this provider. The presenter receives the stored view
     * directly, so it skips the null check that the view factory applies.
     */
    @Provides
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this.view);
    }

    @Provides
    public PwdLoginContract.View getView() {
        return this.view;
    }

    @Provides
    public PwdLoginContract.Model getModel() {
        return new PwdLoginModel();
    }
}
