/*
 * Fills one message row's four fields from its item view by id, and nulls them again in unbind,
 * which throws if called a second time.
 */
package com.qk.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SysMsgListActivity$SysMsgListViewHolder_ViewBinding implements Unbinder {
  private SysMsgListActivity.SysMsgListViewHolder target;

  /**
   * Runs from the holder's constructor via ButterKnife.bind; a row layout lacking any of these ids
   * throws IllegalStateException here.
   */
  @UiThread
  public SysMsgListActivity$SysMsgListViewHolder_ViewBinding(SysMsgListActivity.SysMsgListViewHolder target,
      View source) {
    this.target = target;

    target.msgImg = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'msgImg'", ImageView.class);
    target.msgTitleTxt = Utils.findRequiredViewAsType(source, R.id.msg_title_txt, "field 'msgTitleTxt'", TextView.class);
    target.msgDescTxt = Utils.findRequiredViewAsType(source, R.id.msg_desc_txt, "field 'msgDescTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMsgListActivity.SysMsgListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check instead of
    // nulling the fields twice.
    this.target = null;

    target.msgImg = null;
    target.msgTitleTxt = null;
    target.msgDescTxt = null;
    target.timeTxt = null;
  }
}
