/*
 * Connects the views of one list row to the fields of a QueryResultViewHolder, then clears them
 * again. The constructor finds each view in source by id and assigns it to the holder, and unbind
 * sets those fields back to null.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.rdhelper.R;

public class BaseMapFragment$QueryResultViewHolder_ViewBinding implements Unbinder {
  private BaseMapFragment.QueryResultViewHolder target;

  @UiThread
  public BaseMapFragment$QueryResultViewHolder_ViewBinding(
      BaseMapFragment.QueryResultViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not a TextView; the
    // quoted field name appears in that error.
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'addressTxt'", TextView.class);
    target.navigateToThere = Utils.findRequiredView(source, R.id.navigate_to_there, "field 'navigateToThere'");
    target.parkRemains = Utils.findRequiredViewAsType(source, R.id.park_remains, "field 'parkRemains'", TextView.class);
    target.parkOpenTime = Utils.findRequiredViewAsType(source, R.id.park_open_time, "field 'parkOpenTime'", TextView.class);
    target.parkNeedPay = Utils.findRequiredViewAsType(source, R.id.park_need_pay, "field 'parkNeedPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment.QueryResultViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationName = null;
    target.addressTxt = null;
    target.navigateToThere = null;
    target.parkRemains = null;
    target.parkOpenTime = null;
    target.parkNeedPay = null;
  }
}
