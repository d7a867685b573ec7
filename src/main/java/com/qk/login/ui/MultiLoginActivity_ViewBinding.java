/*
 * Connects MultiLoginActivity to its views: the switch and WeChat buttons are found, stored in the
 * activity fields and given debouncing listeners that forward to onViewClicked, and the
 * privacy-notice view gets the same listener without being stored in a field. unbind clears the
 * two fields, removes all three listeners and throws if called a second time.
 */
package com.qk.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.login.R;

public class MultiLoginActivity_ViewBinding implements Unbinder {
    /**
     * A null value here marks the bindings as cleared.
     */
    private MultiLoginActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener.
     */
    private View view2131427556;
    private View view2131427590;
    private View view2131427512;

    @UiThread
    public MultiLoginActivity_ViewBinding(MultiLoginActivity target) {
        // The decor view is the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiLoginActivity_ViewBinding(final MultiLoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.switch_login_btn, "field 'switchLoginBtn' and method 'onViewClicked'");
        target.switchLoginBtn = Utils.castView(view, R.id.switch_login_btn, "field 'switchLoginBtn'", TextView.class);
        view2131427556 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_btn, "field 'wechatBtn' and method 'onViewClicked'");
        target.wechatBtn = Utils.castView(view, R.id.wechat_btn, "field 'wechatBtn'", TextView.class);
        view2131427590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the click method is bound to this view, so it gets no field and no type cast.
        view = Utils.findRequiredView(source, R.id.private_announce, "method 'onViewClicked'");
        view2131427512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiLoginActivity target = this.target;
        // A repeated unbind fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchLoginBtn = null;
        target.wechatBtn = null;

        // All three listeners are removed, including the one on the privacy view that has no
        // activity field.
        view2131427556.setOnClickListener(null);
        view2131427556 = null;
        view2131427590.setOnClickListener(null);
        view2131427590 = null;
        view2131427512.setOnClickListener(null);
        view2131427512 = null;
    }
}
