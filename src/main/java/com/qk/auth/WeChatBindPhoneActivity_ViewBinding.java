/*
 * Wires the login button in WeChatBindPhoneActivity to its onViewClicked method and removes that
 * wiring on unbind. The one-argument constructor uses the window's decor view as the root in which
 * to look up the button.
 */
package com.qk.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeChatBindPhoneActivity_ViewBinding implements Unbinder {
  private WeChatBindPhoneActivity target;

  private View loginBtnView;

  @UiThread
  public WeChatBindPhoneActivity_ViewBinding(WeChatBindPhoneActivity target) {
    // The decor view contains the whole content layout, so the lookup works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatBindPhoneActivity_ViewBinding(final WeChatBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, which
    // keeps a double tap from calling httpCommit twice.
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
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
