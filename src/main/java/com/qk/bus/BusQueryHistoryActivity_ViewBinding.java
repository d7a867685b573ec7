/*
 * Connects BusQueryHistoryActivity's view fields and click handler to its inflated layout, and
 * later undoes that link. The constructor looks up each required view by id and casts it to the
 * field's type. For the five clickable views it installs a DebouncingOnClickListener that forwards
 * to onViewClicked, which switches on the view id. Those clickable views are also kept in private
 * fields so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.qk.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.AwesomeView;

public class BusQueryHistoryActivity_ViewBinding implements Unbinder {
  private BusQueryHistoryActivity target;

  private View busQueryBtnView;

  private View switchTaizhouBtnView;

  private View switchLocationBtnView;

  private View moreBtnView;

  private View clearHistoryBtnView;

  @UiThread
  public BusQueryHistoryActivity_ViewBinding(BusQueryHistoryActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusQueryHistoryActivity_ViewBinding(final BusQueryHistoryActivity target, View source) {
    this.target = target;

    View view;
    // busQueryBtn is a plain View field, so it needs no cast. The other buttons go through
    // castView, which fails if the layout's view has a different type.
    view = Utils.findRequiredView(source, R.id.bus_query_btn, "field 'busQueryBtn' and method 'onViewClicked'");
    target.busQueryBtn = view;
    busQueryBtnView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and drops
    // further clicks until the current one has been posted through, so a rapid double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container and the scroll view take no clicks, so only their fields are set.
    target.historyContainer = Utils.findRequiredViewAsType(source, R.id.history_container, "field 'historyContainer'", LinearLayout.class);
    target.busQueryScrollLayout = Utils.findRequiredViewAsType(source, R.id.bus_query_scroll_layout, "field 'busQueryScrollLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onViewClicked'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'", ImageView.class);
    clearHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_taizhou_btn, "field 'switchTaizhouBtn' and method 'onViewClicked'");
    target.switchTaizhouBtn = Utils.castView(view, R.id.switch_taizhou_btn, "field 'switchTaizhouBtn'", TextView.class);
    switchTaizhouBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_location_btn, "field 'switchLocationBtn' and method 'onViewClicked'");
    target.switchLocationBtn = Utils.castView(view, R.id.switch_location_btn, "field 'switchLocationBtn'", AwesomeView.class);
    switchLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", AwesomeView.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryHistoryActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busQueryBtn = null;
    target.historyContainer = null;
    target.busQueryScrollLayout = null;
    target.clearHistoryBtn = null;
    target.switchTaizhouBtn = null;
    target.switchLocationBtn = null;
    target.moreBtn = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // activity.
    busQueryBtnView.setOnClickListener(null);
    busQueryBtnView = null;
    clearHistoryBtnView.setOnClickListener(null);
    clearHistoryBtnView = null;
    switchTaizhouBtnView.setOnClickListener(null);
    switchTaizhouBtnView = null;
    switchLocationBtnView.setOnClickListener(null);
    switchLocationBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
  }
}
