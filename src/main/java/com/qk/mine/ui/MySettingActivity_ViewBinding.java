/*
 * Fills the settings activity's two view fields from its layout and clears them again on unbind.
 * When no root is passed, lookups start from the window's decor view.
 */
package com.qk.mine.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.mine.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws rather than leaving a null field when the id is absent or the view has a
    // different type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw on the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.headerView = null;
    target.itemContent = null;
  }
}
