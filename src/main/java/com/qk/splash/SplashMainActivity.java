/*
 * Splash screen that leads to the bind-phone, main or login screen once several independent tasks
 * are done. Permission handling, a countdown, auto-login, and either the location-based config or
 * a fallback timer each set their own flag and then call gotoMain. gotoMain only jumps when the
 * flags allow it, and jump runs at most once and then finishes the activity. Location events
 * arrive through EventBus, which is registered in onStart and unregistered in onDestroy.
 */
package com.qk.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.UserInfo;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.cfg.mvp.presenter.ConfigPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CounterView;
import com.qk.common.widget.HeaderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SplashMainActivity extends BaseActivity {
    /**
     * Delay in milliseconds after which the splash stops waiting for the custom config.
     */
    public static final int INTERVAL = 5000;

    private boolean isCounterFinished = false;
    private boolean isCustomCfgFinished = false;
    private boolean isPermissionFinished = false;
    /**
     * Set when asking stopped because a permission was denied with no rationale allowed; onResume
     * then starts the check again.
     */
    private boolean isPermissionAskStopped = false;
    private boolean isHandlerFinished = false;
    private boolean isAutoLoginFinished = false;
    /**
     * Whether auto-login succeeded, while isAutoLoginFinished only says it is done. jump uses this
     * to choose the target screen.
     */
    private boolean isAutoLoginSuccess = false;
    /**
     * Makes sure only the first jump navigates, since gotoMain is called from many callbacks.
     */
    private boolean jumpInvoked = false;

    /**
     * The user record from the first login step, kept until the second step copies it into SysPar.
     */
    private UserInfo.sm_UserInfo sosInfo;

    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.timeTxt)
    TextView timeTxt;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main_activity);
        ButterKnife.bind(this);
        headerView.setHeaderLayoutVisibible(false);

        // The three tasks start together. Any of them may finish at once and call gotoMain, which
        // does nothing until the other flags are set.
        requestPermission();
        startCounter();
        autoLogin();

        // Fallback that ends the wait for config if no location or config result arrives within
        // INTERVAL.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isHandlerFinished = true;
                gotoMain();
            }
        }, INTERVAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cfgListener(BDLocation bdLocation) {
        // A missing location or an empty area code still marks config as finished, so neither case
        // blocks the jump.
        if (null == bdLocation) {
            isCustomCfgFinished = true;
            gotoMain();
            return;
        }
        SysPar.location = bdLocation;
        String adCode = bdLocation.getAdCode();
        if (TextUtils.isEmpty(adCode)) {
            isCustomCfgFinished = true;
            gotoMain();
            return;
        }
        Constant.LAST_AD_CODE = adCode;
        // On success the config becomes AppConfig.defaultCfg and a change is posted on
        // "APP_CFG_CHANGED". On error the existing default stays, but the step is still counted as
        // finished.
        new ConfigPresenter().getCustomCfg(adCode, new AbCallback<AppBackendCfg>() {
            @Override
            public void onSuccess(AppBackendCfg result) {
                AppConfig.defaultCfg = result;
                LiveDataBus.get().getChannel("APP_CFG_CHANGED", Boolean.class).setValue(true);
                isCustomCfgFinished = true;
                gotoMain();
            }

            @Override
            public void onError(int code, String errMsg) {
                isCustomCfgFinished = true;
                gotoMain();
            }
        });
    }

    private void startCounter() {
        CounterView counterView = new CounterView(timeTxt, "%d", "0", 3000L, new CounterView.CounterCallback() {
            @Override
            public void onFinish() {
                // Only its finish matters here: the countdown must end before any jump.
                isCounterFinished = true;
                gotoMain();
            }

            @Override
            public void onTick(long l) {

            }
        });
        counterView.start();
    }

    @SuppressLint("CheckResult")
    public void requestPermission() {
        rxPermissions = new RxPermissions(this);

        // The five permissions checked here are also the ones canAskAgain checks. The request
        // below asks for two more, fine location and read storage, which do not affect the result.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.CAMERA)
                && rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                && rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
        ) {
            // This is the only place isPermissionFinished becomes true, so the splash waits until
            // all five permissions are granted.
            isPermissionFinished = true;
            gotoMain();
        } else {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            // The check runs again after every answer. Until all five permissions
                            // are granted, the request is repeated and isPermissionFinished stays
                            // false; not once the user chose never to be asked again, as the
                            // platform then answers at once without asking.
                            if (canAskAgain()) {
                                requestPermission();
                            } else {
                                isPermissionAskStopped = true;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have granted them in the app's settings meanwhile: check (and ask) once more.
        if (isPermissionAskStopped) {
            isPermissionAskStopped = false;
            requestPermission();
        }
    }

    /**
     * Returns false if any of the five is denied and may no longer be asked for. Otherwise it
     * returns true, including when all are granted, which lets the next requestPermission call
     * reach the granted branch; for example, camera denied with "don't ask again" gives false.
     */
    private boolean canAskAgain() {
        for (String permission : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}) {
            if (!rxPermissions.isGranted(permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    private void gotoMain() {
        // For example, with permissions, countdown and login done after 3 seconds, the jump waits
        // for the config result or for the 5-second timer, whichever comes first.
        if (isPermissionFinished && isCounterFinished && isAutoLoginFinished) {
            if (isCustomCfgFinished || isHandlerFinished)
                jump(isAutoLoginSuccess);
        }
    }

    private synchronized void jump(boolean success) {
        if (jumpInvoked) {
            return;
        }
        jumpInvoked = true;
        if (success) {
            // SysPar.userInfo was set by the login callback before gotoMain ran. An empty user
            // code sends the user to bind a phone, with isAfterLogin set to true.
            if (TextUtils.isEmpty(SysPar.userInfo.getSm_ui_UserCode())) {
                toast("请您绑定手机号");
                ARouter.getInstance().build("/auth/WeChatBindPhoneActivity").withBoolean("isAfterLogin", true).navigation();
            } else {
                ARouter.getInstance().build("/main/MainActivity").navigation();
            }
        } else {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
        finish();
    }

    private void autoLogin() {
        // With no stored user id, login counts as finished but not successful, which leads to the
        // login screen.
        if (TextUtils.isEmpty(SysPar.sm_ui_ID)) {
            isAutoLoginFinished = true;
            gotoMain();
            return;
        }
        // Final login step: it publishes the stored record to SysPar and posts on "user_info"
        // before trying to jump.
        AbCallback wangyiCallBack = new AbCallback() {
            @Override
            public void onSuccess(Object result) {
                isAutoLoginFinished = true;
                isAutoLoginSuccess = true;
                SysPar.userInfo = sosInfo;
                SysPar.sm_ui_ID = sosInfo.getSm_ui_ID();
                SysPar.sm_ui_UserCode = sosInfo.getSm_ui_UserCode();
                LiveDataBus.get().getChannel("user_info").setValue(true);
                gotoMain();
            }

            @Override
            public void onError(int code, String errMsg) {
                isAutoLoginFinished = true;
                gotoMain();
            }
        };
        loginSos(new AbCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // A null result, a non-"200" code or missing data ends auto-login without success.
                if (null == result || !"200".equals(result.getResultcode()) || result.getData() == null) {
                    isAutoLoginFinished = true;
                    gotoMain();
                } else {
                    sosInfo = result.getData();
                    // loginWangyi reports success at once, so any valid record leads to a
                    // successful login.
                    loginWangyi(result.getData(), wangyiCallBack);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                isAutoLoginFinished = true;
                gotoMain();
            }
        });
    }

    // 通过反射调用 sos 模块的自动登录
    private void loginSos(AbCallback<UserInfo> abCallback) {
        try {
            // The presenter is loaded by name, built with its no-argument constructor, and its
            // autoLogin(String, Integer, AbCallback) is invoked with the stored id. Every failure
            // is reported as onError(-1, "") so that auto-login still finishes.
            Class<?> clazz = Class.forName("com.evlevia.sosjj.mvp.mvp.MainPresenter");
            Object mainPresenter = clazz.newInstance();
            Method autoLogin = clazz.getDeclaredMethod("autoLogin", String.class, Integer.class, AbCallback.class);
            autoLogin.invoke(mainPresenter, SysPar.sm_ui_ID, 4, abCallback);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Timber.e(e);
            abCallback.onError(-1, "");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Timber.e(e);
            abCallback.onError(-1, "");
        } catch (InstantiationException e) {
            e.printStackTrace();
            Timber.e(e);
            abCallback.onError(-1, "");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Timber.e(e);
            abCallback.onError(-1, "");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Timber.e(e);
            abCallback.onError(-1, "");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Timber.e(throwable);
            abCallback.onError(-1, "");
        }
    }

    private void loginWangyi(UserInfo.sm_UserInfo data, AbCallback abCallback) {
        // Ignores data and reports success on the same call stack.
        abCallback.onSuccess(null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered here so that location events reach cfgListener (once, though onStart may run
        // again). It is unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
