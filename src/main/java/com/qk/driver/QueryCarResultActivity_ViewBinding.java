/*
 * Binds the views of QueryCarResultActivity's layout to the activity's fields. Only the back
 * button gets a click listener, which calls the activity's no-argument onViewClicked(). unbind()
 * nulls the activity's fields and removes that listener. It can run only once, since it clears
 * target first and throws on a repeat.
 */
package com.qk.driver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QueryCarResultActivity_ViewBinding implements Unbinder {
  private QueryCarResultActivity target;

  /**
   * The back button is kept here so unbind() can remove its listener; the text views need no such
   * reference.
   */
  private View view5ea;

  @UiThread
  public QueryCarResultActivity_ViewBinding(QueryCarResultActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCarResultActivity_ViewBinding(final QueryCarResultActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws when the id is missing; the string names the field and method that needed
    // it, for the error message.
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    view5ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // These views carry no click handling, so one typed lookup per field is enough and nothing
    // else is kept for unbind().
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.carIdTxt = Utils.findRequiredViewAsType(source, R.id.car_id_txt, "field 'carIdTxt'", TextView.class);
    target.carBrandTxt = Utils.findRequiredViewAsType(source, R.id.car_brand_txt, "field 'carBrandTxt'", TextView.class);
    target.carCategoryTxt = Utils.findRequiredViewAsType(source, R.id.car_category_txt, "field 'carCategoryTxt'", TextView.class);
    target.nonHandleTxt = Utils.findRequiredViewAsType(source, R.id.non_handle_txt, "field 'nonHandleTxt'", TextView.class);
    target.publishMoneyTxt = Utils.findRequiredViewAsType(source, R.id.publish_money_txt, "field 'publishMoneyTxt'", TextView.class);
    target.reduceScoreTxt = Utils.findRequiredViewAsType(source, R.id.reduce_score_txt, "field 'reduceScoreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryCarResultActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.carIdTxt = null;
    target.carBrandTxt = null;
    target.carCategoryTxt = null;
    target.nonHandleTxt = null;
    target.publishMoneyTxt = null;
    target.reduceScoreTxt = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    view5ea.setOnClickListener(null);
    view5ea = null;
  }
}
