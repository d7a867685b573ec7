/*
 * Connects ParkPayActivity's annotated fields and click method to its views. The constructor finds
 * each view in source, assigns the matching field, and gives both buttons debounced listeners that
 * forward to onViewClicked. The button views are kept so unbind can detach the listeners and null
 * every field. The one-argument constructor uses the window's decor view, so it only works after
 * setContentView.
 */
package com.qk.depot.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.depot.R;

public class ParkPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here means the bindings were already released.
   */
  private ParkPayActivity target;

  /**
   * Holds the in_station_btn view so unbind can remove its click listener.
   */
  private View view7f0b00a3;

  /**
   * Holds the out_station_btn view for the same reason.
   */
  private View view7f0b00d9;

  @UiThread
  public ParkPayActivity_ViewBinding(ParkPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkPayActivity_ViewBinding(final ParkPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.in_station_btn, "field 'inStationBtn' and method 'onViewClicked'");
    target.inStationBtn = Utils.castView(view, R.id.in_station_btn, "field 'inStationBtn'", TextView.class);
    view7f0b00a3 = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly, so a fast double tap
    // starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_station_btn, "field 'outStationBtn' and method 'onViewClicked'");
    target.outStationBtn = Utils.castView(view, R.id.out_station_btn, "field 'outStationBtn'", TextView.class);
    view7f0b00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header gets no listener here; its left action is set in onCreate.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkPayActivity target = this.target;
    // A second unbind fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inStationBtn = null;
    target.outStationBtn = null;
    target.headerView = null;

    // Detaching the listeners drops their references to the activity, and the view references are
    // then released.
    view7f0b00a3.setOnClickListener(null);
    view7f0b00a3 = null;
    view7f0b00d9.setOnClickListener(null);
    view7f0b00d9 = null;
  }
}
