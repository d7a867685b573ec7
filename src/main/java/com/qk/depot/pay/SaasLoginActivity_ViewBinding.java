/*
 * Connects SaasLoginActivity's annotated fields and click handler to the views in its layout, and
 * disconnects them again. The constructor looks up both inputs and the login button under the
 * given root and routes button clicks to onViewClicked. unbind nulls those fields and removes the
 * listener, and it may run only once.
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

import com.qk.depot.R;

public class SaasLoginActivity_ViewBinding implements Unbinder {
  private SaasLoginActivity target;

  private View loginBtnView;

  @UiThread
  public SaasLoginActivity_ViewBinding(SaasLoginActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaasLoginActivity_ViewBinding(final SaasLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", EditText.class);
    // The login button is looked up once and then used both for the loginBtn field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaasLoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tellInput = null;
    target.pwdInput = null;
    target.loginBtn = null;

    // Removing the listener drops the listener's reference to the activity, and the stored view is
    // needed here because the activity field was just nulled.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
