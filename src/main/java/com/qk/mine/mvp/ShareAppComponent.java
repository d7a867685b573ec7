/*
 * Dagger component whose single inject method gives a ShareAppActivity its presenter, using
 * ShareAppModule.
 */
package com.qk.mine.mvp;

import com.qk.mine.ui.ShareAppActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ShareAppModule.class} )
public interface ShareAppComponent {
    void inject(ShareAppActivity activity);
}
