/*
 * Dagger component interface whose implementation injects PwdLoginFragment from PwdLoginModule.
 */
package com.qk.login.mvp;

import com.qk.login.ui.PwdLoginFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PwdLoginModule.class)
public interface PwdLoginComponent {
    void inject(PwdLoginFragment fragment);
}
