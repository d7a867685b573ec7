/*
 * Binds the activity's header, list and refresh layout fields by id, and clears them in unbind,
 * which refuses a second call.
 */
package com.qk.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SysMsgListActivity_ViewBinding implements Unbinder {
  private SysMsgListActivity target;

  /**
   * Used by ButterKnife.bind(activity); it searches the window's decor view, so setContentView
   * must have run first.
   */
  @UiThread
  public SysMsgListActivity_ViewBinding(SysMsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMsgListActivity_ViewBinding(SysMsgListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.sysMsgRv = Utils.findRequiredViewAsType(source, R.id.sys_msg_rv, "field 'sysMsgRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeat call throws, then the fields are nulled to release
    // the views.
    this.target = null;

    target.headerView = null;
    target.sysMsgRv = null;
    target.refreshLayout = null;
  }
}
