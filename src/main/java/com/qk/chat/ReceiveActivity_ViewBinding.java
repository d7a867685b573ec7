/*
 * Binds a ReceiveActivity's views and its two button clicks. The constructor looks up the call tip
 * text, the refuse and receive text views and the avatar image by id, then stores them in the
 * activity's fields. Clicks on refuse and receive go through debouncing listeners to the
 * activity's onViewClicked. Call unbind at most once after construction: it clears those fields
 * and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.qk.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReceiveActivity_ViewBinding implements Unbinder {
  private ReceiveActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View refuseClickView;

  private View receiveClickView;

  @UiThread
  public ReceiveActivity_ViewBinding(ReceiveActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
    this.target = target;

    target.receivedCallTip = Utils.findRequiredViewAsType(source, R.id.received_call_tip, "field 'receivedCallTip'", TextView.class);
    View view;
    // The view is fetched once, then used both as the typed field and as the click source; the
    // message names both users of the id for the error thrown when it is missing.
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onViewClicked'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onViewClicked'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.friendAvatar = Utils.findRequiredViewAsType(source, R.id.friend_avatar, "field 'friendAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveActivity target = this.target;
    // Clearing target before any other cleanup makes a repeated unbind fail at once instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receivedCallTip = null;
    target.refuse = null;
    target.receive = null;
    target.friendAvatar = null;

    refuseClickView.setOnClickListener(null);
    refuseClickView = null;
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;
  }
}
