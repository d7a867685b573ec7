/*
 * Connects the pay screen's fields to views in its layout and routes clicks on the three method
 * rows and the next button to onViewClicked. The constructor looks up each required view by ID and
 * casts it, failing when a view is missing, and keeps the clickable views so unbind can detach
 * their listeners. unbind clears every field and listener and may run only once.
 */
package com.evlevia.a110.wxapi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.pay.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View wxPayBtnView;
  private View icbcPayBtnView;
  private View nextBtnView;
  private View goldenCoinPayBtnView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.wxPayCb = Utils.findRequiredViewAsType(source, R.id.wx_pay_cb, "field 'wxPayCb'", CheckBox.class);
    // Clickable views are found uncast first because the same View is both cast into the field and
    // kept here so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.wx_pay_btn, "field 'wxPayBtn' and method 'onViewClicked'");
    target.wxPayBtn = Utils.castView(view, R.id.wx_pay_btn, "field 'wxPayBtn'", LinearLayout.class);
    wxPayBtnView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.icbcPayCb = Utils.findRequiredViewAsType(source, R.id.icbc_pay_cb, "field 'icbcPayCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.icbc_pay_btn, "field 'icbcPayBtn' and method 'onViewClicked'");
    target.icbcPayBtn = Utils.castView(view, R.id.icbc_pay_btn, "field 'icbcPayBtn'", LinearLayout.class);
    icbcPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goldenCoinPayCb = Utils.findRequiredViewAsType(source, R.id.golden_coin_pay_cb, "field 'goldenCoinPayCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.golden_coin_pay_btn, "field 'goldenCoinPayBtn' and method 'onViewClicked'");
    target.goldenCoinPayBtn = Utils.castView(view, R.id.golden_coin_pay_btn, "field 'goldenCoinPayBtn'", LinearLayout.class);
    goldenCoinPayBtnView = view;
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
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because target is set to null just below and that null marks the
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.headerView = null;
    target.orderName = null;
    target.orderMoney = null;
    target.wxPayCb = null;
    target.wxPayBtn = null;
    target.icbcPayCb = null;
    target.icbcPayBtn = null;
    target.nextBtn = null;
    target.goldenCoinPayCb = null;
    target.goldenCoinPayBtn = null;

    // Each listener holds the target activity, so removing them stops the views from keeping it
    // reachable.
    wxPayBtnView.setOnClickListener(null);
    wxPayBtnView = null;
    icbcPayBtnView.setOnClickListener(null);
    icbcPayBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    goldenCoinPayBtnView.setOnClickListener(null);
    goldenCoinPayBtnView = null;
  }
}
