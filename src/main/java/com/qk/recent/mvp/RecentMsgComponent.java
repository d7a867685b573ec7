/*
 * Dagger component that fills the fragment's injected fields from RecentMsgModule.
 */
package com.qk.recent.mvp;

import com.qk.recent.ui.RecentMsgFragment;

import dagger.Component;

@Component(modules = RecentMsgModule.class)
public interface RecentMsgComponent {
    void inject(RecentMsgFragment fragment);
}
