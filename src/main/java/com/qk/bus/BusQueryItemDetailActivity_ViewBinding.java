/*
 * Assigns the activity's @BindView fields from views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and each instance can be
 * unbound only once.
 */
package com.qk.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class BusQueryItemDetailActivity_ViewBinding implements Unbinder {
  private BusQueryItemDetailActivity target;

  @UiThread
  public BusQueryItemDetailActivity_ViewBinding(BusQueryItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusQueryItemDetailActivity_ViewBinding(BusQueryItemDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.startLocation = Utils.findRequiredViewAsType(source, R.id.start_location, "field 'startLocation'", TextView.class);
    target.endLocation = Utils.findRequiredViewAsType(source, R.id.end_location, "field 'endLocation'", TextView.class);
    target.timePlan = Utils.findRequiredViewAsType(source, R.id.time_plan, "field 'timePlan'", TextView.class);
    target.busStatus = Utils.findRequiredViewAsType(source, R.id.bus_status, "field 'busStatus'", TextView.class);
    target.nextBusIndex = Utils.findRequiredViewAsType(source, R.id.next_bus_index, "field 'nextBusIndex'", TextView.class);
    target.arrivePlan = Utils.findRequiredViewAsType(source, R.id.arrive_plan, "field 'arrivePlan'", TextView.class);
    target.nextStationDistance = Utils.findRequiredViewAsType(source, R.id.next_station_distance, "field 'nextStationDistance'", TextView.class);
    target.busStationRv = Utils.findRequiredViewAsType(source, R.id.bus_station_rv, "field 'busStationRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryItemDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no views after unbinding.
    target.headerView = null;
    target.startLocation = null;
    target.endLocation = null;
    target.timePlan = null;
    target.busStatus = null;
    target.nextBusIndex = null;
    target.arrivePlan = null;
    target.nextStationDistance = null;
    target.busStationRv = null;
  }
}
