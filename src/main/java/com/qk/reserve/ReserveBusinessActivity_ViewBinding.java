/*
 * Connects ReserveBusinessActivity to its layout. The constructor finds the title, the vehicle
 * name, the type and date rows with their texts, and the three inputs under a root view, and
 * writes them into the activity's fields. Clicks on the back button, type row, date row and commit
 * button all go to onViewClicked. The four clickable views are kept so unbind can detach their
 * listeners; unbind clears every bound field and may run only once.
 */
package com.qk.reserve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReserveBusinessActivity_ViewBinding implements Unbinder {
  private ReserveBusinessActivity target;

  private View viewFd7;

  private View view3bd;

  private View view850;

  private View view4a6;

  @UiThread
  public ReserveBusinessActivity_ViewBinding(ReserveBusinessActivity target) {
    // Without a root, the decor view is searched, so this must run after setContentView, as the
    // activity's onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveBusinessActivity_ViewBinding(final ReserveBusinessActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is missing from the layout, and the quoted
    // description names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
    target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
    viewFd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.vehicleNameTxt = Utils.findRequiredViewAsType(source, R.id.vehicle_name_txt, "field 'vehicleNameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reserve_type, "field 'reserveType' and method 'onViewClicked'");
    target.reserveType = Utils.castView(view, R.id.reserve_type, "field 'reserveType'", LinearLayout.class);
    view3bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_time, "field 'reserveTime' and method 'onViewClicked'");
    target.reserveTime = Utils.castView(view, R.id.reserve_time, "field 'reserveTime'", LinearLayout.class);
    view850 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // a double tap on the date row starts one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reserveTypeTxt = Utils.findRequiredViewAsType(source, R.id.reserve_type_txt, "field 'reserveTypeTxt'", TextView.class);
    target.reserveTimeTxt = Utils.findRequiredViewAsType(source, R.id.reserve_time_txt, "field 'reserveTimeTxt'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.idCardNumInput = Utils.findRequiredViewAsType(source, R.id.id_card_num_input, "field 'idCardNumInput'", EditText.class);
    target.tellInput = Utils.findRequiredViewAsType(source, R.id.tell_input, "field 'tellInput'", EditText.class);
    // The commit button has no field, only a click target, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onViewClicked'");
    view4a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveBusinessActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateBackBtn = null;
    target.navigateTitle = null;
    target.vehicleNameTxt = null;
    target.reserveType = null;
    target.reserveTime = null;
    target.reserveTypeTxt = null;
    target.reserveTimeTxt = null;
    target.nameInput = null;
    target.idCardNumInput = null;
    target.tellInput = null;

    // Detaching the listeners stops these views from keeping the finished activity reachable.
    viewFd7.setOnClickListener(null);
    viewFd7 = null;
    view3bd.setOnClickListener(null);
    view3bd = null;
    view850.setOnClickListener(null);
    view850 = null;
    view4a6.setOnClickListener(null);
    view4a6 = null;
  }
}
