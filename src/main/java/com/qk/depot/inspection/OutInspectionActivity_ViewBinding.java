/*
 * Binds OutInspectionActivity's fields to views found under its window's decor view, and wires the
 * next and camera buttons to target.onClick through debouncing listeners. unbind reverses this
 * once: it nulls every bound field and removes both listeners, and a second call throws.
 */
package com.qk.depot.inspection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;

public class OutInspectionActivity_ViewBinding implements Unbinder {
  private OutInspectionActivity target;

  /**
   * Kept so unbind can detach the button listeners after the target's fields are cleared.
   */
  private View nextBtnView;

  private View cameraBtnView;

  @UiThread
  public OutInspectionActivity_ViewBinding(OutInspectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutInspectionActivity_ViewBinding(final OutInspectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type raises an error naming the
    // field given in the quoted text.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.mAllPassedCb = Utils.findRequiredViewAsType(source, R.id.all_passed_cb, "field 'mAllPassedCb'", CheckBox.class);
    target.mPersonNumEt = Utils.findRequiredViewAsType(source, R.id.person_num_et, "field 'mPersonNumEt'", EditText.class);
    target.mChildrenNumEt = Utils.findRequiredViewAsType(source, R.id.children_num_et, "field 'mChildrenNumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous one is done, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'mCameraBtn' and method 'onClick'");
    target.mCameraBtn = Utils.castView(view, R.id.camera_btn, "field 'mCameraBtn'", AwesomeView.class);
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCarPlateNoEt = Utils.findRequiredViewAsType(source, R.id.car_plate_no_et, "field 'mCarPlateNoEt'", EditText.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutInspectionActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mAllPassedCb = null;
    target.mPersonNumEt = null;
    target.mChildrenNumEt = null;
    target.mNextBtn = null;
    target.mCameraBtn = null;
    target.mCarPlateNoEt = null;
    target.mContentLayout = null;

    // Removing the listeners drops their references to the activity held by the views.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
  }
}
