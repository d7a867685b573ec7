/*
 * Binds VehicleMgListActivity's title bar, refresh layout and list views to its fields, and routes
 * clicks on the back button, right text and reserve button to onViewClicked. The constructor looks
 * up each view by id and fails if a required one is absent. It keeps the three clickable views so
 * unbind can detach their listeners. unbind nulls the fields and listeners and may be called only
 * once.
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

public class VehicleMgListActivity_ViewBinding implements Unbinder {
  private VehicleMgListActivity target;

  private View navigateBackBtnView;

  private View rightTxtView;

  private View reserveBtnView;

  @UiThread
  public VehicleMgListActivity_ViewBinding(VehicleMgListActivity target) {
    // With no explicit root, the window's decor view is searched, so this form works only after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleMgListActivity_ViewBinding(final VehicleMgListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the exception thrown when this id
    // is not found under source.
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    navigateBackBtnView = view;
    // Each debouncing listener forwards the clicked view itself, so onViewClicked tells the three
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onViewClicked'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vehicleListRv = Utils.findRequiredViewAsType(source, R.id.vehicle_list, "field 'vehicleListRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.reserve_btn, "field 'reserveBtn' and method 'onViewClicked'");
    target.reserveBtn = Utils.castView(view, R.id.reserve_btn, "field 'reserveBtn'", TextView.class);
    reserveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleMgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.rightTxt = null;
    target.vehicleListRv = null;
    target.refreshLayout = null;
    target.reserveBtn = null;

    // Clearing the listeners drops their reference to the activity, which each one holds through
    // target.
    navigateBackBtnView.setOnClickListener(null);
    navigateBackBtnView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;
  }
}
