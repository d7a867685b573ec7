/*
 * Connects the fragment's annotated fields to views in an inflated hierarchy and routes clicks on
 * both capture buttons to onViewClicked through debouncing listeners. The constructor does the
 * binding and unbind reverses it; unbind may be called only once, and a second call throws.
 */
package com.qk.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IDCardDetectFragment_ViewBinding implements Unbinder {
  private IDCardDetectFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's fields have been cleared.
   */
  private View idCardForegroundBtnView;

  private View idCardBackgroundBtnView;

  @UiThread
  public IDCardDetectFragment_ViewBinding(final IDCardDetectFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the description
    // string names the field in that error.
    target.idCardForegroundImg = Utils.findRequiredViewAsType(source, R.id.id_card_foreground_img, "field 'idCardForegroundImg'", ImageView.class);
    target.idCardBackgroundImg = Utils.findRequiredViewAsType(source, R.id.id_card_background_img, "field 'idCardBackgroundImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", EditText.class);
    target.idcardTxt = Utils.findRequiredViewAsType(source, R.id.idcard_txt, "field 'idcardTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_card_foreground_btn, "field 'idCardForegroundBtn' and method 'onViewClicked'");
    target.idCardForegroundBtn = Utils.castView(view, R.id.id_card_foreground_btn, "field 'idCardForegroundBtn'", FrameLayout.class);
    idCardForegroundBtnView = view;
    // Debouncing ignores rapid repeat taps, so a double tap does not launch the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_background_btn, "field 'idCardBackgroundBtn' and method 'onViewClicked'");
    target.idCardBackgroundBtn = Utils.castView(view, R.id.id_card_background_btn, "field 'idCardBackgroundBtn'", FrameLayout.class);
    idCardBackgroundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardTxtLayout = Utils.findRequiredView(source, R.id.idcard_txt_layout, "field 'idcardTxtLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardDetectFragment target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardForegroundImg = null;
    target.idCardBackgroundImg = null;
    target.nameTxt = null;
    target.idcardTxt = null;
    target.idCardForegroundBtn = null;
    target.idCardBackgroundBtn = null;
    target.idcardTxtLayout = null;

    // Listeners are removed so the buttons no longer reference the fragment.
    idCardForegroundBtnView.setOnClickListener(null);
    idCardForegroundBtnView = null;
    idCardBackgroundBtnView.setOnClickListener(null);
    idCardBackgroundBtnView = null;
  }
}
