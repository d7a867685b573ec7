/*
 * Connects the views of BindCardActivity's layout to its fields and sends clicks on five of them
 * to target.onViewClicked. Lookups run against the source view in declaration order. Each required
 * lookup throws if its id is missing, naming the field in the message. The clickable views are
 * also kept in this object's own fields, so unbind can still detach their listeners after the
 * activity's fields are cleared. One binder serves one bind and unbind cycle: target is set once
 * here and nulled in unbind.
 */
package com.qk.depot.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.depot.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private BindCardActivity target;

  /**
   * Kept apart from target.takeDriveCardBtn because unbind clears the activity's fields first and
   * still needs this view to remove its listener.
   */
  private View takeDriveCardBtnView;

  private View takeCarBtnView;

  private View nextBtnView;

  private View carColorEtView;

  private View carPlateColorEtView;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.drivingCardImg = Utils.findRequiredViewAsType(source, R.id.driving_card_img, "field 'drivingCardImg'", ImageView.class);
    // findRequiredView returns a plain View, and this field takes it as is. Fields that need a
    // concrete type go through castView, which throws on a type mismatch.
    view = Utils.findRequiredView(source, R.id.take_drive_card_btn, "field 'takeDriveCardBtn' and method 'onViewClicked'");
    target.takeDriveCardBtn = view;
    takeDriveCardBtnView = view;
    // The debouncing listener drops a click that arrives before the previous one is released on
    // the main thread, so a rapid double tap calls onViewClicked once. Every listener forwards the
    // clicked view, letting onViewClicked tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carImg = Utils.findRequiredViewAsType(source, R.id.car_img, "field 'carImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.take_car_btn, "field 'takeCarBtn' and method 'onViewClicked'");
    target.takeCarBtn = view;
    takeCarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveCardNumTxt = Utils.findRequiredViewAsType(source, R.id.drive_card_num_txt, "field 'driveCardNumTxt'", EditText.class);
    target.carPlateNoEt = Utils.findRequiredViewAsType(source, R.id.car_plate_no_et, "field 'carPlateNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveCardBg = Utils.findRequiredViewAsType(source, R.id.drive_card_bg, "field 'driveCardBg'", FrameLayout.class);
    target.carBg = Utils.findRequiredViewAsType(source, R.id.car_bg, "field 'carBg'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.car_color_et, "field 'carColorEt' and method 'onViewClicked'");
    target.carColorEt = Utils.castView(view, R.id.car_color_et, "field 'carColorEt'", EditText.class);
    carColorEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_plate_color_et, "field 'carPlateColorEt' and method 'onViewClicked'");
    target.carPlateColorEt = Utils.castView(view, R.id.car_plate_color_et, "field 'carPlateColorEt'", EditText.class);
    carPlateColorEtView = view;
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
    BindCardActivity target = this.target;
    // Throws on a second call. target is nulled before any field is cleared, so a repeated unbind
    // is always caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.drivingCardImg = null;
    target.takeDriveCardBtn = null;
    target.carImg = null;
    target.takeCarBtn = null;
    target.driveCardNumTxt = null;
    target.carPlateNoEt = null;
    target.nextBtn = null;
    target.driveCardBg = null;
    target.carBg = null;
    target.carColorEt = null;
    target.carPlateColorEt = null;

    // Each listener holds the final target parameter, so removing it stops the views from keeping
    // the activity reachable.
    takeDriveCardBtnView.setOnClickListener(null);
    takeDriveCardBtnView = null;
    takeCarBtnView.setOnClickListener(null);
    takeCarBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    carColorEtView.setOnClickListener(null);
    carColorEtView = null;
    carPlateColorEtView.setOnClickListener(null);
    carPlateColorEtView = null;
  }
}
