/*
 * Drives the main emergency screen: it shows the signed-in user and current location, and starts
 * phone, network or silent alarms after login, configuration and real-name checks. A 5-second loop
 * on the application handler keeps the socket alive, uploads the location, polls alarm status and
 * resolves the city. A separate static 30-second task rotates background audio segments once a
 * silent alarm succeeds. LiveDataBus channels, EventBus, a network receiver and an alarm broadcast
 * receiver feed events in, and MainPresenter results come back through the MainView callbacks.
 * Much of the state is shared through static fields on SysPar and Constant, so every instance
 * reads and writes the same values.
 */
package com.evlevia.sosjj.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.R2;
import com.evlevia.sosjj.activity.AlarmListActivity;
import com.evlevia.sosjj.activity.AlarmNoticeActivity;
import com.evlevia.sosjj.activity.RuntimeRationale;
import com.evlevia.sosjj.common.BadgeIntentService;
import com.evlevia.sosjj.common.BannerUtils;
import com.evlevia.sosjj.common.BaseAnimatorSet;
import com.evlevia.sosjj.common.BounceTopEnter;
import com.evlevia.sosjj.common.NetBroadcastReceiver;
import com.evlevia.sosjj.common.NetUtil;
import com.evlevia.sosjj.common.NormalDialog;
import com.evlevia.sosjj.common.OnBtnClickL;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.RecordAudioBackgroundUtil;
import com.evlevia.sosjj.common.SlideBottomExit;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.common.SysPermission;
import com.evlevia.sosjj.model.AlarmStatus;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.model.OSSBaseReq;
import com.evlevia.sosjj.model.UserInfo;
import com.evlevia.sosjj.mvp.mvp.MainPresenter;
import com.evlevia.sosjj.mvp.mvp.MainView;
import com.evlevia.sosjj.util.LogUtils;
import com.evlevia.sosjj.util.ScreenUtils;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppPictureCfgRep;
import com.qk.cfg.mvp.presenter.ConfigPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.base.DialogListener;
import com.qk.common.constant.Constant;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.SPUtil;
import com.qk.common.utils.Utils;
import com.qk.common.widget.HeaderView;
import com.qk.service.MyAccessibilityService;
import com.qk.simple.locate.CityBean;
import com.qk.simple.locate.CityListRep;
import com.qk.simple.locate.LocatRetrofitUtil;
import com.qk.sosjj.SosJJApplication;
import com.qk.widget.GlideBgTarget;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SosJJMainFragment extends BaseFragment implements MainView, NetBroadcastReceiver.NetEvevt {
  private static final String TAG = "MainFragment";
  /** 一键静默报警广播 */
  public static final String ACTION_ONE_KEY_ALARM = "com.qk.ACTION_ONE_KEY_ALARM";
  @BindView(R2.id.headerView)
  HeaderView headerView;
  @BindView(R2.id.location_txt)
  TextView locationTxt;
  @BindView(R2.id.zbx)
  TextView zbx;
  @BindView(R2.id.imageView2)
  LinearLayout imageView2;
  @BindView(R2.id.imageView3)
  LinearLayout imageView3;
  @BindView(R2.id.alarm_history_btn)
  TextView alarmHistoryBtn;
  @BindView(R2.id.alarm_notice_btn)
  TextView alarmNoticeBtn;
  @BindView(R2.id.user_guidance_btn)
  TextView userGuidanceBtn;
  @BindView(R2.id.clue_report_btn)
  TextView clueReportBtn;
  @BindView(R2.id.area_custom_text)
  TextView areaCustomText;
  @BindView(R2.id.alarm_area_img)
  LinearLayout alarmAreaImg;
  @BindView(R2.id.notice_txt)
  TextView noticeTxt;
  @BindView(R2.id.imageView1)
  LinearLayout imageView1;
  @BindView(R2.id.open_service_tip_txt)
  View openServiceTipTxt;
  @BindView(R2.id.rl_error_item)
  View errorItem;
  @BindView(R2.id.avast_view)
  CircleImageView avastView;
  @BindView(R2.id.name_txt)
  TextView nameTxt;
  @BindView(R2.id.identify_txt)
  TextView identifyTxt;
  @BindView(R2.id.identify_status_txt)
  TextView identifyStatusTxt;

  private View rootView;

  private MaterialDialog mRealNameTipDlg;
  private MaterialDialog mUploadIDCardDlg;
  MainPresenter mvpPresenter;
  /**
   * Entry and exit animations, used only by the confirmation dialog that NormalDialogStyleTwoBj
   * builds.
   */
  private BaseAnimatorSet mBasIn = new BounceTopEnter();
  private BaseAnimatorSet mBasOut = new SlideBottomExit();
  /**
   * Holds the unread count of the last item handled by updateAlarmLamp, because each item in the
   * loop overwrites it.
   */
  private int unreadcount = 0;
  /**
   * Registered in onCreate and unregistered in onDestroy, so network changes reach this fragment
   * for its whole life, not just while it is started.
   */
  private NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
  /**
   * Registered in onStart and unregistered in onStop, unlike the network receiver.
   */
  private AlarmBroadReceiver alarmBroadReceiver = new AlarmBroadReceiver();

  /**
   * Static, so it is not tied to one fragment instance. It reschedules itself every 30 seconds.
   * While background recording is wanted and no message is being recorded, it sends off the
   * current segment and starts a new one. Each tick is therefore a recording cut of about 30
   * seconds.
   */
  public static Runnable loopAudioRecordBackgroundTask = new Runnable() {
    @Override
    public void run() {
      if (!SysPar.isRecordmsging && SysPar.isNeedBackRecord) {
        RecordAudioBackgroundUtil.stopBackgroundRecordAndSend();
        RecordAudioBackgroundUtil.startBackgroundRecord();
      }
      SosJJApplication.mHandler.sendEmptyMessage(1);
      // Rescheduled on every pass, including passes where recording is skipped, so the loop keeps
      // running until restartBackgroundRecord removes it.
      SosJJApplication.mHandler.postDelayed(this, 30000);
      Timber.i("录音任务在执行：com.evlevia.sosjj.fragment.SosJJMainFragment.loopAudioRecordBackgroundTask");
    }
  };
  public LocationManager locationManager;
  private String provider;
  /**
   * All three timestamps start at 0, so on the first tick the elapsed seconds are huge and the
   * location upload and heartbeat checks fire at once.
   */
  private long lastLocationTime = 0;
  private long lastHeartBeatTime = 0;
  private long lastAlarmStatusTime = 0;
  private int netMobile;
  private static final String LAST_REAL_NAME_TIP_TIME = "Last_real_name_tip_time";

  /**
   * Runs every 5 seconds on the application handler. init starts it, and onDestroy removes it.
   */
  private Runnable mLoopTask = new Runnable() {
    @Override
    public void run() {
      long curr = System.currentTimeMillis();
      // Rescheduled before the offline check, so the early return below still keeps the loop alive
      // and it resumes work once SysPar.isOnNet turns true again.
      SosJJApplication.mHandler.postDelayed(this, 5000);
      if (!SysPar.isOnNet) {
        errorItem.setVisibility(View.VISIBLE);
        return;
      }
      SysPar.socketConnect();
      SysPar.socketHeartBeat();
      long secondLocationUpload = (curr - lastLocationTime) / 1000;
      // The second test includes the first, so the upload fires once the elapsed seconds reach the
      // interval minus one. With an interval of 30, an elapsed time of 29 already triggers it,
      // which absorbs the 5-second tick drift.
      if (secondLocationUpload >= SysPar.getLocationUploadInterval() || secondLocationUpload >= SysPar.getLocationUploadInterval() - 1) {
        lastLocationTime = curr;
        uploadLocation();
      }
      long secondHeart = (curr - lastHeartBeatTime) / 1000;
      // The same minus-one rule applies to the heartbeat. When it fires and no socket URL is known
      // yet, system parameters are fetched again.
      if (secondHeart >= SysPar.upinterval || secondHeart >= SysPar.upinterval - 1) {
        lastHeartBeatTime = curr;
        if (!SysPar.hasServerWsurl()) {
          mvpPresenter.getSysParamters();
        }
      }
      long secondAlarm = (curr - lastAlarmStatusTime) / 1000;
      // Alarm status is polled at most every 15 seconds, and only while
      // Constant.isNeedUpdateAlarmStatus is set. updateAlarmLamp clears that flag when an alarm
      // reaches status "2".
      if (Constant.isNeedUpdateAlarmStatus && secondAlarm >= 15) {
        lastAlarmStatusTime = curr;
        mvpPresenter.getAlarmStatus();
      }
      // Called on every online tick. setCity returns at once after a city has matched, so the
      // repeated calls are cheap.
      setCity();
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    long start = System.currentTimeMillis();
    super.onCreate(savedInstanceState);
    LogUtils.e(TAG + "----->zp", "onCreate");
    mvpPresenter = new MainPresenter(this);
    // The presenter must exist before this call and before the LiveDataBus observers below,
    // because both use mvpPresenter.
    mvpPresenter.getSysParamters();
    SysPar.getIDCodePaw(mActivity);
    getLocation();
    NetBroadcastReceiver.add(this);
    ContextCompat.registerReceiver(mActivity, netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    // Reset so that setCity does the city lookup again for this new fragment, even if an earlier
    // instance had already matched a city.
    Constant.hasSettedCity = false;
    liveBusListener();
    SysPar.socketConnect();
    Timber.i("--耗时--" + getClass().getSimpleName() + " onCreate " + (System.currentTimeMillis() - start));
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    long start = System.currentTimeMillis();
    // Keeps the first inflated view and its ButterKnife binding. When the view is created again,
    // the same view is returned and not inflated or bound a second time.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.jj_sos_main_fragment, container, false);
      ButterKnife.bind(this, rootView);
    }
    // The network check is deferred by 100 ms on the main thread. If there is no network, the
    // whole activity is closed. Otherwise the views are filled and the loop starts.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        SysPar.isOnNet = inspectNet();
        if (!SysPar.isOnNet) {
          toast(getString(R.string.jj_network_unavailable));
          mActivity.finish();
        } else {
          initView();
          init();
        }
      }
    }, 100);
    Timber.i("--耗时--" + getClass().getSimpleName() + " onCreateView " + (System.currentTimeMillis() - start));
    return rootView;
  }

  @Override
  public void onResume() {
    long start = System.currentTimeMillis();
    super.onResume();
    // Deferred by 100 ms like onCreateView, so these checks run after the view work posted there.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mvpPresenter.getAlarmStatus();
        // Shows the banner titles already cached in SysPar.bItemList at once, without waiting for
        // the next APP_CFG_CHANGED event.
        if (SysPar.bItemList != null && SysPar.bItemList.size() > 0) {
          showMarqueeTxt(SysPar.bItemList);
        }
        if (AppConfig.defaultCfg.mineCfg.isMineOpenOnKeyAlarm()) {
          // The tip asking the user to turn on the accessibility service is shown only when
          // one-key alarm is enabled in the config and the service is off.
          boolean isOpen = Utils.isAccessibilitySettingsOn(mContext, MyAccessibilityService.class.getCanonicalName());
          openServiceTipTxt.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        }
        validateRealName(new DialogListener() {
          @Override
          public void onPositive() {
            navigateAfterLogin();
          }
        });
      }
    }, 100);
    Timber.i("--耗时--" + getClass().getSimpleName() + " onResume " + (System.currentTimeMillis() - start));
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onDestroy() {
    LogUtils.e("MainFragment----->zp", "走了onDestroy()");
    super.onDestroy();
    // Removes both the net listener and its receiver, and stops the 5-second loop so it no longer
    // touches this fragment's views.
    NetBroadcastReceiver.remove(this);
    mActivity.unregisterReceiver(netBroadcastReceiver);
    SosJJApplication.mHandler.removeCallbacks(mLoopTask);
    // Cleared so that the next location event in a new fragment counts as a changed ad code and
    // fetches the custom config again.
    Constant.LAST_AD_CODE = "";
  }

  private void init() {
    SysPar.packageInfo = SysPar.getAPPVersion(mActivity);
    // A saved user ID without a loaded user means a session to restore. Flag 4 makes showUserLogin
    // send the user to the login screen if that fails.
    if (SysPar.userInfo == null && !TextUtils.isEmpty(SysPar.sm_ui_ID)) {
      mvpPresenter.autoLogin(SysPar.sm_ui_ID, 4);
    }
    // Removing before posting keeps only one copy of mLoopTask queued, even if init runs again
    // when the view is created anew.
    SosJJApplication.mHandler.removeCallbacks(mLoopTask);
    SosJJApplication.mHandler.postDelayed(mLoopTask, 5000);
  }

  public void initView() {
    headerView.setHeaderLayoutVisibible(false);
    displayUserInfo();
    if (SysPar.location != null) {
      // Reverse-geocodes the stored coordinates into the address text. The coordinates are also
      // shown raw, as longitude/latitude.
      mvpPresenter.getAddr("" + SysPar.location.getLongitude(), "" + SysPar.location.getLatitude(), new AbCallback<String>() {
        @Override
        public void onSuccess(String s) {
          locationTxt.setText(s);
        }
      });
      zbx.setText(SysPar.location.getLongitude() + "/" + SysPar.location.getLatitude());
      setCity();
    }
  }

  private void displayUserInfo() {
    if (SysPar.userInfo != null) {
      RequestOptions options = new RequestOptions()
          .placeholder(R.drawable.cm_ic_launcher)
          .error(R.drawable.cm_ic_launcher);
      Glide.with(getContext()).load(SysPar.userInfo.getSm_ui_HeadImage()).apply(options).into(avastView);

      String name = SysPar.userInfo.getSm_ui_Name();
      // Masks the name down to its first character. For example, a three-character name is shown
      // as its first character followed by "***".
      nameTxt.setText(!TextUtils.isEmpty(name) ? name.charAt(0) + "***" : "");
      String idCard = SysPar.userInfo.getSm_ui_CertNo();
      // Keeps the first 6 and last 4 digits. The greedy middle group backtracks so that group 3
      // takes the final four, so "123456789012345678" becomes "123456******5678". Empty values and
      // the literal text "null" become "".
      idCard = (!TextUtils.isEmpty(idCard) && !"null".equalsIgnoreCase(idCard)) ?
          idCard.replaceAll("([\\d]{6})([\\d\\D]*)(([\\d]{4}))", "$1******$3") : "";
      identifyTxt.setText(idCard);
      identifyStatusTxt.setVisibility(View.VISIBLE);
      // A null list of unpassed items counts as fully verified. Any list, even an empty one, shows
      // the unverified label.
      identifyStatusTxt.setText(AppConfig.defaultCfg.getUnPassedItems() == null ? "已认证" : "未认证");
    } else {
      identifyStatusTxt.setVisibility(View.INVISIBLE);
    }
  }


  private void getLocation() {
    SysPermission.getLocationPermision(mActivity);
    locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
    List<String> moniteredProviders = locationManager.getProviders(true);
    // GPS is preferred over the network provider. If neither is enabled, only a toast is shown and
    // provider stays unset.
    if (moniteredProviders.contains(LocationManager.GPS_PROVIDER)) {
      provider = LocationManager.GPS_PROVIDER;
    } else if (moniteredProviders.contains(LocationManager.NETWORK_PROVIDER)) {
      provider = LocationManager.NETWORK_PROVIDER;
    } else {
      toast(R.string.jj_check_gps_tip);
    }

  }


  /**
   * 上传位置信息
   */
  private void uploadLocation() {
    // Needs a location, a stored country ID and notice text. If any is missing, nothing is
    // uploaded on this tick.
    if (SysPar.location != null && SysPar.contryID != null && noticeTxt.getText() != null) {
      // The stored country ID follows the location's ad code. It is also rewritten while the
      // notice text is still empty, and then saved to Preferences.
      if (!SysPar.contryID.equals(SysPar.location.getAdCode()) || TextUtils.isEmpty(noticeTxt.getText().toString())) {
        SysPar.contryID = SysPar.location.getAdCode();
        Preferences.saveContryID(SysPar.contryID);
      }
      mvpPresenter.insertUserLocation();
    }
  }

  @OnClick({R2.id.alarm_history_btn, R2.id.alarm_notice_btn, R2.id.user_guidance_btn, R2.id.clue_report_btn
      , R2.id.imageView1, R2.id.imageView2, R2.id.imageView3, R2.id.open_service_tip_txt})
  public void onViewClicked(View v) {
    int i = v.getId();
    if (R.id.imageView1 == i) {
      phoneAlarm();

    } else if (R.id.imageView2 == i) {
      // Network and silent alarms both go through the same gate: if the config does not allow the
      // kind, the user is told so and sent to the dialer. Otherwise canAlarm must pass before the
      // flow starts.
      if (!AppConfig.defaultCfg.alarmCfg.getAllowNetAlarm()) {
        toast("该地区暂时没有开通网络报警");
        justCall110();
        return;
      }
      if (!canAlarm()) {
        return;
      }
      netAlarm();

    } else if (R.id.imageView3 == i) {
      if (!AppConfig.defaultCfg.alarmCfg.getAllowSilenceAlarm()) {
        toast("该地区暂时没有开通静默报警");
        justCall110();
        return;
      }
      if (!canAlarm()) {
        return;
      }
      slienceAlarm();

    } else if (R.id.alarm_history_btn == i) {
      if (SysPar.userInfo == null) {
        goToLoginUI();
        return;
      }
      //AlarmListActivity
      Intent intent = new Intent(mActivity, AlarmListActivity.class);
      intent.putExtra("sm_ui_ID", SysPar.sm_ui_ID);
      startActivity(intent);
    } else if (R.id.alarm_notice_btn == i) {
      //AlarmNoticeActivity
      startActivity(new Intent().setClass(mActivity, AlarmNoticeActivity.class));
    } else if (R.id.user_guidance_btn == i) {
      ARouter.getInstance().build("/simple/CommonWebViewActivity")
          .withString("baseUrl", "https://manual.example/operationManuaMobile/?id=" + Constant.COMMON_PROBLEM_ID).navigation();

    } else if (R.id.clue_report_btn == i) {
      if (SysPar.userInfo == null) {
        goToLoginUI();
        return;
      }
      if (SysPar.location == null) {
        toast("还没有定位信息,请稍等...");
        return;
      }
      // The clue page receives the user ID, the current coordinates and the location's ad code as
      // its query arguments.
      ARouter.getInstance().build("/simple/CommonWebViewActivity")
          .withString("baseUrl", "https://clue.example/clueReporting/index.html#/")
          .withString("args", "userId=" + SysPar.sm_ui_ID + "&lng=" + SysPar.location.getLongitude() + "&lat=" + SysPar.location.getLatitude() +
              "&typeID=2&contryId=" + SysPar.location.getAdCode())
          .withBoolean("hasTopMargin", false)
          .navigation();
    } else if (R.id.open_service_tip_txt == i) {
      boolean isOpen = Utils.isAccessibilitySettingsOn(mContext, MyAccessibilityService.class.getCanonicalName());//判断xxxService服务是否开启
      // An app cannot switch an accessibility service on by itself, so when it is off the system
      // accessibility settings screen is opened for the user.
      if (!isOpen) {
        toast("请您手动设置音量键报警服务为开启");
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        mActivity.startActivity(intent);
      } else {
        toast("您已开启音量键报警服务");
      }

    }
  }

  private void liveBusListener() {
    // Each observer is bound to this fragment's lifecycle, so its callbacks stop when the fragment
    // is destroyed.
    LiveDataBus.get().getChannel("location_changed", BDLocation.class).observe(this, new Observer<BDLocation>() {
      @Override
      public void onChanged(BDLocation bdLocation) {
        if (bdLocation == null) {
          return;
        }
        // The newest location is stored globally before anything else, because uploadLocation,
        // setCity and alarm all read SysPar.location.
        SysPar.location = bdLocation;
        mvpPresenter.getAddr("" + SysPar.location.getLongitude(), "" + SysPar.location.getLatitude(), new AbCallback<String>() {
          @Override
          public void onSuccess(String s) {
            locationTxt.setText(s);
          }
        });
        String adCode = bdLocation.getAdCode();
        if (TextUtils.isEmpty(adCode)) {
          return;
        }
        // The custom config is fetched again when the ad code changes, or when the last fetch did
        // not succeed. The user_info observer clears getCustomCfgSuccess to force a fetch.
        if (!Constant.LAST_AD_CODE.equals(adCode) || !Constant.getCustomCfgSuccess) {
          Constant.LAST_AD_CODE = adCode;
          ConfigPresenter presenter = new ConfigPresenter();
          presenter.getCustomCfg(adCode);
        }
        setCity();
      }
    }, false);
    LiveDataBus.get().getChannel("APP_CFG_CHANGED", Boolean.class)
        .observe(this, new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean aBoolean) {
            // Picture config 3 provides the alarm area background and its text. Only entries with
            // location ID 1 go into the banner list.
            AppPictureCfgRep pictureCfg = AppConfig.defaultCfg.getPicture(3);
            if (pictureCfg != null) {
              RequestOptions options = new RequestOptions()
                  .placeholder(R.color.cm_color_blue)
                  .error(R.color.cm_color_blue);
              Glide.with(mActivity).load(pictureCfg.getImgUrl()).apply(options)
                  .into(new GlideBgTarget(alarmAreaImg));
              areaCustomText.setText(pictureCfg.getText());
            }
            List<AppPictureCfgRep> list = AppConfig.defaultCfg.imgCfgs;
            if (list != null && list.size() > 0) {
              // The shared banner list is cleared only when the new config has images. With an
              // empty or null list, the previous titles stay.
              SysPar.bItemList.clear();
              for (AppPictureCfgRep bean : list) {
                if (1 != bean.getLocationID()) {
                  continue;
                }
                BannerUtils.BannerItem item = new BannerUtils.BannerItem();
                item.image = bean.getImgUrl();
                item.title = bean.getText();
                SysPar.bItemList.add(item);
              }
              showMarqueeTxt(SysPar.bItemList);
            }
          }
        });
    LiveDataBus.get().getChannel("user_info", Boolean.class)
        .observe(SosJJMainFragment.this, new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean aBoolean) {
            displayUserInfo();
            // After each user change, the app version and the screen width, height and DPI are
            // reported to the server.
            mvpPresenter.insertUserAppVersion(getString(R.string.cm_app_name), "" + ScreenUtils.getScreenWidth(mActivity),
                "" + ScreenUtils.getScreenHeight(mActivity), "" + ScreenUtils.getScreenDPI(mActivity));
            Constant.getCustomCfgSuccess = false;//用户信息改变后触发
            if (!TextUtils.isEmpty(Constant.LAST_AD_CODE)) {
              ConfigPresenter presenter = new ConfigPresenter();
              presenter.getCustomCfg(Constant.LAST_AD_CODE);
            }
          }
        });

    LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class).observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        displayUserInfo();
      }
    });

    LiveDataBus.get().getChannel(Constant.RELOAD_ALARM_STATUS, Boolean.class).observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        mvpPresenter.getAlarmStatus();
      }
    });


  }


  /**
   * synchronized, together with the hasSettedCity flag, stops new lookups once a city has matched.
   * A lookup already in flight can still finish, because the flag is set only inside
   * setLocateCity.
   */
  private synchronized void setCity() {
    if (Constant.hasSettedCity) {
      return;
    }
    Utils.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        if (SysPar.location != null && !TextUtils.isEmpty(SysPar.location.getCity())) {
          // The request is issued from the thread pool but subscribed on io, and its result
          // arrives on the main thread. Only a response with result code "200" and a non-empty
          // list is matched.
          LocatRetrofitUtil.getService().getCityList(new OSSBaseReq()).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<CityListRep>() {
            @Override
            public void call(CityListRep cityListRep) {
              if (cityListRep != null && "200".equals(cityListRep.getResultcode())) {
                List<CityListRep.DataBean> data = cityListRep.getData();
                if (data != null && data.size() > 0) {
                  setLocateCity(data);
                }
              }
            }
          });
        }
      }
    });
  }

  /**
   * Walks each province's child cities and stops at the first child whose name equals the
   * location's city name. The labeled break leaves both loops.
   */
  private void setLocateCity(List<CityListRep.DataBean> data) {
    A:
    for (CityListRep.DataBean bean : data) {
      if (bean == null) continue;
      List<CityBean> children = bean.getChildren();
      if (children != null && children.size() > 0) {
        for (CityBean child : children) {
          if (child != null && SysPar.location != null && SysPar.location.getCity().equals(child.getName())) {
            Constant.hasSettedCity = true;
            SysPar.cityBean = child;
            // This runs on the main thread, where the result is observed, so the Handler posts the
            // city_changed update to the main looper for the next message. LiveData's setValue
            // must be called on the main thread.
            new Handler().post(new Runnable() {
              @Override
              public void run() {
                LiveDataBus.get().getChannel("city_changed", Boolean.class).setValue(true);
              }
            });
            break A;
          }
        }
      }
    }
  }

  public void requestPermission(String... permissions) {
    FragmentActivity act = getActivity();
    if (act == null) return;
    // Nothing extra is done when the permission is granted. A denial shows a failure toast, and a
    // permanent denial also opens the settings dialog.
    AndPermission.with(act)
        .runtime()
        .permission(permissions)
        .rationale(new RuntimeRationale())
        .onGranted(new Action<List<String>>() {
          @Override
          public void onAction(List<String> permissions) {

          }
        })
        .onDenied(new Action<List<String>>() {
          @Override
          public void onAction(@NonNull List<String> permissions) {
            toast(R.string.failure);
            // Check if there is a permission to be always rejected.
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
              // Setting dialog.
              showSettingDialog(mActivity, permissions);
            }
          }
        })
        .start();
  }

  @SuppressLint("StringFormatInvalid")
  public void showSettingDialog(Context context, final List<String> permissions) {
    List<String> permissionNames = Permission.transformText(context, permissions);
    // Lists the denied permissions by their readable names, one per line.
    String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
    new AlertDialog.Builder(context)
        .setCancelable(false)
        .setTitle(R.string.title_dialog)
        .setMessage(message)
        .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            setPermission();
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        })
        .show();
  }

  private void setPermission() {
    // Opens the app's permission settings, and shows a toast when the user comes back.
    AndPermission.with(this)
        .runtime()
        .setting()
        .onComeback(new Setting.Action() {
          @Override
          public void onAction() {
            Toast.makeText(mActivity, R.string.message_setting_comeback, Toast.LENGTH_SHORT).show();
          }
        })
        .start();
  }

  /**
   * Routes the broadcast into the same silent-alarm flow as the EventBus event. Registered, like
   * the EventBus subscription, only while the fragment is started.
   */
  class AlarmBroadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      SosJJMainFragment.this.onMessageEvent(true);
    }
  }

  /**
   * Cancels any queued rotation, sends the current segment, starts recording again, and brings the
   * 30-second loop back after 5 seconds. This restarts both the recording and its schedule from
   * zero.
   */
  public static void restartBackgroundRecord() {
    SosJJApplication.mHandler.removeCallbacks(loopAudioRecordBackgroundTask);
    RecordAudioBackgroundUtil.stopBackgroundRecordAndSend();
    RecordAudioBackgroundUtil.startBackgroundRecord();
    SosJJApplication.mHandler.postDelayed(loopAudioRecordBackgroundTask, 5000);
  }

  @Override
  public void startActivity(Class clz, String key, Bundle bundle) {
    Intent intent = new Intent(mActivity, clz);
    // The bundle is attached as a single extra under key, and only when both are non-null.
    if (key != null && bundle != null) {
      intent.putExtra(key, bundle);
    }
    mActivity.startActivity(intent);
  }

  @Override
  public void goToLoginUI() {
    ARouter.getInstance().build("/login/LoginActivity").navigation();
  }

  @Override
  public void hideLoading() {
    super.closeLoading();
  }

  @Override
  public void showMarqueeTxt(List<BannerUtils.BannerItem> itemList) {
    // Joins all banner titles with two spaces after each, so titles A and B give "A  B  ". A null
    // or empty list leaves the current text unchanged.
    if (itemList != null && itemList.size() > 0) {
      StringBuilder builder = new StringBuilder();
      for (BannerUtils.BannerItem item : itemList) {
        builder.append(item.title + "  ");
      }
      noticeTxt.setText(builder);
    }
  }

  @Override
  public void showUserLogin(UserInfo userInfo, int flag) {
    // Only flag 4, the auto-login from init, sends the user to the login screen when login fails.
    // Other flags fail silently.
    if (userInfo.getResultcode().equals("200")) {
      doLogin(userInfo.getData(), 4 == flag);
    } else {
      if (4 == flag) {
        toast(R.string.jj_try_login_again);
        goToLoginUI();
      }
    }
  }

  @Override
  public void netAlarmSuccess(CommonResult result) {
    if (result.getResultcode().equals("200")) {
      // A "200" response opens the chat screen. Any other result shows the server's message.
      ARouter.getInstance().build("/chat/ChatActivity").withString("presenter", "0").navigation();
    } else {
      toast(result.getResultcontent());
    }
  }

  @Override
  public void alarmUnAvailable(CommonResult result) {
    // Falls back to a generic failure message when the result or its content is missing, then
    // offers the dialer.
    toast(result != null && !TextUtils.isEmpty(result.getResultcontent()) ? result.getResultcontent() : "报警失败");
    justCall110();
  }

  private void justCall110() {
    // ACTION_DIAL only opens the dialer with the configured number filled in. It does not place
    // the call. When phone alarm is not allowed, nothing happens.
    if (AppConfig.defaultCfg.alarmCfg.getAllowPhoneAlarm()) {
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.defaultCfg.alarmCfg.getTelephone110())));
    }
  }

  @Override
  public void slienceAlarmSuccess(CommonResult result) {
    if (result.getResultcode().equals("200")) {
      // After a successful silent alarm, the recording is restarted and the flag is set so that
      // the 30-second task keeps rotating segments.
      restartBackgroundRecord();
      SysPar.isNeedBackRecord = true;
      Timber.i("开启后台录音：com.evlevia.sosjj.fragment.SosJJMainFragment.slienceAlarmSuccess");
    }
  }

  @Override
  public void updateAlarmLamp(AlarmStatus status) {
    List<AlarmStatus.sos_AlarmStatus> data = status.getData();
    // Every status item is published on SOS_ALARM_STATUS. When the unread count is above zero, the
    // launcher badge is cleared and then set again through BadgeIntentService.
    for (AlarmStatus.sos_AlarmStatus item : data) {
      unreadcount = item.getUnreadcount();
      if (unreadcount > 0) {
        ShortcutBadger.removeCount(mActivity);
        mActivity.startService(new Intent(mActivity, BadgeIntentService.class).putExtra("badgeCount",
            unreadcount));
      }
      LiveDataBus.get().getChannel("SOS_ALARM_STATUS", AlarmStatus.sos_AlarmStatus.class).setValue(item);
      switch (item.getSm_al_Status()) {
        case "0":
        case "1":
          break;
        // Status "2" ends background recording (unless a message is being recorded) and stops the
        // 15-second status polling in mLoopTask. Statuses "0" and "1" change nothing.
        case "2":
          SysPar.isNeedBackRecord = false;
          if (!SysPar.isRecordmsging) {
            RecordAudioBackgroundUtil.justStopBackgroundRecord();
          }
          Constant.isNeedUpdateAlarmStatus = false;
          break;

      }
    }
  }

  /**
   * Login is checked first. After that, the config decides whether the alarm conditions are met
   * and reports any failure through the callback below.
   */
  private boolean canAlarm() {
    if (SysPar.userInfo == null) {
      toast("请先登录");
      goToLoginUI();
      return false;
    }
    // When the alarm conditions fail, the config hands back a destination, which is opened before
    // the message is shown; a condition with no screen to open (WeChat, e-mail) hands back only its message.
    AbCallback<String> abCallback = new AbCallback<String>() {
      @Override
      public void onError(Postcard postcard, String msg) {
        postcard.navigation();
        toast(msg);
      }

      @Override
      public void onError(String error, String msg) {
        toast(msg);
      }
    };
    //点击对应报警前，判断报警权限是否足够
    if (!AppConfig.defaultCfg.alarmCfg.hasEnoughAlarmCondition(abCallback)) {
      return false;
    }
    return true;
  }

  private void phoneAlarm() {

    // The dial screen opens and an alarm record is inserted only when phone alarm is allowed.
    // Otherwise the click does nothing.
    if (AppConfig.defaultCfg.alarmCfg.getAllowPhoneAlarm()) {
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.defaultCfg.alarmCfg.getTelephone110())));
      mvpPresenter.insertAlarm("110", "2");
    }
  }

  private void slienceAlarm() {
    if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
      toast(getString(R.string.jj_login_first));
      goToLoginUI();
      return;
    }
    // When alarms require real-name checks, an incomplete identity shows the tip dialog, a missing
    // photo shows the upload dialog, and only a fully verified user gets the confirmation dialog.
    if (AppConfig.defaultCfg.isNeedRealNameJudgeByAlarmNum()) {//实名认证校验
      if (!AppConfig.defaultCfg.isRealNameAllPassed()) {
        realNameTipDialog(new DialogListener() {
          @Override
          public void onPositive() {
            navigateAfterLogin();
          }

          @Override
          public void onNegative() {
            toast("请实名认证后报警");
          }
        });
      } else if (AppConfig.defaultCfg.isNeedUploadPicture()) {
        showUploadIDCardImgDlg();
      } else {
        NormalDialogStyleTwoBj(getString(R.string.jj_sos_emergency_alarm), getString(R.string.jj_slience_alarm_tip));
      }
    } else {
      NormalDialogStyleTwoBj(getString(R.string.jj_sos_emergency_alarm), getString(R.string.jj_slience_alarm_tip));
    }
  }

  private void netAlarm() {
    if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
      toast(getString(R.string.jj_login_first));
      goToLoginUI();
      return;
    }
    // Same real-name gate as slienceAlarm, but a verified user gets the network alarm dialog.
    if (AppConfig.defaultCfg.isNeedRealNameJudgeByAlarmNum()) {//实名认证校验
      if (!AppConfig.defaultCfg.isRealNameAllPassed()) {
        realNameTipDialog(new DialogListener() {
          @Override
          public void onPositive() {
            navigateAfterLogin();
          }

          @Override
          public void onNegative() {
            toast("请实名认证后报警");
          }
        });
      } else if (AppConfig.defaultCfg.isNeedUploadPicture()) {
        showUploadIDCardImgDlg();
      } else {
        netAlarmTipDialog();
      }
    } else {
      netAlarmTipDialog();
    }
  }

  /**
   * The confirm button marks background recording as wanted before alarm() runs. alarm() turns
   * that flag into the record argument "1", which is what makes this a silent alarm.
   */
  public void NormalDialogStyleTwoBj(String title, String msg) {
    final NormalDialog dialog = new NormalDialog(mActivity);
    dialog.title(title)
        .content(msg)
        .style(1)
        .titleTextSize(23)
        .btnText("取消", "确定")
        .showAnim(mBasIn)
        .dismissAnim(mBasOut)
        .show();

    dialog.setOnBtnClickL(
        new OnBtnClickL() {
          @Override
          public void onBtnClick() {
            dialog.dismiss();
          }
        },
        new OnBtnClickL() {
          @Override
          public void onBtnClick() {
            SysPar.isNeedBackRecord = true;
            Timber.i("点击开启静默报警后，开启录音");
            alarm();
            //真正报警
            dialog.dismiss();
          }
        }
    );

  }

  private void netAlarmTipDialog() {
    new MaterialDialog.Builder(mActivity)
        .title(R.string.jj_net_alarm)
        .content(getString(R.string.jj_net_alarm_tip))
        .positiveText(R.string.cm_confirm)
        .negativeText(R.string.cm_cancel)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The network alarm clears the recording flag, so alarm() sends "0".
            SysPar.isNeedBackRecord = false;
            alarm();
          }
        }).show();
  }

  public void alarm() {
    // Without a location, no alarm is sent and the user is asked to retry later.
    if (SysPar.location == null) {
      toast(R.string.jj_no_location_info_retry_later);
      return;
    }
    // The flag must be set by the caller first. All three callers in this class set it just before
    // calling alarm().
    String isRecord = SysPar.isNeedBackRecord ? "1" : "0";
    mvpPresenter.insertAlarm("110", isRecord);
  }

  /**
   * A null user does nothing at all, including no redirect to login. This can happen when
   * onNetChange runs before anyone has logged in.
   */
  private void doLogin(final UserInfo.sm_UserInfo userInfo, final boolean isGotoLoginWhenFailed) {
    if (userInfo == null) {
      return;
    }
    loginWangyi(userInfo, new AbCallback<Object>() {
      @Override
      public void onSuccess(Object object) {
        loginSuccess(userInfo);
      }

      @Override
      public void onError(int errorCode, String msg) {
        if (isGotoLoginWhenFailed) {
          goToLoginUI();
        }
      }
    });
  }

  /**
   * Loads the chat login class by name and calls its login(userInfo, callback) by reflection. If
   * anything fails, such as the class being absent, the error is logged and the callback is given
   * success, so app login continues without that step.
   */
  private void loginWangyi(UserInfo.sm_UserInfo userInfo, AbCallback<Object> callback) {
    try {
      Class<?> aClass = Class.forName("com.qk.chat.mvp.presenter.WangyiPresenter");
      Object obj = aClass.newInstance();
      Method m = aClass.getDeclaredMethod("login", UserInfo.sm_UserInfo.class, AbCallback.class);
      m.invoke(obj, userInfo, callback);
    } catch (Throwable e) {
      e.printStackTrace();
      Timber.e(e);
      callback.onSuccess(null);
    }
  }

  private void loginSuccess(UserInfo.sm_UserInfo userInfo) {

    LogUtils.e(TAG + "----->zp", "音视频服务器登陆成功");
    // The user is stored globally before user_info is published. Its observer then redraws the
    // user info, reports the app version and fetches the config again.
    SysPar.userInfo = userInfo;
    SysPar.sm_ui_ID = userInfo.getSm_ui_ID();
    SysPar.sm_ui_UserCode = userInfo.getSm_ui_UserCode();
    LiveDataBus.get().getChannel("user_info").setValue(true);
    // A user with no user code must bind a phone number first. The bind screen opens and this
    // activity is finished.
    if (TextUtils.isEmpty(userInfo.getSm_ui_UserCode())) {
      toast("请您绑定手机号");
      ARouter.getInstance().build("/auth/WeChatBindPhoneActivity").withBoolean("isAfterLogin", true).navigation();
      mActivity.finish();
    } else {
      // After login, the real-name prompt is required only when the config demands real-name
      // verification right after login.
      if (AppConfig.defaultCfg.realNameCfg.getMustRealNameAfterLogin()) {
        if (!AppConfig.defaultCfg.isRealNameAllPassed()) {
          realNameTipDialog(new DialogListener() {
            @Override
            public void onPositive() {
              navigateAfterLogin();
            }
          });
        } else if (AppConfig.defaultCfg.isNeedUploadPicture()) {
          showUploadIDCardImgDlg();
        }
      }
    }
  }

  private void navigateAfterLogin() {
    ArrayList<Integer> items = AppConfig.defaultCfg.getUnPassedItems();
    // A null list of unpassed items means nothing is left to verify, so no screen opens.
    if (items != null) {
      ARouter.getInstance().build("/auth/AuthStepActivity")
          .withIntegerArrayList("realNameSteps", items)
          .navigation();
    }
  }

  private void validateRealName(DialogListener dialogListener) {
    if (SysPar.userInfo == null) {
      return;
    }
    // If either config rule makes real-name verification mandatory, the dialog logic runs on every
    // resume. Otherwise an unverified user is reminded at most once per calendar day.
    if (AppConfig.defaultCfg.realNameCfg.getMustRealNameAfterLogin() ||
        AppConfig.defaultCfg.isNeedRealNameJudgeByAlarmNum()) {
      handleRealNameTipDlg(dialogListener);
    } else {
      if (!AppConfig.defaultCfg.isRealNameAllPassed()) {
        // at most one tip per day
        long lastTime = SPUtil.getInstance(mContext).getLongValue(LAST_REAL_NAME_TIP_TIME);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The calendar is set to today's midnight. A tip saved yesterday at 22:00 is before that,
        // so the difference is positive and a new tip is shown and recorded. A tip saved today at
        // 08:00 gives a negative difference, so no tip is shown.
        if (0 < calendar.getTimeInMillis() - lastTime) {
          SPUtil.getInstance(mContext).saveLong(LAST_REAL_NAME_TIP_TIME, System.currentTimeMillis());
          handleRealNameTipDlg(dialogListener);
        }
      }
    }
  }

  private void handleRealNameTipDlg(DialogListener dialogListener) {
    // The tip dialog is shown this way at most once while the class is loaded, because the static
    // flag is set here and nothing in this class clears it. After that, only the photo-upload
    // check or dismissal happens.
    if (!AppConfig.defaultCfg.isRealNameAllPassed() && !isDisplayedRealNameDialog) {
      isDisplayedRealNameDialog = true;
      realNameTipDialog(dialogListener);
    } else if (AppConfig.defaultCfg.isNeedUploadPicture()) {
      showUploadIDCardImgDlg();
    } else {
      // Once real-name checks pass and no photo is needed, any tip dialog still open is closed.
      if (mRealNameTipDlg != null && mRealNameTipDlg.isShowing()) {
        mRealNameTipDlg.dismiss();
      }
    }
  }

  /**
   * Static, so the flag is shared by all instances of this fragment.
   */
  private static boolean isDisplayedRealNameDialog = false;

  public void realNameTipDialog(DialogListener dialogListener) {
    // Only one tip dialog is shown at a time. If one is already showing, it is closed when
    // verification has since passed, and no second dialog is built.
    if (mRealNameTipDlg != null && mRealNameTipDlg.isShowing()) {
      if (AppConfig.defaultCfg.isRealNameAllPassed()) {
        mRealNameTipDlg.dismiss();
      }
      return;
    }
    // The dialog cannot be cancelled, so the user has to press one of the two buttons.
    mRealNameTipDlg = new MaterialDialog.Builder(mActivity)
        .cancelable(false)
        .title("是否现在去完善身份信息")
        .titleColor(Color.parseColor("#61AEDC"))
        .contentColor(Color.parseColor("#383838"))
        .positiveColor(Color.parseColor("#8a000000"))
        .negativeColor(Color.parseColor("#8a000000"))
        .content("你的身份证信息有误,避免在危急时不能正常使用，请尽快完善身份信息")
        .positiveText("是")
        .negativeText("否")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            if (dialogListener != null) {
              dialogListener.onPositive();
            }
            dialog.dismiss();
          }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            toast("您可以在“我的->实名认证”进行认证");
            if (dialogListener != null) {
              dialogListener.onNegative();
            }
          }
        }).build();
    // The dialog is not shown while the activity is finishing or destroyed.
    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
      mRealNameTipDlg.show();
    }
  }

  private synchronized void showUploadIDCardImgDlg() {
    // Only one upload dialog is kept at a time. The dismiss listener clears the field so that a
    // later call can build a new one.
    if (mUploadIDCardDlg != null) return;
    MaterialDialog.Builder build = new MaterialDialog.Builder(mActivity)
        .title("请上传身份证照片")
        .titleColor(Color.parseColor("#61AEDC"))
        .contentColor(Color.parseColor("#383838"))
        .positiveColor(Color.parseColor("#8a000000"))
        .negativeColor(Color.parseColor("#8a000000"))
        .content("你的身份证信息不完整,为避免假报警，请尽快完善身份信息")
        .positiveText("现在去上传")
        .negativeText("取消")
        .autoDismiss(true)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            ArrayList<Integer> items = new ArrayList<>();
            // Step 0 alone is passed to the auth flow, for the ID photo upload.
            items.add(0);
            ARouter.getInstance().build("/auth/AuthStepActivity")
                .withIntegerArrayList("realNameSteps", items)
                .navigation();
          }
        }).dismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            mUploadIDCardDlg = null;
          }
        });
    mUploadIDCardDlg = build.build();
    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
      build.show();
    }
  }

  public boolean inspectNet() {
    // Stores the current network state, which isNetConnect then reads.
    netMobile = NetUtil.getNetWorkState(mActivity);
    return isNetConnect();
  }

  public boolean isNetConnect() {
    // States 0 and 1 both count as connected. Any other value counts as offline.
    if (netMobile == 1) {
      return true;
    } else if (netMobile == 0) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onNetChange(int netMobile) {
    this.netMobile = netMobile;
    if (isNetConnect()) {
      LogUtils.e(TAG + "----->zp", "联网成功");
      // When the network comes back, the error bar is hidden, the user is logged in again quietly
      // (no redirect on failure), and the socket reconnects. When it drops, the socket is closed
      // and the error bar shown.
      errorItem.setVisibility(View.GONE);
      SysPar.isOnNet = true;
      doLogin(SysPar.userInfo, false);
      SysPar.socketConnect();

    } else {
      LogUtils.e(TAG + "----->zp", "联网失败");
      errorItem.setVisibility(View.VISIBLE);
      SysPar.isOnNet = false;
      SysPar.socketCloseProactive();
    }
  }

  /**
   * Delivered on the main thread from EventBus or from AlarmBroadReceiver. It follows the
   * silent-alarm gates but skips the confirmation dialog, so a verified user triggers a recording
   * alarm at once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Boolean b) {
    if (!AppConfig.defaultCfg.alarmCfg.getAllowSilenceAlarm()) {
      toast("该地区暂时没有开通静默报警");
      justCall110();
      return;
    }
    if (!canAlarm()) {
      return;
    }
    // canAlarm has already checked SysPar.userInfo. This second check covers a user object that
    // has no saved user ID.
    if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {//未登录时
      toast(getString(R.string.jj_login_first));
      goToLoginUI();
      return;
    }
    if (AppConfig.defaultCfg.isNeedRealNameJudgeByAlarmNum()) {//实名认证校验
      if (!AppConfig.defaultCfg.isRealNameAllPassed()) {
        realNameTipDialog(new DialogListener() {
          @Override
          public void onPositive() {
            navigateAfterLogin();
          }

          @Override
          public void onNegative() {
            toast("请实名认证后报警");
          }
        });
      } else if (AppConfig.defaultCfg.isNeedUploadPicture()) {
        showUploadIDCardImgDlg();
      } else {
        SysPar.isNeedBackRecord = true;
        Timber.i("点击开启静默报警后，开启录音");
        alarm();
      }
    } else {
      SysPar.isNeedBackRecord = true;
      Timber.i("点击开启静默报警后，开启录音");
      alarm();
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so events and the alarm broadcast reach only a started
    // fragment.
    EventBus.getDefault().register(this);
    ContextCompat.registerReceiver(mActivity, alarmBroadReceiver, new IntentFilter(ACTION_ONE_KEY_ALARM), ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Unregisters both hooks registered in onStart, so neither events nor the broadcast reach a
    // stopped fragment.
    EventBus.getDefault().unregister(this);
    mActivity.unregisterReceiver(alarmBroadReceiver);
  }
}
