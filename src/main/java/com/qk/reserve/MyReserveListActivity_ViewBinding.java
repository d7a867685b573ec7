/*
 * Connects MyReserveListActivity to its layout. The constructor looks up the back button, title,
 * right-hand text, reserve list and refresh layout under a root view and writes them into the
 * activity's fields. Clicks on the back button and the right-hand text are routed to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package com.qk.reserve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReserveListActivity_ViewBinding implements Unbinder {
  private MyReserveListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button; viewE0e does the same for
   * the right-hand text.
   */
  private View viewFd7;

  private View viewE0e;

  @UiThread
  public MyReserveListActivity_ViewBinding(MyReserveListActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReserveListActivity_ViewBinding(final MyReserveListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    viewFd7 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onViewClicked'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    viewE0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reserveListRv = Utils.findRequiredViewAsType(source, R.id.reserve_list, "field 'reserveListRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReserveListActivity target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.rightTxt = null;
    target.reserveListRv = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous listeners' hold on the old activity.
    viewFd7.setOnClickListener(null);
    viewFd7 = null;
    viewE0e.setOnClickListener(null);
    viewE0e = null;
  }
}
