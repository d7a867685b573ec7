/*
 * Wires a HomeMainFragment to its layout. The constructor looks up each required child by id,
 * casts it to the field's type and stores it on the fragment. For six clickable views it also
 * installs a debounced listener that forwards to the fragment's onViewClicked. unbind reverses
 * this: it nulls every fragment field and detaches those six listeners, and it may run only once
 * per binding.
 */
package com.qk.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.HeaderView;

import ezy.ui.view.BannerView;

public class HomeMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private HomeMainFragment target;

  /**
   * Raw views kept only so that unbind can detach the click listeners installed on them.
   */
  private View emergencyEventLampView;

  private View warningEventLampView;

  private View searchBtnView;

  private View scanQrcodeBtnView;

  private View newSysMsgBtnView;

  private View merchantLoginTipTxtView;

  /**
   * Must run on the UI thread after the layout under source is inflated. findRequiredView throws
   * IllegalStateException if any id is absent, and castView throws if a view has an unexpected
   * type, so a layout change that drops or retypes one of these views fails here rather than
   * later.
   */
  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method only so they appear in the error
    // message when the view is missing.
    view = Utils.findRequiredView(source, R.id.emergency_event_lamp, "field 'emergencyEventLamp' and method 'onViewClicked'");
    target.emergencyEventLamp = Utils.castView(view, R.id.emergency_event_lamp, "field 'emergencyEventLamp'", ImageView.class);
    emergencyEventLampView = view;
    // Debouncing ignores further clicks until a reset posted to the main thread runs, so a quick
    // double tap reaches the fragment once. All six views share one onViewClicked, which must tell
    // them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warning_event_lamp, "field 'warningEventLamp' and method 'onViewClicked'");
    target.warningEventLamp = Utils.castView(view, R.id.warning_event_lamp, "field 'warningEventLamp'", ImageView.class);
    warningEventLampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.alarmRv = Utils.findRequiredViewAsType(source, R.id.alarm_rv, "field 'alarmRv'", RecyclerView.class);
    target.intelligentPark = Utils.findRequiredViewAsType(source, R.id.intelligent_park, "field 'intelligentPark'", RecyclerView.class);
    target.intelligentBus = Utils.findRequiredViewAsType(source, R.id.intelligent_bus, "field 'intelligentBus'", RecyclerView.class);
    target.merchantService = Utils.findRequiredViewAsType(source, R.id.merchant_service, "field 'merchantService'", RecyclerView.class);
    target.appLayout = Utils.findRequiredViewAsType(source, R.id.app_layout, "field 'appLayout'", LinearLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.homeHeadImg = Utils.findRequiredViewAsType(source, R.id.home_head_img, "field 'homeHeadImg'", ImageView.class);
    // locationBtn is stored uncast, so the layout may use any View subclass for it.
    target.locationBtn = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn'");
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
    target.safeOutTxt = Utils.findRequiredViewAsType(source, R.id.safe_out_txt, "field 'safeOutTxt'", TextView.class);
    target.carServiceTxt = Utils.findRequiredViewAsType(source, R.id.car_service_txt, "field 'carServiceTxt'", TextView.class);
    target.safeTravelTxt = Utils.findRequiredViewAsType(source, R.id.safe_travel_txt, "field 'safeTravelTxt'", TextView.class);
    target.businessServiceTxt = Utils.findRequiredViewAsType(source, R.id.business_service_txt, "field 'businessServiceTxt'", TextView.class);
    // scanQrcodeBtn is likewise kept uncast, and the same view object serves as both the fragment
    // field and the listener holder.
    view = Utils.findRequiredView(source, R.id.scan_qrcode_btn, "field 'scanQrcodeBtn' and method 'onViewClicked'");
    target.scanQrcodeBtn = view;
    scanQrcodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner, counter and user-number views are only located here; the fragment fills their
    // content.
    target.registerUserNum = Utils.findRequiredViewAsType(source, R.id.register_user_num, "field 'registerUserNum'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.sysMsgCount = Utils.findRequiredViewAsType(source, R.id.sys_msg_count, "field 'sysMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_sys_msg_btn, "field 'newSysMsgBtn' and method 'onViewClicked'");
    target.newSysMsgBtn = Utils.castView(view, R.id.new_sys_msg_btn, "field 'newSysMsgBtn'", RelativeLayout.class);
    newSysMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_login_tip_txt, "field 'merchantLoginTipTxt' and method 'onViewClicked'");
    target.merchantLoginTipTxt = Utils.castView(view, R.id.merchant_login_tip_txt, "field 'merchantLoginTipTxt'", TextView.class);
    merchantLoginTipTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. Afterwards the fragment must not touch its bound views, because every
   * field becomes null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view hierarchy without holding on to those
    // views.
    target.emergencyEventLamp = null;
    target.warningEventLamp = null;
    target.searchBtn = null;
    target.alarmRv = null;
    target.intelligentPark = null;
    target.intelligentBus = null;
    target.merchantService = null;
    target.appLayout = null;
    target.headerView = null;
    target.homeHeadImg = null;
    target.locationBtn = null;
    target.locationTxt = null;
    target.safeOutTxt = null;
    target.carServiceTxt = null;
    target.safeTravelTxt = null;
    target.businessServiceTxt = null;
    target.scanQrcodeBtn = null;
    target.registerUserNum = null;
    target.bannerView = null;
    target.sysMsgCount = null;
    target.newSysMsgBtn = null;
    target.merchantLoginTipTxt = null;

    // The listeners are removed too, since each captures the fragment and the views could
    // otherwise keep it reachable.
    emergencyEventLampView.setOnClickListener(null);
    emergencyEventLampView = null;
    warningEventLampView.setOnClickListener(null);
    warningEventLampView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    scanQrcodeBtnView.setOnClickListener(null);
    scanQrcodeBtnView = null;
    newSysMsgBtnView.setOnClickListener(null);
    newSysMsgBtnView = null;
    merchantLoginTipTxtView.setOnClickListener(null);
    merchantLoginTipTxtView = null;
  }
}
