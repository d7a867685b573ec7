/*
 * ButterKnife binding for RegisterFragment. The constructor looks up each view in source and
 * stores it in the fragment's field. For clickable views it also installs a debouncing listener
 * that forwards to onViewClicked. The five clickable views are kept here as well, so unbind can
 * detach their listeners. unbind clears the fragment's fields and may run only once.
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

import com.qk.common.widget.AwesomeView;
import com.qk.login.R;

/**
 * Binds nine fields of the registration fragment. The five clickable views go to the same
 * onViewClicked, which dispatches by view id.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Each of these five fields holds one clickable view, so that unbind can remove its listener.
   */
  private View view7f0b008a;

  private View view7f0b005f;

  private View view7f0b00c8;

  private View view7f0b006e;

  private View view7f0b0069;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the exception message names the field.
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", EditText.class);
    target.inviteCodeInput = Utils.findRequiredViewAsType(source, R.id.invite_code_input, "field 'inviteCodeInput'", EditText.class);
    // Views with a click handler are fetched with findRequiredView and castView in two steps. This
    // keeps the untyped view, which is stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.invite_unit_input, "field 'inviteUnitInput' and method 'onViewClicked'");
    target.inviteUnitInput = Utils.castView(view, R.id.invite_unit_input, "field 'inviteUnitInput'", TextView.class);
    view7f0b008a = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap on these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_chose_btn, "field 'delChoseBtn' and method 'onViewClicked'");
    target.delChoseBtn = Utils.castView(view, R.id.del_chose_btn, "field 'delChoseBtn'", AwesomeView.class);
    view7f0b005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    view7f0b00c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.valCodeInput = Utils.findRequiredViewAsType(source, R.id.val_code_input, "field 'valCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goto_login_btn, "field 'gotoLoginBtn' and method 'onViewClicked'");
    target.gotoLoginBtn = Utils.castView(view, R.id.goto_login_btn, "field 'gotoLoginBtn'", TextView.class);
    view7f0b006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_val_code_btn, "field 'getValCodeBtn' and method 'onViewClicked'");
    target.getValCodeBtn = Utils.castView(view, R.id.get_val_code_btn, "field 'getValCodeBtn'", TextView.class);
    view7f0b0069 = view;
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
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment must call unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the fragment does not keep views from a destroyed layout.
    target.tellInput = null;
    target.pwdInput = null;
    target.inviteCodeInput = null;
    target.inviteUnitInput = null;
    target.delChoseBtn = null;
    target.registerBtn = null;
    target.valCodeInput = null;
    target.gotoLoginBtn = null;
    target.getValCodeBtn = null;

    // Listeners are removed from the stored views because the anonymous classes capture the
    // fragment, and a remaining listener would keep a reference to it.
    view7f0b008a.setOnClickListener(null);
    view7f0b008a = null;
    view7f0b005f.setOnClickListener(null);
    view7f0b005f = null;
    view7f0b00c8.setOnClickListener(null);
    view7f0b00c8 = null;
    view7f0b006e.setOnClickListener(null);
    view7f0b006e = null;
    view7f0b0069.setOnClickListener(null);
    view7f0b0069 = null;
  }
}
