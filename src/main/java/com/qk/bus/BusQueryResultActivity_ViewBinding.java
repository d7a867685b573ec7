/*
 * Binds the search screen's header, history containers, clear button, result list and refresh
 * layout into the activity's fields, and routes the clear button's clicks to onViewClicked. unbind
 * reverses both and may run only once.
 */
package com.qk.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusQueryResultActivity_ViewBinding implements Unbinder {
  private BusQueryResultActivity target;

  /**
   * Keeps the clicked view so unbind can take its listener off again.
   */
  private View view7f0b0059;

  @UiThread
  public BusQueryResultActivity_ViewBinding(BusQueryResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusQueryResultActivity_ViewBinding(final BusQueryResultActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so castView checks the type of the
    // same view that gets the listener.
    view = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onViewClicked'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'", ImageView.class);
    view7f0b0059 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyContainerResult = Utils.findRequiredViewAsType(source, R.id.history_container_result, "field 'historyContainerResult'", LinearLayout.class);
    target.queryResultListRv = Utils.findRequiredViewAsType(source, R.id.query_result_list_rv, "field 'queryResultListRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryResultActivity target = this.target;
    // A second unbind throws, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.historyContainer = null;
    target.clearHistoryBtn = null;
    target.historyContainerResult = null;
    target.queryResultListRv = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference to the activity, and nulling the field
    // marks the binding as cleared.
    view7f0b0059.setOnClickListener(null);
    view7f0b0059 = null;
  }
}
