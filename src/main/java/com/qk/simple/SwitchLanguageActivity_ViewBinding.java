/*
 * Connects SwitchLanguageActivity's fields to views found under a source view. It routes clicks on
 * the back button and on the right-hand text to the activity's onViewClicked. Each required lookup
 * fails if the id is absent or the view has another type. The two clickable views are kept so that
 * unbind can detach their listeners after nulling the activity's fields, and a second unbind
 * throws.
 */
package com.qk.simple;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
  private SwitchLanguageActivity target;

  /**
   * The back button, kept only so that unbind can remove its click listener.
   */
  private View view7f0b00ab;

  /**
   * The right-hand text that saves the language, kept for the same reason.
   */
  private View view7f0b00c7;

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLanguageActivity_ViewBinding(final SwitchLanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    view7f0b00ab = view;
    // A debouncing listener, so rapid repeated taps collapse into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_txt, "field 'rightTxt' and method 'onViewClicked'");
    target.rightTxt = Utils.castView(view, R.id.right_txt, "field 'rightTxt'", TextView.class);
    view7f0b00c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chineseRb = Utils.findRequiredViewAsType(source, R.id.chinese_rb, "field 'chineseRb'", RadioButton.class);
    target.englistRb = Utils.findRequiredViewAsType(source, R.id.englist_rb, "field 'englistRb'", RadioButton.class);
    target.frenchRb = Utils.findRequiredViewAsType(source, R.id.french_rb, "field 'frenchRb'", RadioButton.class);
    target.thaiRb = Utils.findRequiredViewAsType(source, R.id.thai_rb, "field 'thaiRb'", RadioButton.class);
    target.autoRb = Utils.findRequiredViewAsType(source, R.id.auto_rb, "field 'autoRb'", RadioButton.class);
    target.languageRg = Utils.findRequiredViewAsType(source, R.id.language_rg, "field 'languageRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLanguageActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views it
    // no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.rightTxt = null;
    target.chineseRb = null;
    target.englistRb = null;
    target.frenchRb = null;
    target.thaiRb = null;
    target.autoRb = null;
    target.languageRg = null;

    // Removing the listeners drops their captured reference to the activity, so these views stop
    // keeping it reachable.
    view7f0b00ab.setOnClickListener(null);
    view7f0b00ab = null;
    view7f0b00c7.setOnClickListener(null);
    view7f0b00c7 = null;
  }
}
