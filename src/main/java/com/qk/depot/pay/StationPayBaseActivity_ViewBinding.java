/*
 * Binds StationPayBaseActivity's header, plate input, camera button and confirm button from the
 * layout. Both buttons send their clicks to one handler, onViewClicked(View), which gets the
 * clicked view so it can branch on the view id. unbind reverses this: it clears the target's four
 * fields, then removes both click listeners through the views kept in cameraBtnView and
 * confirmBtnView. Calling unbind twice throws.
 */
package com.qk.depot.pay;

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

public class StationPayBaseActivity_ViewBinding implements Unbinder {
  private StationPayBaseActivity target;

  /**
   * Kept only so unbind can remove the camera button's listener after the target's fields are
   * nulled.
   */
  private View cameraBtnView;

  private View confirmBtnView;

  @UiThread
  public StationPayBaseActivity_ViewBinding(StationPayBaseActivity target) {
    // Uses the decor view as the lookup root, which requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationPayBaseActivity_ViewBinding(final StationPayBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.carPlateNoEt = Utils.findRequiredViewAsType(source, R.id.car_plate_no_et, "field 'carPlateNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onViewClicked'");
    target.cameraBtn = Utils.castView(view, R.id.camera_btn, "field 'cameraBtn'", AwesomeView.class);
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared handler tell the camera button from the confirm button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the camera button; only the view passed in differs.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StationPayBaseActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.carPlateNoEt = null;
    target.cameraBtn = null;
    target.confirmBtn = null;

    // Listeners are removed through the stored views because the target's button fields were
    // nulled just above.
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
