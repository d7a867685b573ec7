/*
 * Binds the fragment's text views and four buttons from the inflated source after the base class
 * binds its own views. Each button is stored twice: on the target and in a private field here, so
 * unbind can detach its listener. All four buttons send clicks to the one target.onViewClicked,
 * which has to tell them apart by the view it receives. unbind clears this class's bindings, then
 * the base ones, and throws if called a second time.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.rdhelper.R;

/**
 * Adds the picked-point views and the navigate and alarm-action buttons on top of the base map
 * bindings.
 */
public class RdHelperMainFragment_ViewBinding extends BaseMapFragment_ViewBinding {
  private RdHelperMainFragment target;

  private View navigateBtnView;

  private View cancelActionBtnView;

  private View handleImmediatelyBtnView;

  private View doneBtnView;

  @UiThread
  public RdHelperMainFragment_ViewBinding(final RdHelperMainFragment target, View source) {
    // The base map views are bound first and released last, in unbind.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so the layout must contain every id bound here.
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.distanceTime = Utils.findRequiredViewAsType(source, R.id.distance_time, "field 'distanceTime'", TextView.class);
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
    target.alarmType = Utils.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarmType'", TextView.class);
    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarmTime'", TextView.class);
    target.alarmContent = Utils.findRequiredViewAsType(source, R.id.alarm_content, "field 'alarmContent'", TextView.class);
    target.trafficJamPercent = Utils.findRequiredViewAsType(source, R.id.trafic_jam_percent, "field 'trafficJamPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.handle_immediately_btn, "field 'handleImmediatelyBtn' and method 'onViewClicked'");
    target.handleImmediatelyBtn = Utils.castView(view, R.id.handle_immediately_btn, "field 'handleImmediatelyBtn'", TextView.class);
    handleImmediatelyBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_action_btn, "field 'cancelActionBtn' and method 'onViewClicked'");
    target.cancelActionBtn = Utils.castView(view, R.id.cancel_action_btn, "field 'cancelActionBtn'", TextView.class);
    cancelActionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_btn, "field 'navigateBtn' and method 'onViewClicked'");
    // navigateBtn is kept as a plain View, so unlike the other three buttons it needs no cast.
    target.navigateBtn = view;
    navigateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and nulled first, so a second unbind hits the null check and throws.
    RdHelperMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceTxt = null;
    target.distanceTime = null;
    target.locationTxt = null;
    target.alarmType = null;
    target.alarmTime = null;
    target.alarmContent = null;
    target.trafficJamPercent = null;
    target.handleImmediatelyBtn = null;
    target.doneBtn = null;
    target.cancelActionBtn = null;
    target.navigateBtn = null;

    // Removing the listeners drops the references their anonymous classes hold to target, so the
    // views no longer keep the fragment reachable.
    handleImmediatelyBtnView.setOnClickListener(null);
    handleImmediatelyBtnView = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
    cancelActionBtnView.setOnClickListener(null);
    cancelActionBtnView = null;
    navigateBtnView.setOnClickListener(null);
    navigateBtnView = null;

    super.unbind();
  }
}
