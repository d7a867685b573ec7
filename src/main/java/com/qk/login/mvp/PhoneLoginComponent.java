/*
 * Dagger component interface whose implementation injects PhoneLoginFragment from
 * PhoneLoginModule.
 */
package com.qk.login.mvp;

import com.qk.login.ui.PhoneLoginFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PhoneLoginModule.class)
public interface PhoneLoginComponent {
    void inject(PhoneLoginFragment fragment);
}
