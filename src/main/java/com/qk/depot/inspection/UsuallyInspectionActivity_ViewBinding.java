/*
 * Binds UsuallyInspectionActivity's fields to views under its window's decor view and routes the
 * next and camera buttons to target.onClick through debouncing listeners. unbind works once: it
 * nulls each bound field and detaches both listeners, and calling it again throws.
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

public class UsuallyInspectionActivity_ViewBinding implements Unbinder {
  private UsuallyInspectionActivity target;

  /**
   * Kept so unbind can remove the button listeners once the target's fields are nulled.
   */
  private View nextBtnView;

  private View cameraBtnView;

  @UiThread
  public UsuallyInspectionActivity_ViewBinding(UsuallyInspectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsuallyInspectionActivity_ViewBinding(final UsuallyInspectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type raises an error naming the quoted
    // field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.mAllPassedCb = Utils.findRequiredViewAsType(source, R.id.all_passed_cb, "field 'mAllPassedCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous one finishes, so a
    // fast double tap calls onClick once.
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
    UsuallyInspectionActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.mAllPassedCb = null;
    target.mNextBtn = null;
    target.mCameraBtn = null;
    target.mCarPlateNoEt = null;
    target.mContentLayout = null;

    // Detaching the listeners drops the views' references back to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
  }
}
