/*
 * Binds every view field of HotelManagerActivity to its layout view by id and clears them again on
 * unbind. ButterKnife.bind(this) in the activity's onCreate creates this class. Each id is looked
 * up and cast to the field's type; a missing view or a wrong type throws IllegalStateException,
 * with the quoted field description in the message.
 */
package com.qk.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class HotelManagerActivity_ViewBinding implements Unbinder {
  private HotelManagerActivity target;

  @UiThread
  public HotelManagerActivity_ViewBinding(HotelManagerActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelManagerActivity_ViewBinding(HotelManagerActivity target, View source) {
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
    HotelManagerActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that the check above catches a repeated unbind.
    this.target = null;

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
