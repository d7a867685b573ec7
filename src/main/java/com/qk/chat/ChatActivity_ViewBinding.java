/*
 * Finds the chat activity's toolbar, app bar and header views under a root view and assigns them
 * to its fields; unbind nulls those fields and drops the target.
 */
package com.qk.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qk.common.widget.HeaderView;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // Optional lookup, so headerView may be null when the layout lacks it.
        target.headerView = Utils.findOptionalViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.appBarLayout = null;
        target.headerView = null;
    }
}
