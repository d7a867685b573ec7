/*
 * Turns a quick triple press of either volume key into an emergency alarm while the accessibility
 * service runs. onKeyEvent counts short presses in clickedTimes using startTime, shows a countdown
 * toast for each press, and on the third press calls alarm. alarm checks the login and location
 * state in SysPar, then reaches a presenter in another module by reflection to send the alarm. On
 * success it sets shared flags, posts a reload signal and restarts background recording. The other
 * callbacks only log.
 */
package com.qk.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import com.evlevia.sosjj.common.NetUtil;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Method;

import timber.log.Timber;

public class MyAccessibilityService extends AccessibilityService {

    /**
     * 开始点击时间
     */
    long startTime = 0;
    /**
     * 点击次数
     */
    int clickedTimes = 0;
    /**
     * 允许的点击事件间隔
     */
    final long CLICK_INTERVAL = 1000;
    /**
     * 需要的连续点击次数
     */
    final int NEED_CLICK_TIMES = 3;


    @Override
    public void onCreate() {
        Timber.tag("MyAccessibilityService").e("MyAccessibilityService ----- onCreate()");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.tag("MyAccessibilityService").e("MyAccessibilityService ----- onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Timber.tag("MyAccessibilityService").e("MyAccessibilityService ----- onAccessibilityEvent()" + event.getAction() + " " + event.getText());
    }

    /**
     * 监听系统按键
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        Timber.tag("MyAccessibilityService").e("MyAccessibilityService ----- onKeyEvent()");
        try {
            if ((KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode()) || (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode())) {

                int action = event.getAction();

                if (KeyEvent.ACTION_DOWN == action) {
                    // A key-down more than CLICK_INTERVAL after the previous key-down starts a new
                    // count. Timing then runs from this key-down to its own key-up to measure the hold.
                    long now = System.currentTimeMillis();
                    if (now - startTime > CLICK_INTERVAL) {
                        clickedTimes = 0;
                    }
                    startTime = now;
                } else if (KeyEvent.ACTION_UP == action) {
                    long holdTime = System.currentTimeMillis() - startTime;
                    // Example with short holds and key-downs 600 ms apart: the first key-up makes
                    // clickedTimes 1 and toasts "press 2 more". The second makes it 2. The third
                    // reaches NEED_CLICK_TIMES, resets the count to 0 and starts the alarm.
                    if (CLICK_INTERVAL >= holdTime) {
                        ++clickedTimes;

                        // Turning the queue off makes each toast replace the previous one instead
                        // of waiting behind it. The finally block turns queueing back on after
                        // every key event, whether it was a volume key or not.
                        Toasty.Config.getInstance().allowQueue(false).apply();
                        if (NEED_CLICK_TIMES > clickedTimes) {
                            Toasty.info(this, "再按" + (NEED_CLICK_TIMES - clickedTimes) + "报警", Toast.LENGTH_SHORT).show();
                        } else {
                            clickedTimes = 0;
                            Toasty.info(this, "开始报警", Toast.LENGTH_SHORT).show();
                            try {
                                alarm();
                            } catch (Exception e) {
                                // Reflection failures from alarm, such as a missing class or
                                // method, land here and are shown to the user.
                                Toasty.info(this, "报警出现异常:" + e.toString()).show();
                                Timber.e(e);
                            }
                        }
                    } else {
                        clickedTimes = 0;
                    }
                }
            }
        } catch (Throwable e) {
            Timber.tag("MyAccessibilityService").e(e);
        } finally {
            Toasty.Config.getInstance().allowQueue(true).apply();
        }

        // Returning false leaves the key unconsumed, so the volume still changes as usual.
        return false;
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Timber.tag("MyAccessibilityService").i("MyAccessibilityService --- Service Connected");
    }

    @Override
    public void onInterrupt() {
        Timber.tag("MyAccessibilityService").i("MyAccessibilityService --- onInterrupt");
    }

    //执行报警
    private void alarm() throws Exception {
        // Network state is refreshed before the checks, even when a check then stops the alarm.
        SysPar.isOnNet = inspectNet();
        if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
            Toasty.info(this, "请登录后再报警").show();
        } else if (SysPar.location == null) {
            Toasty.info(this, "没有获取到位置,请稍后再试").show();
        } else {
            // MainPresenter 位于其他模块，通过反射调用
            Class<?> dataProxyClass = Class.forName("com.evlevia.sosjj.mvp.mvp.MainPresenter");
            // Requires a no-argument constructor reachable from here; a new presenter instance is
            // made on each alarm.
            Object constructor = dataProxyClass.newInstance();
            Method getSysParamters = dataProxyClass.getDeclaredMethod("insertAlarm", String.class, String.class, com.qk.common.base.AbCallback.class);
            Method getSysParamters1 = dataProxyClass.getDeclaredMethod("getSysParamters");

            // When no file server URL is set, a default is stored and the presenter's
            // getSysParamters is called before the alarm is sent.
            if (TextUtils.isEmpty(SysPar.filesvurl)) {
                SysPar.filesvurl = "https://sosfile.example:11137/PostImage/PostFile";
                getSysParamters1.invoke(constructor);
            }
            getSysParamters.invoke(constructor, "110", "1", new AbCallback() {
                @Override
                public void onSuccess(Object data) {
                    Toasty.info(MyAccessibilityService.this.getApplicationContext(), "报警成功").show();
                    SysPar.isNeedBackRecord = true;
                    Constant.isNeedUpdateAlarmStatus = true;
                    LiveDataBus.get().getChannel(Constant.RELOAD_ALARM_STATUS, Boolean.class).setValue(true);
                    try {
                        Class dataProxyClass = Class.forName("com.evlevia.sosjj.fragment.SosJJMainFragment");
                        Method getSysParamters = dataProxyClass.getDeclaredMethod("restartBackgroundRecord");
                        // A null receiver works only for a static method. Any reflection failure
                        // here is caught and printed after the success toast and flags are already
                        // set.
                        getSysParamters.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int status, String msg) {
                    Toasty.info(MyAccessibilityService.this.getApplicationContext(), msg).show();
                }
            });


        }
    }

    /**
     * 是否在线
     */
    public boolean inspectNet() {
        int type = NetUtil.getNetWorkState(this);
        // True only for the NetUtil codes 0 and 1; any other code counts as offline.
        if (type == 0 || 1 == type) {
            return true;
        } else {
            return false;
        }
    }
}
