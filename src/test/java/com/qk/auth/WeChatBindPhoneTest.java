package com.qk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlevia.sosjj.common.SysPar;
import com.qk.login.http.WeChatData;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After a WeChat sign-in of a user without user code, the app asks for a phone and binds it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindPhoneTest {

    private static final String UNION_ID = "union-bind-8";
    private static final String PHONE = "13900000008";

    private BackendStandIn server;
    private Accounts.Account user;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
        // The account is created with an empty user code, which is the case the bind screen
        // handles. Both tests later compare userCode against "" or PHONE.
        user = server.addUser("u8", "", "", "微信用户", "", "", false);
        user.unionId = UNION_ID;
    }

    @Test
    public void weChatUserWithoutUserCodeBindsAPhoneAndReachesTheMainScreen() throws Exception {
        Activity bind = bindScreenAfterWeChatLogin();
        String code = askForCode(bind);

        Device.type(bind, R.id.val_code_input, code);
        Device.click(bind.findViewById(R.id.login_btn));
        // The bind click answers asynchronously, so the test waits for the next started screen,
        // bounded by 5, rather than reading it at once.
        Intent next = Device.nextStartedActivity(5);

        assertNotNull("the main screen follows the bind", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bind.isFinishing());
        assertEquals(PHONE, SysPar.userInfo.getSm_ui_UserCode());
        assertEquals(PHONE, user.userCode);
        assertEquals(PHONE, user.phone);
        assertEquals("the WeChat account keeps its union id", UNION_ID, user.unionId);
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsBound() throws Exception {
        Activity bind = bindScreenAfterWeChatLogin();
        String code = askForCode(bind);

        // Chooses a code that always differs from the real one: if the sent code is 000000, 111111
        // is typed, and otherwise 000000 is typed.
        Device.type(bind, R.id.val_code_input, code.equals("000000") ? "111111" : "000000");
        Device.click(bind.findViewById(R.id.login_btn));
        // Polls until the failure toast appears, because the refusal arrives as an asynchronous
        // reply.
        Device.runUntil(() -> "绑定手机号失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 5);

        assertEquals("绑定手机号失败,请重试", ShadowToast.getTextOfLatestToast());
        // A refused bind must leave everything as it was: no new screen, the bind screen still
        // open, both user codes still "", and no account found by PHONE.
        assertNull("no screen follows a refused bind", Device.nextStartedActivity(1));
        assertFalse(bind.isFinishing());
        assertEquals("", SysPar.userInfo.getSm_ui_UserCode());
        assertEquals("", user.userCode);
        assertNull("no account got the phone", server.accounts().findByPhone(PHONE));
    }

    /** The WeChat answer reaches the login screen; the app signs in and asks to bind a phone. */
    private Activity bindScreenAfterWeChatLogin() throws InterruptedException {
        Intent weChatAnswer = new Intent(RuntimeEnvironment.getApplication(), MultiLoginActivity.class)
                .putExtra("weChatData", new WeChatData("code-8", "openid-8", UNION_ID));
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class, weChatAnswer).setup().get();
        Intent next = Device.nextStartedActivity(5);
        assertNotNull("the app asks to bind a phone", next);
        assertEquals(WeChatBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen is told that it follows a sign-in; the test only checks that the flag is
        // set.
        assertTrue(next.getBooleanExtra("isAfterLogin", false));
        assertTrue(login.isFinishing());
        // The app is already signed in as u8 before any phone is bound.
        assertEquals("u8", SysPar.userInfo.getSm_ui_ID());

        Activity bind = Robolectric.buildActivity(WeChatBindPhoneActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the form fragment's transaction
        return bind;
    }

    /** Types the phone, asks for a code and reads the SMS the stand-in "sent". */
    private String askForCode(Activity bind) throws InterruptedException {
        Device.type(bind, R.id.tell_input, PHONE);
        TextView codeButton = bind.findViewById(R.id.get_val_code_btn);
        Device.click(codeButton);
        Device.runUntil(() -> codeButton.getText().toString().startsWith("已发送"), 5);
        assertFalse("the 60 s countdown locks the button", codeButton.isEnabled());
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);
        return code;
    }

}
