/*
 * Binds seven views of the record query layout to DriverRecordFragment's fields. Clicks on four of
 * them go to onViewClicked: the two tip buttons, the code image and the query button. There is
 * only a constructor that takes a source view; the fragment passes its rootView, so the search
 * covers just that tree. Each required lookup throws with the field name if the id is missing, and
 * castView throws if the view is not the declared type.
 */
package com.qk.driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set once here and nulled on unbind; the null is how a repeated unbind is detected.
   */
  private DriverRecordFragment target;

  private View driverIdTipView;

  private View recordIdTipView;

  private View validateCodeButtonView;

  private View queryDriverRecordView;

  @UiThread
  public DriverRecordFragment_ViewBinding(DriverRecordFragment target, View source) {
    this.target = target;

    View view;
    target.driverIdInput = Utils.findRequiredViewAsType(source, R.id.driver_id_input, "field 'driverIdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.driver_id_tip, "field 'driverIdTip' and method 'onViewClicked'");
    target.driverIdTip = Utils.castView(view, R.id.driver_id_tip, "field 'driverIdTip'", ImageButton.class);
    driverIdTipView = view;
    // Debouncing drops a click that comes before the previous one is released, so a fast double
    // tap on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordIdInput = Utils.findRequiredViewAsType(source, R.id.record_id_input, "field 'recordIdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.record_id_tip, "field 'recordIdTip' and method 'onViewClicked'");
    target.recordIdTip = Utils.castView(view, R.id.record_id_tip, "field 'recordIdTip'", ImageButton.class);
    recordIdTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.validateCodeInput = Utils.findRequiredViewAsType(source, R.id.validate_code_input, "field 'validateCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.validate_code_button, "field 'validateCodeButton' and method 'onViewClicked'");
    target.validateCodeButton = Utils.castView(view, R.id.validate_code_button, "field 'validateCodeButton'", ImageView.class);
    validateCodeButtonView = view;
    // Taps on the code image reach onViewClicked, which makes a new validation code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_driver_record, "field 'queryDriverRecord' and method 'onViewClicked'");
    target.queryDriverRecord = Utils.castView(view, R.id.query_driver_record, "field 'queryDriverRecord'", Button.class);
    queryDriverRecordView = view;
    // A click on the query button runs validateData in the fragment.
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
    DriverRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverIdInput = null;
    target.driverIdTip = null;
    target.recordIdInput = null;
    target.recordIdTip = null;
    target.validateCodeInput = null;
    target.validateCodeButton = null;
    target.queryDriverRecord = null;

    // Listeners are detached through the views kept here, since the fragment's fields were just
    // cleared. The listeners hold target, so this also lets go of the fragment.
    driverIdTipView.setOnClickListener(null);
    driverIdTipView = null;
    recordIdTipView.setOnClickListener(null);
    recordIdTipView = null;
    validateCodeButtonView.setOnClickListener(null);
    validateCodeButtonView = null;
    queryDriverRecordView.setOnClickListener(null);
    queryDriverRecordView = null;
  }
}
