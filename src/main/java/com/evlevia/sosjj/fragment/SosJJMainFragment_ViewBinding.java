/*
 * Binds nineteen views of the main layout to SosJJMainFragment's fields and routes clicks on eight
 * of them to target.onViewClicked through debouncing listeners. The clickable views are also kept
 * in this object's own fields. This lets unbind, after nulling every target field, still reach
 * those views and detach their listeners. The constructor must run once before unbind, and unbind
 * may run only once.
 */
package com.evlevia.sosjj.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlevia.sosjj.R;
import com.qk.common.widget.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SosJJMainFragment_ViewBinding implements Unbinder {
  private SosJJMainFragment target;

  /**
   * These references are separate from the target's fields, because unbind nulls those fields
   * before it removes the listeners.
   */
  private View alarmHistoryBtnView;
  private View alarmNoticeBtnView;
  private View userGuidanceBtnView;
  private View clueReportBtnView;
  private View imageView1View;
  private View imageView2View;
  private View imageView3View;
  private View openServiceTipTxtView;

  @UiThread
  public SosJJMainFragment_ViewBinding(final SosJJMainFragment target, View source) {
    this.target = target;

    View view;
    // errorItem is bound as a plain View, with no type check.
    target.errorItem = Utils.findRequiredView(source, R.id.rl_error_item, "field 'errorItem'");
    target.avastView = Utils.findRequiredViewAsType(source, R.id.avast_view, "field 'avastView'", CircleImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.identifyStatusTxt = Utils.findRequiredViewAsType(source, R.id.identify_status_txt, "field 'identifyStatusTxt'", TextView.class);
    target.identifyTxt = Utils.findRequiredViewAsType(source, R.id.identify_txt, "field 'identifyTxt'", TextView.class);
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
    target.noticeTxt = Utils.findRequiredViewAsType(source, R.id.notice_txt, "field 'noticeTxt'", TextView.class);
    // The error text names both the field and the click method, because this ID serves both.
    view = Utils.findRequiredView(source, R.id.alarm_history_btn, "field 'alarmHistoryBtn' and method 'onViewClicked'");
    // castView fails if the view found for the ID is not a TextView.
    target.alarmHistoryBtn = Utils.castView(view, R.id.alarm_history_btn, "field 'alarmHistoryBtn'", TextView.class);
    alarmHistoryBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable has run, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the clicked view. onViewClicked has to
        // tell the sources apart from that view.
        target.onViewClicked(v);
      }
    });
    // Same pattern as the previous button: find, cast, keep the view, then attach a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.alarm_notice_btn, "field 'alarmNoticeBtn' and method 'onViewClicked'");
    target.alarmNoticeBtn = Utils.castView(view, R.id.alarm_notice_btn, "field 'alarmNoticeBtn'", TextView.class);
    alarmNoticeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_guidance_btn, "field 'userGuidanceBtn' and method 'onViewClicked'");
    target.userGuidanceBtn = Utils.castView(view, R.id.user_guidance_btn, "field 'userGuidanceBtn'", TextView.class);
    userGuidanceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_report_btn, "field 'clueReportBtn' and method 'onViewClicked'");
    target.clueReportBtn = Utils.castView(view, R.id.clue_report_btn, "field 'clueReportBtn'", TextView.class);
    clueReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three image entries are LinearLayouts, not images, and are cast as such.
    view = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view, R.id.imageView1, "field 'imageView1'", LinearLayout.class);
    imageView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", LinearLayout.class);
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'onViewClicked'");
    target.imageView3 = Utils.castView(view, R.id.imageView3, "field 'imageView3'", LinearLayout.class);
    imageView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.alarmAreaImg = Utils.findRequiredViewAsType(source, R.id.alarm_area_img, "field 'alarmAreaImg'", LinearLayout.class);
    target.areaCustomText = Utils.findRequiredViewAsType(source, R.id.area_custom_text, "field 'areaCustomText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_service_tip_txt, "field 'openServiceTipTxt' and method 'onViewClicked'");
    // openServiceTipTxt is stored as a plain View, with no cast.
    target.openServiceTipTxt = view;
    openServiceTipTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zbx = Utils.findRequiredViewAsType(source, R.id.zbx, "field 'zbx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SosJJMainFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's references to the views of the layout.
    target.errorItem = null;
    target.avastView = null;
    target.nameTxt = null;
    target.identifyStatusTxt = null;
    target.identifyTxt = null;
    target.locationTxt = null;
    target.noticeTxt = null;
    target.alarmHistoryBtn = null;
    target.alarmNoticeBtn = null;
    target.userGuidanceBtn = null;
    target.clueReportBtn = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.headerView = null;
    target.alarmAreaImg = null;
    target.areaCustomText = null;
    target.openServiceTipTxt = null;
    target.zbx = null;

    // Each anonymous listener captures target. Removing the listeners drops that hold, and the
    // view references are then cleared.
    alarmHistoryBtnView.setOnClickListener(null);
    alarmHistoryBtnView = null;
    alarmNoticeBtnView.setOnClickListener(null);
    alarmNoticeBtnView = null;
    userGuidanceBtnView.setOnClickListener(null);
    userGuidanceBtnView = null;
    clueReportBtnView.setOnClickListener(null);
    clueReportBtnView = null;
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    imageView3View.setOnClickListener(null);
    imageView3View = null;
    openServiceTipTxtView.setOnClickListener(null);
    openServiceTipTxtView = null;
  }
}
