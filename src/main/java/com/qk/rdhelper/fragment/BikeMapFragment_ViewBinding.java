/*
 * Extends the base map binding with the bike station header views and a click route from
 * scan_code_for_bike to onViewClicked. The base constructor runs first and binds the shared map
 * views. unbind clears this class's fields and listener before calling the base unbind.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.rdhelper.R;

public class BikeMapFragment_ViewBinding extends BaseMapFragment_ViewBinding {
  private BikeMapFragment target;

  private View scanCodeForBikeView;

  @UiThread
  public BikeMapFragment_ViewBinding(final BikeMapFragment target, View source) {
    super(target, source);

    // Kept in its own field because the base class's target is private.
    this.target = target;

    View view;
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
    target.borrowLeft = Utils.findRequiredViewAsType(source, R.id.borrow_left, "field 'borrowLeft'", TextView.class);
    target.canReturn = Utils.findRequiredViewAsType(source, R.id.can_return, "field 'canReturn'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    // Required lookup: the layout must contain scan_code_for_bike or binding throws.
    view = Utils.findRequiredView(source, R.id.scan_code_for_bike, "field 'scanCodeForBike' and method 'onViewClicked'");
    target.scanCodeForBike = Utils.castView(view, R.id.scan_code_for_bike, "field 'scanCodeForBike'", TextView.class);
    scanCodeForBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Its own null check throws on a second unbind before super.unbind is reached.
   */
  @Override
  public void unbind() {
    BikeMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTxt = null;
    target.borrowLeft = null;
    target.canReturn = null;
    target.distanceTxt = null;
    target.scanCodeForBike = null;

    // Detaches the listener; showPopArea may already have replaced it with its own, and that one
    // is removed too.
    scanCodeForBikeView.setOnClickListener(null);
    scanCodeForBikeView = null;

    // Called last, satisfying the base's CallSuper, so the shared map views are cleared too.
    super.unbind();
  }
}
