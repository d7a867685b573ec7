/*
 * Connects the fragment's eight view fields to the views with the matching ids inside the inflated
 * layout, and clears them again on unbind. Each lookup fails with an exception if the view is
 * missing or has the wrong type, so the layout must hold all eight ids.
 */
package com.qk.hotel.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.hotel.R;

public class MyHotelFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is noticed.
   */
  private MyHotelFragment target;

  @UiThread
  public MyHotelFragment_ViewBinding(MyHotelFragment target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headView'", HeaderView.class);
    target.zjBtn = Utils.findRequiredViewAsType(source, R.id.hotel_mag_zj_btn, "field 'zjBtn'", TextView.class);
    target.kjBtn = Utils.findRequiredViewAsType(source, R.id.hotel_mag_kj_btn, "field 'kjBtn'", TextView.class);
    target.blockBtn = Utils.findRequiredViewAsType(source, R.id.hotel_mag_sd_btn, "field 'blockBtn'", TextView.class);
    target.preOrderLayout = Utils.findRequiredViewAsType(source, R.id.hotel_preorder_playout, "field 'preOrderLayout'", LinearLayout.class);
    target.preOrderListView = Utils.findRequiredViewAsType(source, R.id.hotel_preorder_listview, "field 'preOrderListView'", ListView.class);
    target.floorLayout = Utils.findRequiredViewAsType(source, R.id.hotel_floor_room_layout, "field 'floorLayout'", LinearLayout.class);
    target.fllorCurentDayInfo = Utils.findRequiredViewAsType(source, R.id.hotel_current_roomstate_txt, "field 'fllorCurentDayInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHotelFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views of a layout that is no
    // longer used.
    target.headView = null;
    target.zjBtn = null;
    target.kjBtn = null;
    target.blockBtn = null;
    target.preOrderLayout = null;
    target.preOrderListView = null;
    target.floorLayout = null;
    target.fllorCurentDayInfo = null;
  }
}
