/*
 * Binds a vehicle list row's text view from the row's root view into the holder, and clears it
 * again on unbind. Because the first unbind nulls the target reference, a second unbind call
 * throws.
 */
package com.qk.reserve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VehicleMgListActivity$VehicleViewHolder_ViewBinding implements Unbinder {
  private VehicleMgListActivity.VehicleViewHolder target;

  @UiThread
  public VehicleMgListActivity$VehicleViewHolder_ViewBinding(
      VehicleMgListActivity.VehicleViewHolder target, View source) {
    this.target = target;

    target.vehicleMgTxt = Utils.findRequiredViewAsType(source, R.id.vehicle_mg_txt, "field 'vehicleMgTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleMgListActivity.VehicleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleMgTxt = null;
  }
}
