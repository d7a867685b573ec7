/*
 * Binds the splash activity's header and time views by id when constructed, and clears them again
 * on unbind.
 */
package com.qk.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class SplashMainActivity_ViewBinding implements Unbinder {
  private SplashMainActivity target;

  @UiThread
  public SplashMainActivity_ViewBinding(SplashMainActivity target) {
    // Looks up views under the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashMainActivity_ViewBinding(SplashMainActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or the view is not of the given type; the quoted name appears
    // in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'timeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashMainActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.timeTxt = null;
  }
}
