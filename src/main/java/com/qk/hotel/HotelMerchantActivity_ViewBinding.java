package com.qk.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.CustomViewPager;

public class HotelMerchantActivity_ViewBinding implements Unbinder {
  private HotelMerchantActivity target;

  private View roomServiceBtnView;

  private View reportBtnView;

  private View settingBtnView;

  @UiThread
  public HotelMerchantActivity_ViewBinding(HotelMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelMerchantActivity_ViewBinding(final HotelMerchantActivity target, View source) {
    this.target = target;

    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", CustomViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.room_service_btn, "field 'roomServiceBtn' and method 'onViewClicked'");
    target.roomServiceBtn = Utils.castView(view, R.id.room_service_btn, "field 'roomServiceBtn'", RelativeLayout.class);
    roomServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onViewClicked'");
    target.reportBtn = Utils.castView(view, R.id.report_btn, "field 'reportBtn'", RelativeLayout.class);
    reportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", RelativeLayout.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hotelBottomHomeImg = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_home_img, "field 'hotelBottomHomeImg'", ImageView.class);
    target.homeMsgCount = Utils.findRequiredViewAsType(source, R.id.home_msg_count, "field 'homeMsgCount'", TextView.class);
    target.hotelBottomHomeTxt = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_home_txt, "field 'hotelBottomHomeTxt'", TextView.class);
    target.hotelBottomHlyImg = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_hly_img, "field 'hotelBottomHlyImg'", ImageView.class);
    target.hlyMsgCount = Utils.findRequiredViewAsType(source, R.id.hly_msg_count, "field 'hlyMsgCount'", TextView.class);
    target.hotelBottomHlyTxt = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_hly_txt, "field 'hotelBottomHlyTxt'", TextView.class);
    target.hotelBottomMineImg = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_mine_img, "field 'hotelBottomMineImg'", ImageView.class);
    target.mineMsgCount = Utils.findRequiredViewAsType(source, R.id.mine_msg_count, "field 'mineMsgCount'", TextView.class);
    target.hotelBottomMineTxt = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_mine_txt, "field 'hotelBottomMineTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelMerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPager = null;
    target.roomServiceBtn = null;
    target.reportBtn = null;
    target.settingBtn = null;
    target.hotelBottomHomeImg = null;
    target.homeMsgCount = null;
    target.hotelBottomHomeTxt = null;
    target.hotelBottomHlyImg = null;
    target.hlyMsgCount = null;
    target.hotelBottomHlyTxt = null;
    target.hotelBottomMineImg = null;
    target.mineMsgCount = null;
    target.hotelBottomMineTxt = null;

    roomServiceBtnView.setOnClickListener(null);
    roomServiceBtnView = null;
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
  }
}
