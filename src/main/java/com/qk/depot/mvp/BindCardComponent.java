/*
 * Dagger component that injects the bind-card screen, building its presenter from BindCardModule.
 */
package com.qk.depot.mvp;

import com.qk.depot.ui.BindCardActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = BindCardModule.class)
public interface BindCardComponent {

    void inject(BindCardActivity activity);//扫描绑定
}
