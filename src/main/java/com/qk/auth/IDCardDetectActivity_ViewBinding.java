/*
 * Connects IDCardDetectActivity's header, fragment container and commit button to their ids, and
 * routes commit clicks through a DebouncingOnClickListener into onViewClicked(View). If a required
 * view is missing, findRequiredView throws. unbind undoes all of this exactly once.
 */
package com.qk.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class IDCardDetectActivity_ViewBinding implements Unbinder {
    private IDCardDetectActivity target;

    /**
     * The commit button is kept here so unbind can remove its listener.
     */
    private View view2131427421;

    @UiThread
    public IDCardDetectActivity_ViewBinding(IDCardDetectActivity target) {
        // The window's decor view is used as the root, so the layout must already be set, as the
        // activity does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IDCardDetectActivity_ViewBinding(final IDCardDetectActivity target, View source) {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
        target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
        view2131427421 = view;
        // The debouncing listener drops repeated clicks that come too close together, so one tap
        // gives one httpCommit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCardDetectActivity target = this.target;
        // A second unbind throws; target is cleared first so later calls can detect this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.fragmentContent = null;
        target.commitBtn = null;

        // Removing the listener keeps the button from holding a reference to the activity.
        view2131427421.setOnClickListener(null);
        view2131427421 = null;
    }
}
