/*
 * Connects the form activity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id and stores it in the activity's field. For the three
 * buttons it also attaches a listener that forwards to onViewClicked, and keeps those button views
 * here so unbind can detach the listeners later. unbind clears the activity's fields and the
 * listeners, and may be called only once.
 */
package com.qk.depot.card;

import android.view.View;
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

public class ECarCardActivity_ViewBinding implements Unbinder {
  private ECarCardActivity target;

  private View cameraCardView;

  private View cameraPlateView;

  private View confirmView;

  @UiThread
  public ECarCardActivity_ViewBinding(ECarCardActivity target) {
    // The one-argument form searches from the window's decor view, so views anywhere in the
    // activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECarCardActivity_ViewBinding(final ECarCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.carCardNoEt = Utils.findRequiredViewAsType(source, R.id.car_card_no_et, "field 'carCardNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.camera_card_btn, "field 'cameraCardBtn' and method 'onViewClicked'");
    target.cameraCardBtn = Utils.castView(view, R.id.camera_card_btn, "field 'cameraCardBtn'", AwesomeView.class);
    cameraCardView = view;
    // Butterknife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carPlateNoEt = Utils.findRequiredViewAsType(source, R.id.car_plate_no_et, "field 'carPlateNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.camera_plate_btn, "field 'cameraPlateBtn' and method 'onViewClicked'");
    target.cameraPlateBtn = Utils.castView(view, R.id.camera_plate_btn, "field 'cameraPlateBtn'", AwesomeView.class);
    cameraPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmView = view;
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
    ECarCardActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.carCardNoEt = null;
    target.cameraCardBtn = null;
    target.carPlateNoEt = null;
    target.cameraPlateBtn = null;
    target.confirmBtn = null;

    // The listeners capture target, so removing them from the saved views drops the last reference
    // this binding holds to the activity.
    cameraCardView.setOnClickListener(null);
    cameraCardView = null;
    cameraPlateView.setOnClickListener(null);
    cameraPlateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
