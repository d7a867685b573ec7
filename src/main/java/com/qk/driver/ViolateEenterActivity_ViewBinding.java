/*
 * Binds ViolateEenterActivity's query button to its field and sends clicks on it to the activity's
 * no-argument onViewClicked(). unbind() nulls the field and removes the listener. It may be called
 * once only, since a second call finds target null and throws.
 */
package com.qk.driver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViolateEenterActivity_ViewBinding implements Unbinder {
  private ViolateEenterActivity target;

  /**
   * The query button is kept so unbind() can detach its click listener.
   */
  private View view170;

  @UiThread
  public ViolateEenterActivity_ViewBinding(ViolateEenterActivity target) {
    // Looks the button up from the window's decor view, which requires the layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolateEenterActivity_ViewBinding(final ViolateEenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_query_btn, "field 'goQueryBtn' and method 'onViewClicked'");
    target.goQueryBtn = Utils.castView(view, R.id.go_query_btn, "field 'goQueryBtn'", TextView.class);
    view170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener drops rapid repeat taps, so a double tap starts the next screen
        // only once.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolateEenterActivity target = this.target;
    // Detects a repeated unbind(), because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goQueryBtn = null;

    view170.setOnClickListener(null);
    view170 = null;
  }
}
