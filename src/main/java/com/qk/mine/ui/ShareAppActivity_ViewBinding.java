/*
 * Binds the share screen's four view fields and routes share-button clicks to onViewClicked, then
 * undoes both on unbind. Lookups start from the decor view unless another root is passed, and a
 * missing or wrongly typed view raises an exception. The button's View is kept in its own field so
 * its listener can still be removed after the target's fields are cleared.
 */
package com.qk.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.mine.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  private View shareBtnView;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(final ShareAppActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicatorTxt = Utils.findRequiredViewAsType(source, R.id.indicator_txt, "field 'indicatorTxt'", TextView.class);
    View view;
    // Looked up as a plain View first, because the same view serves both the field cast below and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    shareBtnView = view;
    // The debouncing listener ignores clicks in quick succession, so a fast double tap does not
    // start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAppActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.viewPager = null;
    target.indicatorTxt = null;
    target.shareBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
