/*
 * Binds the two buttons of DriverMainActivity to its fields and routes their clicks to
 * onViewClicked through debouncing listeners. These drop a repeat click that arrives before the
 * previous one is released. unbind clears the fields first, then detaches the listeners through
 * the views kept here, since the activity's fields are already null by then.
 */
package com.qk.driver;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverMainActivity_ViewBinding implements Unbinder {
  private DriverMainActivity target;

  private View driverRecordBtnView;

  private View driverQueryBtnView;

  @UiThread
  public DriverMainActivity_ViewBinding(DriverMainActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverMainActivity_ViewBinding(final DriverMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.driver_record, "field 'driverRecord' and method 'onViewClicked'");
    target.driverRecord = Utils.castView(view, R.id.driver_record, "field 'driverRecord'", Button.class);
    driverRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_query, "field 'driverQuery' and method 'onViewClicked'");
    target.driverQuery = Utils.castView(view, R.id.driver_query, "field 'driverQuery'", Button.class);
    driverQueryBtnView = view;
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
    DriverMainActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverRecord = null;
    target.driverQuery = null;

    // The listeners capture target, so removing them stops the buttons from keeping the activity
    // reachable.
    driverRecordBtnView.setOnClickListener(null);
    driverRecordBtnView = null;
    driverQueryBtnView.setOnClickListener(null);
    driverQueryBtnView = null;
  }
}
