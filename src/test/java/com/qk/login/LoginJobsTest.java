/*
 * Drives the login screens under Robolectric against the shared BackendStandIn server, which setUp
 * resets before each test and then grants permissions and starts a fresh app. Each test types and
 * clicks through the Device helpers, then waits with Device.runUntil for asynchronous results such
 * as toasts, dialogs or started activities before asserting. Values the server issues, like SMS
 * codes, accounts and WeChat auth codes, are read back from it so the inputs match what it
 * expects. Success is judged by assertSignedIn, which checks the static SysPar user and the stored
 * Preferences; statics persist between tests, so one test swaps AppConfig.defaultCfg and restores
 * it in a finally block.
 */
package com.qk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.a110.wxapi.WXEntryActivity;
import com.evlevia.sosjj.activity.ForgetPwdActivity;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.AuthStepActivity;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.cfg.mvp.presenter.ConfigPresenter;
import com.qk.common.base.AbCallback;
import com.qk.login.http.WeChatData;
import com.qk.login.ui.LoginActivity;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.login.ui.PhoneLoginFragment;
import com.qk.login.ui.PwdLoginFragment;
import com.qk.login.ui.RegisterActivity;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login screens against the backend stand-in: forms, SMS code, password, registration, reset, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The same shared server object serves every test, so its users and codes must be cleared
     * before each one.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        // Reset comes before the fresh app so no account or SMS code left by an earlier test can
        // match this test's input.
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
    }

    @Test
    public void loginScreenShowsTheLogoutNoticeOffersTheUpdateAndSwitchesForms() throws Exception {
        // Publishing version 9.9.1 makes the screen find an update, and the update dialog's title
        // checked below is built from that version string.
        server.appStore().publish("110", "9.9.1", "1", false, "修复若干问题", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiLoginActivity.class)
                .putExtra("forcedLogoutMsg", "您的账号已在其他设备登录");
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class, intent).setup().get();

        // Two dialogs are expected: the notice built from the forcedLogoutMsg extra at index 0,
        // then the update offer at index 1; the indexes rely on that order of showing.
        Device.runUntil(() -> ShadowDialog.getShownDialogs().size() == 2, 5);
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("您的账号已在其他设备登录", notice.getContentView().getText().toString());
        MaterialDialog update = (MaterialDialog) ShadowDialog.getShownDialogs().get(1);
        assertEquals("发现新版本 9.9.1", update.getTitleView().getText().toString());

        TextView switchButton = screen.findViewById(R.id.switch_login_btn);
        // The phone and SMS-code form is the default; each tap on the switch button swaps the
        // fragment in R.id.content.
        assertTrue(form(screen) instanceof PhoneLoginFragment);
        Device.click(switchButton);
        assertTrue(form(screen) instanceof PwdLoginFragment);
        assertEquals("短信快捷登录", switchButton.getText().toString());
        Device.clickLater(switchButton);
        assertTrue(form(screen) instanceof PhoneLoginFragment);
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenSignsIn() throws Exception {
        server.addUser("u2", "13800000002", "pw", "李四", "13800000002", "330102199001011234", true);
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        TextView codeButton = screen.findViewById(R.id.get_val_code_btn);

        Device.type(screen, R.id.tell_input, "13800000002");
        Device.click(codeButton);
        // The button text gains the sent prefix once the request succeeds, and from then on it
        // stays disabled for the countdown.
        Device.runUntil(() -> codeButton.getText().toString().startsWith("已发送"), 5);
        assertFalse("the 60 s countdown locks the button", codeButton.isEnabled());
        // The code is taken from the server so the test never has to know how it is generated.
        String code = server.lastSmsCode("13800000002");

        // The wrong code is chosen so it can never equal the real one: if the server sent 000000
        // the test types 111111, otherwise it types 000000.
        Device.type(screen, R.id.val_code_input, code.equals("000000") ? "111111" : "000000");
        Device.click(screen.findViewById(R.id.login_btn));
        Device.runUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());

        Device.type(screen, R.id.val_code_input, code);
        Device.click(screen.findViewById(R.id.login_btn));
        // Blocks until the next activity start, giving up after 5; the intent must point at
        // MainActivity.
        Intent next = Device.nextStartedActivity(5);
        assertSignedIn("u2");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after handing over to the main screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAskedToBindAPhoneWithoutUserCode() throws Exception {
        // The empty fifth and sixth fields and the false flag describe an account with no bound
        // phone, which is what leads to the bind-phone toast after a correct password.
        Accounts.Account user = server.addUser("u3", "13800000003", "secret", "王五", "", "", false);
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        // The screen opens on the SMS form, so the password form must be shown before the password
        // field can be typed into.
        passwordForm(screen);

        Device.type(screen, R.id.tell_input, "13800000003");
        Device.type(screen, R.id.pwd_input, "wrong");
        Device.click(screen.findViewById(R.id.login_btn));
        // Any toast will do here, because the only request made so far is the refused login.
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        Device.type(screen, R.id.pwd_input, "secret");
        Device.click(screen.findViewById(R.id.login_btn));
        // Finishing the screen is the sign that the login went through.
        Device.runUntil(screen::isFinishing, 5);
        assertEquals("请您绑定手机号", ShadowToast.getTextOfLatestToast());
        assertSignedIn("u3");
        // The plain password is kept in Preferences for the next start's auto-login.
        assertEquals("secret", Preferences.getPassword());
        // The token has to be exactly the one the server created for this account.
        assertEquals(user.token, SysPar.userInfo.getToken());
    }

    @Test
    public void whereTheAreaRequiresRealNameALoginLeadsToTheUnpassedSteps() throws Exception {
        server.addUser("u5", "13800000005", "pw", "钱七", "13800000005", "", false);
        // The current default config is saved so the finally block can put it back.
        AppBackendCfg before = AppConfig.defaultCfg;
        // A one-element array lets the anonymous callback set a flag that the lambda at 152 can
        // read, since both need an effectively final reference.
        boolean[] configured = new boolean[1];
        // The config is fetched for area 330100; once it is installed, a login by a user whose
        // last flag is false is sent to the real-name steps.
        new ConfigPresenter().getCustomCfg("330100", new AbCallback<AppBackendCfg>() {
            @Override
            public void onSuccess(AppBackendCfg result) {
                AppConfig.defaultCfg = result; // as the splash takes an area's config
                configured[0] = true;
            }
        });
        try {
            Device.runUntil(() -> configured[0], 5);
            MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
            passwordForm(screen);
            Device.type(screen, R.id.tell_input, "13800000005");
            Device.type(screen, R.id.pwd_input, "pw");
            Device.click(screen.findViewById(R.id.login_btn));

            Intent next = Device.nextStartedActivity(5);
            assertEquals(AuthStepActivity.class.getName(), next.getComponent().getClassName());
            // The realNameSteps list must hold at least one step the user has not yet passed.
            assertFalse(next.getIntegerArrayListExtra("realNameSteps").isEmpty());
        } finally {
            AppConfig.defaultCfg = before; // statics outlive the test
        }
    }

    @Test
    public void registrationPicksAStationOfTheAreaThenLogsIn() throws Exception {
        // Sets a position inside area 331002 and waits up to 8 for the app to record it in
        // SysPar.location, because the station list is built for that area.
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        Device.runUntil(() -> SysPar.location != null, 8);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Device.click(login.findViewById(R.id.goto_register_btn));
        // The click starts RegisterActivity at once, so the shadow's next started activity can be
        // read without waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        Device.type(register, R.id.tell_input, "13900000009");
        Device.click(register.findViewById(R.id.get_val_code_btn));
        Device.runUntil(() -> server.lastSmsCode("13900000009") != null, 5);
        Device.type(register, R.id.val_code_input, server.lastSmsCode("13900000009"));
        Device.type(register, R.id.pwd_input, "abc123");

        // Tapping the unit field opens a list dialog of that area's stations, loaded from the
        // server.
        Device.click(register.findViewById(R.id.invite_unit_input));
        Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5);
        MaterialDialog stations = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The server offers exactly three stations for this area.
        assertEquals(3, stations.getItems().size());
        // The dialog window is never laid out in Robolectric, so the RecyclerView holds no view
        // holders until it is measured and laid out at 480 by 800; without this,
        // findViewHolderForAdapterPosition at 191 would return null.
        View list = stations.getWindow().getDecorView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Picks the second station (position 1), whose name must then appear in the unit field.
        stations.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("椒江区公安分局白云派出所", ((TextView) register.findViewById(R.id.invite_unit_input)).getText().toString());

        Device.click(register.findViewById(R.id.register_btn));
        // Waits for a new MaterialDialog that is not the station list, which is the auto-login
        // offer shown after registration.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() != stations
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已注册成功,是否自动登录", offer.getContentView().getText().toString());
        // Accepting the offer logs the new user in, which sets SysPar.userInfo.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        Device.runUntil(() -> SysPar.userInfo != null, 5);
        assertEquals("13900000009", SysPar.userInfo.getSm_ui_Phone());
        // The server stores the chosen station's name as the account's areaId.
        assertEquals("the chosen unit is sent with the registration", "椒江区公安分局白云派出所",
                server.accounts().findByPhone("13900000009").areaId);
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
        // The account starts with the password old, which must stop working after the reset.
        server.addUser("u4", "13800000004", "old", "赵六", "13800000004", "", false);
        Activity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        Device.type(reset, com.evlevia.sosjj.R.id.etphone, "13800000004");
        Device.click(reset.findViewById(com.evlevia.sosjj.R.id.btncode));
        Device.runUntil(() -> server.lastSmsCode("13800000004") != null, 5);
        Device.type(reset, com.evlevia.sosjj.R.id.etcode, server.lastSmsCode("13800000004"));
        Device.type(reset, com.evlevia.sosjj.R.id.etnewpwd, "new123");
        // The confirmation differs by one character, and the mismatch toast is asserted without
        // waiting, so it is raised before any request is sent.
        Device.type(reset, com.evlevia.sosjj.R.id.etconfirmnewpwd, "new124");
        Device.click(reset.findViewById(com.evlevia.sosjj.R.id.btnsubmit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        Device.type(reset, com.evlevia.sosjj.R.id.etconfirmnewpwd, "new123");
        Device.click(reset.findViewById(com.evlevia.sosjj.R.id.btnsubmit));
        // The reset screen finishes once the server accepts the new password.
        Device.runUntil(reset::isFinishing, 5);
        assertTrue(reset.isFinishing());

        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        passwordForm(screen);
        Device.type(screen, R.id.tell_input, "13800000004");
        // The old password must now be refused with the wrong-credentials toast.
        Device.type(screen, R.id.pwd_input, "old");
        Device.click(screen.findViewById(R.id.login_btn));
        Device.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        Device.type(screen, R.id.pwd_input, "new123");
        Device.click(screen.findViewById(R.id.login_btn));
        Device.runUntil(screen::isFinishing, 5);
        assertSignedIn("u4");
    }

    @Test
    public void weChatLoginSaysWhenWeChatIsMissingAndSignsInWithWeChatsAnswer() throws Exception {
        MultiLoginActivity screen = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        // WeChat is not installed on the Robolectric device, so the tap only shows a toast and
        // starts nothing.
        Device.click(screen.findViewById(R.id.wechat_btn));
        assertEquals("需要您安装微信后使用", ShadowToast.getTextOfLatestToast());

        // WeChat's part: the user agrees, WeChat hands the app a code through the SDK's channel.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // The server issues an auth code tied to unionid union-7, so the exchange later resolves
        // to that user.
        answer.code = server.accounts().weChatAuthCode("union-7");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        // The response is written into the bundle in the SDK's own format, as WeChat would send
        // it.
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // what marks it as WeChat's
        // Overriding getPackageName makes MMessageActV2.send see the sender as WeChat's package
        // rather than the app's.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send returns true once it has started the app's callback activity.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent callback = Device.nextStartedActivity(1);
        // The SDK targets the app package plus .wxapi.WXEntryActivity, so that class must exist
        // under that exact name.
        assertEquals(args.targetPkgName + ".wxapi.WXEntryActivity", callback.getComponent().getClassName());

        // WXEntryActivity exchanges the code, returns to the login screen with a weChatData extra,
        // and finishes.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        Intent back = Device.nextStartedActivity(5);
        assertTrue(entry.isFinishing());
        WeChatData data = back.getParcelableExtra("weChatData");
        assertEquals("union-7", data.getUnionid());

        // Building the login screen from that intent makes it sign in with the WeChat data it
        // carries.
        Robolectric.buildActivity(MultiLoginActivity.class, back).setup();
        Device.runUntil(() -> SysPar.userInfo != null, 5);
        assertEquals("union-7", SysPar.unionid);
        assertEquals("请您绑定手机号", ShadowToast.getTextOfLatestToast()); // a first WeChat sign-in has no phone
    }

    /** Switches to the password form and lets the flip animation end, so only that form is shown. */
    private static void passwordForm(MultiLoginActivity screen) throws InterruptedException {
        // Uses clickLater and then runs the device for one second so the switch and its flip
        // animation finish before the form is used.
        Device.clickLater(screen.findViewById(R.id.switch_login_btn));
        Device.run(Duration.ofSeconds(1));
    }

    private static Fragment form(FragmentActivity screen) {
        // The current login form is whichever fragment occupies R.id.content.
        return screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** What every login leaves: the user in SysPar and stored for the next start's auto-login. */
    private static void assertSignedIn(String userId) {
        // The user must appear in SysPar for this run and in Preferences for the next start.
        assertEquals(userId, SysPar.userInfo.getSm_ui_ID());
        assertEquals(userId, Preferences.getUserId());
        // An empty token would mean the login left no usable session.
        assertNotEquals("", SysPar.userInfo.getToken());
    }
}
