/*
 * Binds the four views of one query-result row (type icon, name, area and time) into a holder's
 * fields when the holder is built, and sets them back to null on unbind.
 */
package com.qk.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BusQueryResultActivity$QueryResultViewHolder_ViewBinding implements Unbinder {
  private BusQueryResultActivity.QueryResultViewHolder target;

  @UiThread
  public BusQueryResultActivity$QueryResultViewHolder_ViewBinding(
      BusQueryResultActivity.QueryResultViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id or the view has another type,
    // so a layout change shows up here rather than later as a null field.
    target.typeImg = Utils.findRequiredViewAsType(source, R.id.type_img, "field 'typeImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.areaTxt = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'areaTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusQueryResultActivity.QueryResultViewHolder target = this.target;
    // Unbind works only once: this.target is nulled on the next line, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeImg = null;
    target.nameTxt = null;
    target.areaTxt = null;
    target.timeTxt = null;
  }
}
