/*
 * Hosts a login screen with two swappable login forms and WeChat authorization. onCreate shows any
 * forced-logout message, runs the update check, places the SMS-code form in the content container,
 * sets up the WeChat API and, on a fresh start, handles any weChatData extra; onNewIntent repeats
 * that handling for later intents. The switch button's tag records which form comes next: non-null
 * means the password form, null means the SMS form. Every click must first pass a shared
 * one-second throttle before it is dispatched.
 */
package com.qk.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.velbetix.update.UpdateChecker;
import com.qk.common.base.BaseActivity;
import com.qk.login.R;
import com.qk.login.R2;
import com.qk.login.http.WeChatData;
import com.qk.login.mvp.constract.LoginContract;
import com.qk.login.mvp.presenter.LoginPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Callers navigating to this path get this class, while LoginActivity is registered under a
 * different path.
 */
@Route(path = "/login/LoginActivity")
public class MultiLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R2.id.switch_login_btn)
    TextView switchLoginBtn;
    @BindView(R2.id.wechat_btn)
    TextView wechatBtn;

    private FragmentManager fragmentManager;
    private PhoneLoginFragment phoneLoginFragment;
    private PwdLoginFragment pwdLoginFragment;
    // 1: 手机快捷登录
    // 登录方式
    final String SHOW_PWD_LOGIN_FRAGMENT = "1";

    // 微信登录
    private int ErrCode;
    /**
     * Created by initWeChat during onCreate; regToWx, sendAuthReq and isWeChatAppInstalled all use
     * this instance.
     */
    private IWXAPI api;
    private WeChatData weChatData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_multi_activity);

        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(this);

        Intent intent = getIntent();
        if (intent != null) {
            String forcedLogoutMsg = intent.getStringExtra("forcedLogoutMsg");
            if (!TextUtils.isEmpty(forcedLogoutMsg)) {
                new MaterialDialog.Builder(this)
                        .positiveText("确定")
                        .content(forcedLogoutMsg)
                        .build()
                        .show();
            }
        }

        // 应用更新
        UpdateChecker.checkForDialog(MultiLoginActivity.this, false, false, true);


        // Both forms are created once and reused, so switching back and forth does not build new
        // fragment instances.
        phoneLoginFragment = new PhoneLoginFragment();
        pwdLoginFragment = new PwdLoginFragment();
        fragmentManager = getSupportFragmentManager();
        // The first form is added without animation, and this replace runs on every onCreate,
        // including re-creation.
        fragmentManager.beginTransaction().replace(R.id.content, phoneLoginFragment).commit();
        switchLoginBtn.setTag(SHOW_PWD_LOGIN_FRAGMENT);
        switchLoginBtn.setText("账号密码登录");

        // 初始化微信信息
        initWeChat();

        // Only a fresh start reads weChatData from the launching intent, so re-creation with saved
        // state does not send a second WeChat login.
        if (savedInstanceState == null) {
            getIntentData(getIntent());
        }
    }

    /**
     * lastClickTime is static, so the throttle is shared by every instance of this activity in the
     * process; it starts at zero, which lets the first click through.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    private static long lastClickTime;

    /**
     * Returns false and records the time when at least MIN_DELAY_TIME ms have passed since the
     * last accepted click, otherwise true without updating it. For example, with a click accepted
     * at 5000, one at 5600 is rejected and one at 6000 is accepted and becomes the new reference;
     * rejected clicks do not extend the window.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;
    }

    @OnClick({R2.id.switch_login_btn, R2.id.wechat_btn, R2.id.private_announce})
    public void onViewClicked(View view) {
        // This throttle applies on top of the debouncing listener installed by the binding class.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.switch_login_btn) {
            // A null tag means the password form is showing, so the SMS form is brought back and
            // the tag set again.
            if (switchLoginBtn.getTag() == null) {
                showFragmentWithAnim(phoneLoginFragment);
                switchLoginBtn.setTag(SHOW_PWD_LOGIN_FRAGMENT);
                switchLoginBtn.setText("账号密码登录");
            } else {
                showFragmentWithAnim(pwdLoginFragment);
                switchLoginBtn.setTag(null);
                switchLoginBtn.setText("短信快捷登录");
            }
        } else if (id == R.id.private_announce) {
            // Opens the privacy statement in a shared web view screen through ARouter, without a
            // header and titled with the app name.
            ARouter.getInstance().build("/simple/CommonWebViewActivity")
                    .withBoolean("hasHeader", false)
                    .withString("title", getString(R.string.cm_app_name))
                    .withString("baseUrl", "https://privacy.example/PrivacyStatement/")
                    .navigation();
        } else if (id == R.id.wechat_btn) {
            if (!isWeChatAppInstalled(this)) {
                toast("需要您安装微信后使用");
            } else {
                // The flag is set only when WeChat is found, and regToWx runs before sendAuthReq
                // on every tap, so the app is registered with the SDK before each authorization
                // request.
                SysPar.WxLogin = true;
                regToWx();
                sendAuthReq();
            }
        }
    }

    private void showFragmentWithAnim(Fragment fragment) {
        // Swaps the form with a card-flip animation; commitNowAllowingStateLoss applies the change
        // at once and does not throw when state has already been saved.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.login_card_flip_right_in, R.anim.login_card_flip_left_out,
                        R.anim.login_card_flip_left_in, R.anim.login_card_flip_right_out)
                .replace(R.id.content, fragment).commitNowAllowingStateLoss();
    }

    // 初始化微信信息
    private void initWeChat() {
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    }

    // 注册微信
    private void regToWx() {
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void sendAuthReq() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; state is a fixed value that WeChat returns with the
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first started the activity.
        setIntent(intent);
        getIntentData(intent);
    }

    /**
     * With no weChatData extra nothing happens; otherwise the presenter runs weChatLogin2 with the
     * parcelled data.
     */
    private void getIntentData(Intent intent) {
        weChatData = intent.getParcelableExtra("weChatData");
        if (weChatData != null) {
            mPresenter.weChatLogin2(weChatData);
        }
    }

    //判断微信是否安装
    private boolean isWeChatAppInstalled(Context context) {
        // When the SDK check says no, the installed package list is scanned for the WeChat package
        // name, ignoring case; a null or non-matching list gives false.
        if (api.isWXAppInstalled()) {
            return true;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
