/*
 * Declares the injector that fills a PayActivity's fields from PayModule's bindings.
 */
package com.qk.pay.mvp;

import com.qk.pay.ui.PayActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PayModule.class)
public interface PayComponent {
    void inject(PayActivity activity);
}
