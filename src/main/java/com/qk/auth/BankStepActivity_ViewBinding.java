/*
 * Wires BankStepActivity's nextBtn and mainPager to views found by ID under a source view, and
 * routes next-button clicks to onViewClicked through a DebouncingOnClickListener. unbind clears
 * those fields and the listener, and may run only once.
 */
package com.qk.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.CustomViewPager;

public class BankStepActivity_ViewBinding implements Unbinder {
  private BankStepActivity target;

  private View nextBtnView;

  @UiThread
  public BankStepActivity_ViewBinding(BankStepActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankStepActivity_ViewBinding(final BankStepActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an ID is absent, so the layout must contain both next_btn and
    // main_pager.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankStepActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.mainPager = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
