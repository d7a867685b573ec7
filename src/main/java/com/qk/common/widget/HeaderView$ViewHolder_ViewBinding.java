/*
 * Fills each @BindView field of a HeaderView.ViewHolder by looking up its id under the source
 * view, and implements Unbinder to clear those fields again. Utils.findRequiredViewAsType and
 * findRequiredView throw if an id is missing under source or the view has the wrong type, and they
 * name the field from the quoted text. Any id absent from the inflated layout therefore fails at
 * construction. The ten ids here must stay in step with the annotations on ViewHolder, and
 * unbind() must null the same ten fields.
 */
package com.qk.common.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qk.common.R;

public class HeaderView$ViewHolder_ViewBinding implements Unbinder {
  private HeaderView.ViewHolder target;

  @UiThread
  public HeaderView$ViewHolder_ViewBinding(HeaderView.ViewHolder target, View source) {
    this.target = target;

    target.mNavigateBackBtn = Utils.findRequiredViewAsType(source, R.id.navigate_back_btn, "field 'mNavigateBackBtn'", ImageView.class);
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.mRightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'mRightTxt'", TextView.class);
    // Fields declared as plain View use findRequiredView, which does no type cast.
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
    target.mNavigateSearchInput = Utils.findRequiredViewAsType(source, R.id.navigate_search_input, "field 'mNavigateSearchInput'", EditText.class);
    target.mRightBtn = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn'");
    target.titleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.toolBarSpaceView = Utils.findRequiredView(source, R.id.tool_bar_space_view, "field 'toolBarSpaceView'");
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.headerLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headerLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderView.ViewHolder target = this.target;
    // Unbinding works only once: target is nulled before the fields are cleared, so a second
    // unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the views even if the holder object itself is still
    // referenced.
    target.mNavigateBackBtn = null;
    target.mNavigateTitle = null;
    target.mRightTxt = null;
    target.mShadowView = null;
    target.mNavigateSearchInput = null;
    target.mRightBtn = null;
    target.titleLayout = null;
    target.toolBarSpaceView = null;
    target.mRightImg = null;
    target.headerLayout = null;
  }
}
