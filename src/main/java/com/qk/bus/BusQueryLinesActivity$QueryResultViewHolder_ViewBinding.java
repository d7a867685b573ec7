/*
 * Binds the three text views of one line-list row to the fields of a QueryResultViewHolder by
 * looking each up by id in the row view, and nulls them again in unbind.
 */
package com.qk.bus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BusQueryLinesActivity$QueryResultViewHolder_ViewBinding implements Unbinder {
  private BusQueryLinesActivity.QueryResultViewHolder target;

  @UiThread
  public BusQueryLinesActivity$QueryResultViewHolder_ViewBinding(BusQueryLinesActivity.QueryResultViewHolder target,
      View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, which fails at once if the row layout lacks
    // the id or holds a view of another type.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.directionTxt = Utils.findRequiredViewAsType(source, R.id.direction_txt, "field 'directionTxt'", TextView.class);
    target.distStationNum = Utils.findRequiredViewAsType(source, R.id.dist_station_num, "field 'distStationNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryLinesActivity.QueryResultViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.directionTxt = null;
    target.distStationNum = null;
  }
}
