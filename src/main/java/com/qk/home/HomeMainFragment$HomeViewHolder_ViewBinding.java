package com.qk.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeMainFragment$HomeViewHolder_ViewBinding implements Unbinder {
  private HomeMainFragment.HomeViewHolder target;

  @UiThread
  public HomeMainFragment$HomeViewHolder_ViewBinding(HomeMainFragment.HomeViewHolder target,
      View source) {
    this.target = target;

    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemMsgCount = Utils.findRequiredViewAsType(source, R.id.item_msg_count, "field 'itemMsgCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment.HomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemTitle = null;
    target.itemMsgCount = null;
  }
}
