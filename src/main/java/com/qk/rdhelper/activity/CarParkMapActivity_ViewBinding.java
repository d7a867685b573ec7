/*
 * Binds CarParkMapActivity's back button and title fields, routes the back button's click to
 * onViewClicked, and undoes all of it in unbind. The single-argument constructor searches from the
 * window's decor view, so binding succeeds only after the content view is set.
 */
package com.qk.rdhelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.rdhelper.R;

public class CarParkMapActivity_ViewBinding implements Unbinder {
  private CarParkMapActivity target;

  private View view7f0b00bd;

  @UiThread
  public CarParkMapActivity_ViewBinding(CarParkMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarParkMapActivity_ViewBinding(final CarParkMapActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent; castView then throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    // Held so unbind can detach the click listener from this same view.
    view7f0b00bd = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarParkMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;

    // Detaching the listener means the view no longer keeps a reference back to the activity.
    view7f0b00bd.setOnClickListener(null);
    view7f0b00bd = null;
  }
}
