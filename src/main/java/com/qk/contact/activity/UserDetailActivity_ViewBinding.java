/*
 * Connects UserDetailActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id and assigns it to the activity. For the phone text, the note
 * row and the send button, it also keeps a private reference and installs a listener that forwards
 * to onViewClicked. unbind reverses this: it clears the activity's fields and removes those three
 * listeners, and it may run only once.
 */
package com.qk.contact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;
import com.qk.contact.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  private View phoneTxtView;

  private View noteLayoutView;

  private View sendMsgBtnView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing from the layout or the view has the
    // wrong type, rather than leaving a null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", ImageView.class);
    target.originalNameTxt = Utils.findRequiredViewAsType(source, R.id.original_name_txt, "field 'originalNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt' and method 'onViewClicked'");
    target.phoneTxt = Utils.castView(view, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
    phoneTxtView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nickNameTxt = Utils.findRequiredViewAsType(source, R.id.nick_name_txt, "field 'nickNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onViewClicked'");
    target.noteLayout = Utils.castView(view, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    noteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn' and method 'onViewClicked'");
    target.sendMsgBtn = view;
    sendMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.avatarView = null;
    target.originalNameTxt = null;
    target.phoneTxt = null;
    target.nickNameTxt = null;
    target.noteLayout = null;
    target.sendMsgBtn = null;

    // Listeners are removed so the views stop holding the activity through the anonymous listener
    // classes.
    phoneTxtView.setOnClickListener(null);
    phoneTxtView = null;
    noteLayoutView.setOnClickListener(null);
    noteLayoutView = null;
    sendMsgBtnView.setOnClickListener(null);
    sendMsgBtnView = null;
  }
}
