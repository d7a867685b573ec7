/*
 * Fills BaseMapFragment's view fields from an inflated layout and routes clicks on six of those
 * views to the fragment's mapControll method. The constructor looks each view up by id. Required
 * lookups throw if the id is missing or the type does not match, while optional or plain lookups
 * leave the field null. The binding keeps its own references to the six clickable views, so unbind
 * can still detach their listeners after it has nulled the fragment's fields. Build one binding
 * per view hierarchy and call unbind at most once.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qk.common.widget.ImageCheckBox;
import com.qk.rdhelper.R;

public class BaseMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private BaseMapFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still reach this view after
   * target.dataRefreshBtn is nulled. The other five view fields follow the same pattern.
   */
  private View dataRefreshBtnView2131427403;

  private View goMyPointBtnView2131427543;

  private View condSwitchView2131427426;

  private View condSwitchImgView2131427427;

  private View loadDataErrorTipView2131427540;

  private View switchTaizhouBtnView2131427579;

  @UiThread
  public BaseMapFragment_ViewBinding(final BaseMapFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without bmapView fails here with an exception instead of later
    // with a null map.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // Plain findViewById with no type check; both header and footer stay null if the layout lacks
    // them.
    target.mapFootView = source.findViewById(R.id.map_foot_view);
    target.mapHeaderView = source.findViewById(R.id.map_header_view);
    // Optional lookups return null when the id is absent, so layouts without a list still bind.
    target.listRv = Utils.findOptionalViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.listLayout = Utils.findOptionalViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.data_refresh_btn, "field 'dataRefreshBtn' and method 'mapControll'");
    target.dataRefreshBtn = view;
    dataRefreshBtnView2131427403 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. All six clickable views call
    // the same mapControll, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_my_point_btn, "field 'goMyPointBtn' and method 'mapControll'");
    target.goMyPointBtn = view;
    goMyPointBtnView2131427543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cond_switch, "field 'condSwitch' and method 'mapControll'");
    target.condSwitch = view;
    condSwitchView2131427426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    target.dataRefreshImg = Utils.findRequiredViewAsType(source, R.id.data_refresh_img, "field 'dataRefreshImg'", ImageView.class);
    target.goMyPointImg = Utils.findRequiredViewAsType(source, R.id.go_my_point_img, "field 'goMyPointImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cond_switch_img, "field 'condSwitchImg' and method 'mapControll'");
    // castView checks that the found view really is an ImageCheckBox and throws otherwise.
    target.condSwitchImg = Utils.castView(view, R.id.cond_switch_img, "field 'condSwitchImg'", ImageCheckBox.class);
    condSwitchImgView2131427427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_data_error_tip, "field 'loadDataErrorTip' and method 'mapControll'");
    target.loadDataErrorTip = Utils.castView(view, R.id.load_data_error_tip, "field 'loadDataErrorTip'", TextView.class);
    loadDataErrorTipView2131427540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_taizhou_btn, "field 'switchTaizhouBtn' and method 'mapControll'");
    target.switchTaizhouBtn = Utils.castView(view, R.id.switch_taizhou_btn, "field 'switchTaizhouBtn'", TextView.class);
    switchTaizhouBtnView2131427579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapControll(p0);
      }
    });
    // Optional, so listSwitchBtn is null in layouts that lack list_switch_btn.
    target.listSwitchBtn = Utils.findOptionalViewAsType(source, R.id.list_switch_btn, "field 'listSwitchBtn'", ImageCheckBox.class);
  }

  /**
   * CallSuper makes subclass bindings call this too; BikeMapFragment_ViewBinding does so after
   * clearing its own fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mapFootView = null;
    target.mapHeaderView = null;
    target.listRv = null;
    target.listLayout = null;
    target.dataRefreshBtn = null;
    target.goMyPointBtn = null;
    target.condSwitch = null;
    target.dataRefreshImg = null;
    target.goMyPointImg = null;
    target.condSwitchImg = null;
    target.loadDataErrorTip = null;
    target.switchTaizhouBtn = null;
    target.listSwitchBtn = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment captured as
    // target.
    dataRefreshBtnView2131427403.setOnClickListener(null);
    dataRefreshBtnView2131427403 = null;
    goMyPointBtnView2131427543.setOnClickListener(null);
    goMyPointBtnView2131427543 = null;
    condSwitchView2131427426.setOnClickListener(null);
    condSwitchView2131427426 = null;
    condSwitchImgView2131427427.setOnClickListener(null);
    condSwitchImgView2131427427 = null;
    loadDataErrorTipView2131427540.setOnClickListener(null);
    loadDataErrorTipView2131427540 = null;
    switchTaizhouBtnView2131427579.setOnClickListener(null);
    switchTaizhouBtnView2131427579 = null;
  }
}
