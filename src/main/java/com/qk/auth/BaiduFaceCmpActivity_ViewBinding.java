/*
 * Wires BaiduFaceCmpActivity's two image views, result text, commit button and header view to
 * views found by ID under a source view. Commit-button clicks go to onViewClicked through a
 * DebouncingOnClickListener. unbind nulls every bound field, removes the click listener, and may
 * run only once.
 */
package com.qk.auth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class BaiduFaceCmpActivity_ViewBinding implements Unbinder {
  private BaiduFaceCmpActivity target;

  private View commitBtnView;

  @UiThread
  public BaiduFaceCmpActivity_ViewBinding(BaiduFaceCmpActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduFaceCmpActivity_ViewBinding(final BaiduFaceCmpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its ID is missing from the layout or the view has a different type.
    target.aImg = Utils.findRequiredViewAsType(source, R.id.a_img, "field 'aImg'", ImageView.class);
    target.bImg = Utils.findRequiredViewAsType(source, R.id.b_img, "field 'bImg'", ImageView.class);
    target.resultTxt = Utils.findRequiredViewAsType(source, R.id.result_txt, "field 'resultTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduFaceCmpActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aImg = null;
    target.bImg = null;
    target.resultTxt = null;
    target.commitBtn = null;
    target.headerView = null;

    // The view is kept in its own field so the listener can still be removed after the activity's
    // fields are nulled.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
