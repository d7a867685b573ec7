/*
 * Binds the phone-login fragment's views to its fields and routes their clicks to it. The
 * constructor looks up the phone and code inputs and the code button. It keeps both clickable
 * views and gives each a listener that calls the fragment's onViewClicked. unbind reverses this
 * and may run only once.
 */
package com.qk.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.login.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  private View view7f0b0069;

  private View view7f0b0093;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails during binding if the layout lacks the id or the view has the wrong type,
    // and the quoted text names the field in that error.
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    target.valCodeInput = Utils.findRequiredViewAsType(source, R.id.val_code_input, "field 'valCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_val_code_btn, "field 'getValCodeBtn' and method 'onViewClicked'");
    target.getValCodeBtn = Utils.castView(view, R.id.get_val_code_btn, "field 'getValCodeBtn'", TextView.class);
    view7f0b0069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The login button gets only a listener and no field, so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view7f0b0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tellInput = null;
    target.valCodeInput = null;
    target.getValCodeBtn = null;

    view7f0b0069.setOnClickListener(null);
    view7f0b0069 = null;
    view7f0b0093.setOnClickListener(null);
    view7f0b0093 = null;
  }
}
