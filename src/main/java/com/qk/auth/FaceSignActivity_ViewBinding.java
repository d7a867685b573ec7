/*
 * Connects a FaceSignActivity to its views. The constructor fills headerView, fragmentContent,
 * commitBtn and elderTipTxt from a root view and sends debounced commit-button clicks to
 * onViewClicked; unbind undoes both steps once.
 */
package com.qk.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

public class FaceSignActivity_ViewBinding implements Unbinder {
  private FaceSignActivity target;

  private View view2131427421;

  @UiThread
  public FaceSignActivity_ViewBinding(FaceSignActivity target) {
    // Uses the window's decor view as the root, so it must be called after setContentView or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceSignActivity_ViewBinding(final FaceSignActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    // Kept so unbind can remove the listener from the commit button.
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.elderTipTxt = Utils.findRequiredViewAsType(source, R.id.elder_tip_txt, "field 'elderTipTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceSignActivity target = this.target;
    // The target is cleared before its fields, so this check rejects any later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.fragmentContent = null;
    target.commitBtn = null;
    target.elderTipTxt = null;

    view2131427421.setOnClickListener(null);
    view2131427421 = null;
  }
}
