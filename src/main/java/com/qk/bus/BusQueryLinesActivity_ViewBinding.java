/*
 * Binds the activity's header, list and refresh layout fields by id, searching either its window's
 * decor view or a given root, and nulls them again on unbind, which can succeed only once.
 */
package com.qk.bus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusQueryLinesActivity_ViewBinding implements Unbinder {
  private BusQueryLinesActivity target;

  @UiThread
  public BusQueryLinesActivity_ViewBinding(BusQueryLinesActivity target) {
    // This form searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusQueryLinesActivity_ViewBinding(BusQueryLinesActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.queryResultListRv = Utils.findRequiredViewAsType(source, R.id.bus_station_rv, "field 'queryResultListRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryLinesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind throws instead of repeating the
    // work.
    this.target = null;

    target.headerView = null;
    target.queryResultListRv = null;
    target.refreshLayout = null;
  }
}
