/*
 * Binds SetPayPasswordFragment's view fields to the views inside an inflated layout, and unbinds
 * them again. The constructor looks up each id in the source view and assigns the result to the
 * matching field of the target. findRequiredViewAsType throws if the id is missing or the view has
 * another type; the quoted field name goes into that error message. unbind sets every bound field
 * back to null and can succeed only once per binding.
 */
package com.qk.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.auth.widget.VirtualKeyboardView;

public class SetPayPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to record that the bindings were already cleared.
   */
  private SetPayPasswordFragment target;

  @UiThread
  public SetPayPasswordFragment_ViewBinding(SetPayPasswordFragment target, View source) {
    this.target = target;

    // Every bound field is assigned here before the fragment uses it in initView, since
    // ButterKnife.bind runs first in onCreateView.
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tipTxt'", TextView.class);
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
    target.virtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.keybord_view, "field 'virtualKeyboardView'", VirtualKeyboardView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordFragment target = this.target;
    // A second unbind call on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Nulling the fields releases the fragment's references to the old view hierarchy; any use of
    // them after this gives a NullPointerException.
    target.tipTxt = null;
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
    target.virtualKeyboardView = null;
    target.passwordLayout = null;
    target.resetBtn = null;
  }
}
