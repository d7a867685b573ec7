/*
 * Wires WeChatBindPhoneFragment's three view fields and the code button's click handler, and
 * undoes both in unbind. The constructor finds each view under the given root and fails if a view
 * is absent or of the wrong type. The button is kept in view2a78 so that unbind can drop its
 * listener.
 */
package com.qk.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeChatBindPhoneFragment_ViewBinding implements Unbinder {
  private WeChatBindPhoneFragment target;

  private View view2a78;

  @UiThread
  public WeChatBindPhoneFragment_ViewBinding(final WeChatBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    target.valCodeInput = Utils.findRequiredViewAsType(source, R.id.val_code_input, "field 'valCodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_val_code_btn, "field 'getValCodeBtn' and method 'onViewClicked'");
    target.getValCodeBtn = Utils.castView(view, R.id.get_val_code_btn, "field 'getValCodeBtn'", TextView.class);
    view2a78 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // onViewClicked runs.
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
    WeChatBindPhoneFragment target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tellInput = null;
    target.valCodeInput = null;
    target.getValCodeBtn = null;

    view2a78.setOnClickListener(null);
    view2a78 = null;
  }
}
