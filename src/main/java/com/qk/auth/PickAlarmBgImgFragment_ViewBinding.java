/*
 * Binds the fragment's three view fields from the inflated layout and sends camera_btn clicks to
 * onViewClicked. unbind later clears the fields and the click listener so the views no longer
 * reach the fragment.
 */
package com.qk.auth;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PickAlarmBgImgFragment_ViewBinding implements Unbinder {
  private PickAlarmBgImgFragment target;

  private View cameraBtnView;

  @UiThread
  public PickAlarmBgImgFragment_ViewBinding(final PickAlarmBgImgFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or has another type, naming the field in the message.
    target.alarmImgIv = Utils.findRequiredViewAsType(source, R.id.alarm_img_iv, "field 'alarmImgIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onViewClicked'");
    target.cameraBtn = view;
    cameraBtnView = view;
    // Debounced so a click that comes right after another does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAlarmBgImgFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmImgIv = null;
    target.cameraBtn = null;
    target.tipLayout = null;

    // Dropping the listener stops the button from holding a reference to the fragment.
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
  }
}
