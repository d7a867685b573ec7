/*
 * Binds the password-login fragment's two inputs and two buttons to its fields. Clicks on the
 * forgot-password and login buttons go to the fragment's onViewClicked. The two clickable views
 * are kept so unbind can remove their listeners. unbind may run only once, and after it the
 * fragment's bound fields are null.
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

public class PwdLoginFragment_ViewBinding implements Unbinder {
  private PwdLoginFragment target;

  private View view7f0b0067;

  private View view7f0b0093;

  @UiThread
  public PwdLoginFragment_ViewBinding(final PwdLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here, and the quoted text names the field in
    // the error.
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_btn, "field 'forgetPwdBtn' and method 'onViewClicked'");
    target.forgetPwdBtn = Utils.castView(view, R.id.forget_pwd_btn, "field 'forgetPwdBtn'", TextView.class);
    view7f0b0067 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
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
    PwdLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tellInput = null;
    target.pwdInput = null;
    target.forgetPwdBtn = null;
    target.loginBtn = null;

    // Removing the listeners ends the views' hold on the fragment, which they had through the
    // anonymous listeners.
    view7f0b0067.setOnClickListener(null);
    view7f0b0067 = null;
    view7f0b0093.setOnClickListener(null);
    view7f0b0093 = null;
  }
}
