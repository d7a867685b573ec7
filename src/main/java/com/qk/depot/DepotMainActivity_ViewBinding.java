/*
 * Finds the activity's header and two inspection buttons, stores them in its fields, and routes
 * clicks on both buttons to onViewClicked through debounced listeners. The button views are also
 * kept here so that unbind can remove their listeners; unbind clears everything and may run only
 * once.
 */
package com.qk.depot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class DepotMainActivity_ViewBinding implements Unbinder {
  private DepotMainActivity target;

  private View usuallyInspectionBtnView;

  private View outInspectionBtnView;

  @UiThread
  public DepotMainActivity_ViewBinding(DepotMainActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepotMainActivity_ViewBinding(final DepotMainActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // The same view serves as both field and click target, so it is looked up once, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.usually_inspection_btn, "field 'usuallyInspectionBtn' and method 'onViewClicked'");
    target.usuallyInspectionBtn = Utils.castView(view, R.id.usually_inspection_btn, "field 'usuallyInspectionBtn'", TextView.class);
    usuallyInspectionBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_inspection_btn, "field 'outInspectionBtn' and method 'onViewClicked'");
    target.outInspectionBtn = Utils.castView(view, R.id.out_inspection_btn, "field 'outInspectionBtn'", TextView.class);
    outInspectionBtnView = view;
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
    DepotMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.usuallyInspectionBtn = null;
    target.outInspectionBtn = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the released activity.
    usuallyInspectionBtnView.setOnClickListener(null);
    usuallyInspectionBtnView = null;
    outInspectionBtnView.setOnClickListener(null);
    outInspectionBtnView = null;
  }
}
