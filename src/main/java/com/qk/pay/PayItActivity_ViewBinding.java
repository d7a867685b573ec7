/*
 * Assigns the activity's bound view fields from views found by ID, and sets them to null again on
 * unbind. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each of the seventeen fields with Utils.findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type.
 */
package com.qk.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.auth.widget.VirtualKeyboardView;

public class PayItActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already cleared.
   */
  private PayItActivity target;

  @UiThread
  public PayItActivity_ViewBinding(PayItActivity target) {
    // Uses the whole window as the search root, so every ID must be in the layout set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayItActivity_ViewBinding(PayItActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tipTxt'", TextView.class);
    target.textAmount = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'textAmount'", TextView.class);
    target.imgPass1 = Utils.findRequiredViewAsType(source, R.id.img_pass1, "field 'imgPass1'", ImageView.class);
    target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.imgPass2 = Utils.findRequiredViewAsType(source, R.id.img_pass2, "field 'imgPass2'", ImageView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.imgPass3 = Utils.findRequiredViewAsType(source, R.id.img_pass3, "field 'imgPass3'", ImageView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.imgPass4 = Utils.findRequiredViewAsType(source, R.id.img_pass4, "field 'imgPass4'", ImageView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.imgPass5 = Utils.findRequiredViewAsType(source, R.id.img_pass5, "field 'imgPass5'", ImageView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.imgPass6 = Utils.findRequiredViewAsType(source, R.id.img_pass6, "field 'imgPass6'", ImageView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass6, "field 'tvPass6'", TextView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    target.virtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.keybord_view, "field 'virtualKeyboardView'", VirtualKeyboardView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayItActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.tipTxt = null;
    target.textAmount = null;
    target.imgPass1 = null;
    target.tvPass1 = null;
    target.imgPass2 = null;
    target.tvPass2 = null;
    target.imgPass3 = null;
    target.tvPass3 = null;
    target.imgPass4 = null;
    target.tvPass4 = null;
    target.imgPass5 = null;
    target.tvPass5 = null;
    target.imgPass6 = null;
    target.tvPass6 = null;
    target.passwordLayout = null;
    target.virtualKeyboardView = null;
    target.closeBtn = null;
  }
}
