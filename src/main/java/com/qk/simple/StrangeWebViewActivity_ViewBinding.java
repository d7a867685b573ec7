/*
 * Binds the header and content views of a StrangeWebViewActivity to its fields, and clears them
 * again. The one-argument constructor searches under the activity's window decor view. unbind
 * nulls both fields and may run only once per binding.
 */
package com.qk.simple;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class StrangeWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared there. Null afterwards marks the binding as
   * spent.
   */
  private StrangeWebViewActivity target;

  @UiThread
  public StrangeWebViewActivity_ViewBinding(StrangeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangeWebViewActivity_ViewBinding(StrangeWebViewActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.contentLayout = null;
  }
}
