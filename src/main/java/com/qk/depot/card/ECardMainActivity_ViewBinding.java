/*
 * Binds the list activity's header, recycler view and refresh layout by id, throwing if any is
 * missing or of another type. It attaches no listeners; the activity sets those itself in
 * onCreate. unbind nulls the three fields and throws if called a second time.
 */
package com.qk.depot.card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.CustomRecyclerView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ECardMainActivity_ViewBinding implements Unbinder {
  private ECardMainActivity target;

  @UiThread
  public ECardMainActivity_ViewBinding(ECardMainActivity target) {
    // Uses the decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECardMainActivity_ViewBinding(ECardMainActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.depotBusRv = Utils.findRequiredViewAsType(source, R.id.depot_bus_rv, "field 'depotBusRv'", CustomRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECardMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.headerView = null;
    target.depotBusRv = null;
    target.refreshLayout = null;
  }
}
