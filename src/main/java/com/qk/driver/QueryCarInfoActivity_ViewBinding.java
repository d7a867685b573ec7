/*
 * Binds the views of QueryCarInfoActivity's layout to the activity's fields and sends clicks on
 * five of them to its onViewClicked(View). The constructor finds each view by id under a root view
 * and casts it into the activity's typed field. It keeps each clickable view in a private field
 * and attaches a debouncing click listener to it. unbind() reverses this: it nulls the activity's
 * fields, detaches the listeners and drops the kept views. It may run only once, because it clears
 * target before anything else and a second call throws.
 */
package com.qk.driver;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QueryCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private QueryCarInfoActivity target;

  /**
   * Each of these clickable views is kept only so unbind() can remove its click listener; views
   * that only fill a field are not kept.
   */
  private View view5ea;

  private View view51d;

  private View view197;

  private View view376;

  private View view170;

  @UiThread
  public QueryCarInfoActivity_ViewBinding(QueryCarInfoActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCarInfoActivity_ViewBinding(final QueryCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent; the description string names
    // the field and method that needed it, for that error message.
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    view5ea = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along because all five clickable views share this one
        // handler, which must tell them apart from its argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_title, "field 'navigateTitle' and method 'onViewClicked'");
    target.navigateTitle = Utils.castView(view, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view51d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_shorted_area, "field 'choseShortedArea' and method 'onViewClicked'");
    target.choseShortedArea = Utils.castView(view, R.id.chose_shorted_area, "field 'choseShortedArea'", TextView.class);
    view197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs have no click handler, so they are only looked up and cast, and no view
    // field keeps them.
    target.carIdInput = Utils.findRequiredViewAsType(source, R.id.car_id_input, "field 'carIdInput'", EditText.class);
    target.carFrameIdInput = Utils.findRequiredViewAsType(source, R.id.car_frame_id_input, "field 'carFrameIdInput'", EditText.class);
    target.engieeIdInput = Utils.findRequiredViewAsType(source, R.id.engiee_id_input, "field 'engieeIdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.protocol_cb, "field 'protocolCb' and method 'onViewClicked'");
    target.protocolCb = Utils.castView(view, R.id.protocol_cb, "field 'protocolCb'", CheckBox.class);
    view376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_query_btn, "field 'goQueryBtn' and method 'onViewClicked'");
    target.goQueryBtn = Utils.castView(view, R.id.go_query_btn, "field 'goQueryBtn'", TextView.class);
    view170 = view;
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
    QueryCarInfoActivity target = this.target;
    // Guards against a second unbind(); target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.choseShortedArea = null;
    target.carIdInput = null;
    target.carFrameIdInput = null;
    target.engieeIdInput = null;
    target.protocolCb = null;
    target.goQueryBtn = null;

    // Each listener captures target, so it is removed before the view reference is dropped to keep
    // the view from holding the activity.
    view5ea.setOnClickListener(null);
    view5ea = null;
    view51d.setOnClickListener(null);
    view51d = null;
    view197.setOnClickListener(null);
    view197 = null;
    view376.setOnClickListener(null);
    view376 = null;
    view170.setOnClickListener(null);
    view170 = null;
  }
}
