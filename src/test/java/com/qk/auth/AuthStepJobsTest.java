/*
 * Robolectric tests of AuthStepActivity, which walks a user through real-name steps given as an
 * integer list. The pages the tests reach show the numbering: 0 is the ID card, 1 the face photo,
 * 2 liveness, 3 phone binding, 4 the bank card and 5 the pay password. An area's config is put
 * into the server's area configs and loaded by ConfigPresenter into the static
 * AppConfig.defaultCfg. Password login reads that config to decide whether to open the steps.
 * setUp saves the static config and tearDown puts it back. Each page is driven through Device and
 * RealNameDevice, and waitForPage polls until the next page replaces it.
 */
package com.qk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.cfg.mvp.presenter.ConfigPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.constant.Constant;
import com.qk.login.http.WeChatData;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.AuthHandlers;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The real-name steps (AuthStepActivity) a new user goes through, and the rules each step keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthStepJobsTest {

    /**
     * The area key under which useArea stores a config on the server and asks ConfigPresenter for
     * it; tearDown removes it again.
     */
    private static final String AREA = "339011";
    private static final String PHONE = "13900000011";
    /**
     * Face ids for RealNameDevice: cards and faces photographed with USER_FACE match each other,
     * while SOMEONE_ELSE is a different face that the face photo page must refuse.
     */
    private static final int USER_FACE = 7, SOMEONE_ELSE = 2;

    private BackendStandIn server;
    private AuthHandlers auth;
    private Accounts.Account user;
    /**
     * AppConfig.defaultCfg as it was before the test, restored in tearDown because useArea
     * overwrites the static.
     */
    private AppBackendCfg before;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        auth = AuthHandlers.of(server);
        Device.grantPermissions();
        Device.freshApp();
        RealNameDevice.cameras();
        // Every test starts from a user with an empty name and ID number and no card picture; the
        // refusal tests check that these stay unchanged.
        user = server.addUser("u11", PHONE, "pw", "", PHONE, "", false);
        before = AppConfig.defaultCfg;
        // The reload channel is cleared so that the final assertion in the full flow can only see
        // a value posted during that test.
        LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class).setValue(null);
    }

    @After
    public void tearDown() {
        AppConfig.defaultCfg = before; // statics outlive the test
        // Removes the area config this test put on the server.
        server.areaConfigs().remove(AREA);
    }

    @Test
    public void newUserGoesThroughEveryStepInOrderAndEndsVerified() throws Exception {
        // Step 3 is left out because this user already has a phone; the list is JSON that useArea
        // embeds as is.
        Activity steps = stepsAfterLogin("[0, 1, 2, 4, 5]");
        TextView next = steps.findViewById(R.id.next_btn);

        // ID card: both sides photographed and read, then uploaded with the card data
        assertTrue(RealNameDevice.currentPage(steps) instanceof IDCardDetectFragment);
        RealNameDevice.photographCard(steps, R.id.id_card_foreground_btn, USER_FACE, RealNameDevice.FRONT);
        RealNameDevice.photographCard(steps, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        Device.runUntil(next::isEnabled, 15);
        // The number shown under the card comes from the OCR of the front side and must equal the
        // card's number.
        assertEquals(RealNameDevice.ID_NUMBER, ((TextView) steps.findViewById(R.id.idcard_txt)).getText().toString());
        Device.click(next);
        waitForPage(steps, PickAlarmBgImgFragment.class);
        assertEquals(RealNameDevice.NAME, user.name);
        assertEquals(RealNameDevice.ID_NUMBER, user.idNumber);
        assertTrue(user.idCardPicture);

        // face photo: compared with the card's photo, then kept as the alarm background
        RealNameDevice.photographFace(steps, USER_FACE);
        Device.click(next);
        waitForPage(steps, HumanFaceDetectFragment.class);
        // The server keeps one photo for the user, and its similarity, stored as a string, must
        // parse to at least 40 for the step to pass.
        assertEquals(1, auth.photos("u11").size());
        assertTrue(Double.parseDouble(auth.photos("u11").get(0).similarity) >= 40);

        // liveness: the pictures are submitted with the card holder's name and number
        RealNameDevice.faceTheCamera(RealNameDevice.currentPage(steps), USER_FACE);
        waitForPage(steps, BindBankCardFragment.class);
        JsonObject sent = auth.realNameRequests().get(0);
        assertEquals(RealNameDevice.NAME, sent.get("name").getAsString());
        assertEquals(RealNameDevice.ID_NUMBER, sent.get("certNo").getAsString());
        assertTrue(user.liveDetectPassed);

        // bank card: the bank sends a code to the phone, the code binds the card
        Device.type(steps, R.id.bank_card_num, "4111111111111111");
        TextView codeButton = steps.findViewById(R.id.get_val_code_btn);
        Device.click(codeButton);
        // The button text is awaited as well as the code, so the button has switched to its sent
        // state before the code is typed.
        Device.runUntil(() -> server.lastSmsCode(PHONE) != null && codeButton.getText().toString().startsWith("已发送"), 15);
        Device.type(steps, R.id.val_code_input, server.lastSmsCode(PHONE));
        // next turns enabled as soon as both the card number and the code are filled in.
        assertTrue(next.isEnabled());
        Device.click(next);
        waitForPage(steps, SetPayPasswordFragment.class);
        assertEquals("4111111111111111", auth.boundCard("u11").bankNo);

        // pay password: six digits twice on the keypad
        keyIn(steps, "246810");
        keyIn(steps, "246810");
        Device.click(next);
        waitForPage(steps, CompletedFragment.class);
        // The server stores the six digits as keyed in, so the value can be compared directly.
        assertEquals("246810", auth.payPassword("u11"));

        // done: the main screen, whose SOS page reloads the user, now fully verified
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Device.click(next);
        Intent main = Device.nextStartedActivity(10);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(steps.isFinishing());
        // The completed page posts TRUE on the channel that setUp cleared, which is what makes the
        // SOS page reload the user.
        assertEquals(Boolean.TRUE, LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class).getValue());
        // After every step has passed, the config has no unpassed items left.
        assertNull("nothing left to verify", AppConfig.defaultCfg.getUnPassedItems());

        // the next sign-in's user record keeps the result: the verified holder's name
        assertNotNull(passwordLogin());
        assertEquals(RealNameDevice.NAME, SysPar.userInfo.getHlyuser().getSm_ui_FactName());
        assertTrue(SysPar.userInfo.getHlyuser().isHlyPassRealCert());
    }

    @Test
    public void aCardPictureTheOcrCannotReadIsRefused() throws Exception {
        Activity steps = stepsAfterLogin("[0, 1]");
        TextView next = steps.findViewById(R.id.next_btn);
        // A null side makes the front photo unreadable by the OCR, which the screen reports with a
        // toast.
        RealNameDevice.photographCard(steps, R.id.id_card_foreground_btn, USER_FACE, null);
        Device.runUntil(() -> "头像面,识别出错,请重新选择".equals(ShadowToast.getTextOfLatestToast()), 15);
        RealNameDevice.photographCard(steps, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        // A fixed second lets the back side finish reading before the test checks that the front's
        // failure still blocks the page.
        Device.run(Duration.ofSeconds(1));

        // With only one side read, no number is shown, next stays disabled, a click only shows a
        // toast, and the server's account keeps its empty ID number.
        assertEquals("", ((TextView) steps.findViewById(R.id.idcard_txt)).getText().toString());
        assertFalse(next.isEnabled());
        Device.click(next);
        assertEquals("需要身份证正反面均已识别成功", ShadowToast.getTextOfLatestToast());
        assertTrue(RealNameDevice.currentPage(steps) instanceof IDCardDetectFragment);
        assertEquals("", user.idNumber);
    }

    @Test
    public void aFacePhotoUnlikeTheCardIsRefused() throws Exception {
        Activity steps = facePhotoPage();
        TextView next = steps.findViewById(R.id.next_btn);

        // A different face than the card's must be refused on the server side: no photo is kept
        // and the app does not mark the background avatar as passed.
        RealNameDevice.photographFace(steps, SOMEONE_ELSE);
        Device.click(next);
        Device.runUntil(() -> "审核未通过,请检查照片是否清晰".equals(ShadowToast.getTextOfLatestToast()), 15);

        assertEquals("审核未通过,请检查照片是否清晰", ShadowToast.getTextOfLatestToast());
        assertTrue(RealNameDevice.currentPage(steps) instanceof PickAlarmBgImgFragment);
        assertTrue(auth.photos("u11").isEmpty());
        assertFalse(SysPar.userInfo.isBgAvatarPassed());
    }

    @Test
    public void theFacePhotoAsksForTheCameraAndOpensItOnceGranted() throws Exception {
        Activity steps = facePhotoPage();

        // With the camera denied, Robolectric records the system permission dialog as a started
        // activity with no component.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Device.click(steps.findViewById(R.id.camera_btn));
        ShadowActivity.IntentForResult dialog = shadowOf(steps).getNextStartedActivityForResult();
        assertNull("the system's permission dialog, not the camera", dialog.intent.getComponent());

        ShadowActivity.PermissionsRequest asked = shadowOf(steps).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is simulated in two parts: the shadow application gets the permission, and the
        // activity's callback receives the request code it recorded.
        steps.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(steps).getNextStartedActivityForResult();
        assertNotNull("the camera screen opens", camera);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
    }

    @Test
    public void twoPasswordsThatDifferAreRefusedAndTheWebPageGetsItsResultOnceTheyMatch() throws Exception {
        // No area config is set here, so login's result is not used; the steps are opened by hand
        // below.
        passwordLogin();
        ArrayList<Integer> items = new ArrayList<>(Arrays.asList(5));
        // as the web page asks for it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthStepActivity.class)
                .putIntegerArrayListExtra("realNameSteps", items).putExtra(Constant.isFromWeb, true);
        Activity steps = Robolectric.buildActivity(AuthStepActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView next = steps.findViewById(R.id.next_btn);

        keyIn(steps, "123456");
        keyIn(steps, "654321");
        Device.click(next);
        // Two different entries are refused with a toast, and nothing reaches the server.
        assertEquals("请检查两次输入的密码是否一致", ShadowToast.getTextOfLatestToast());
        assertNull(auth.payPassword("u11"));

        // reset_btn clears both entries so the next two keyIn calls start a fresh pair.
        Device.click(steps.findViewById(R.id.reset_btn));
        keyIn(steps, "123456");
        keyIn(steps, "123456");
        Device.click(next);
        waitForPage(steps, CompletedFragment.class);
        assertEquals("123456", auth.payPassword("u11"));
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
    }

    @Test
    public void aUserWithoutPhoneBindsOneAsTheFirstStep() throws Exception {
        // Clearing the user code and phone while setting a unionId makes this a WeChat-only
        // account with no phone.
        user.userCode = "";
        user.phone = "";
        user.unionId = "union-11";
        // The area asks for [3, 0], yet the opened intent carries [3, 0, 1]: the face photo step
        // comes after the ID card step even though the config does not list it.
        useArea("[3, 0]");
        weChatLogin();
        ARouter.getInstance().build("/auth/AuthStepActivity")
                .withIntegerArrayList("realNameSteps", AppConfig.defaultCfg.getUnPassedItems()).navigation();
        Intent opened = Device.nextStartedActivity(10);
        assertEquals(Arrays.asList(3, 0, 1), opened.getIntegerArrayListExtra("realNameSteps"));
        Activity steps = Robolectric.buildActivity(AuthStepActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RealNameDevice.currentPage(steps) instanceof WeChatBindPhoneFragment);
        Device.type(steps, R.id.tell_input, PHONE);
        Device.click(steps.findViewById(R.id.get_val_code_btn));
        Device.runUntil(() -> server.lastSmsCode(PHONE) != null, 15);
        Device.type(steps, R.id.val_code_input, server.lastSmsCode(PHONE));
        Device.click(steps.findViewById(R.id.next_btn));
        waitForPage(steps, IDCardDetectFragment.class);
        // Binding the phone also makes it the user's code, both on the server and in the app's
        // user record.
        assertEquals(PHONE, user.userCode);
        assertEquals(PHONE, SysPar.userInfo.getSm_ui_UserCode());
    }

    @Test
    public void backLeavesOnASecondPressWithinTwoSecondsUnlessRealNameIsAMust() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthStepActivity.class)
                .putIntegerArrayListExtra("realNameSteps", new ArrayList<>(Arrays.asList(5)));
        // must = 1: two quick presses leave the screen open, because real name cannot be skipped.
        useArea("[5]", 1);
        Activity must = Robolectric.buildActivity(AuthStepActivity.class, intent).setup().get();
        must.onBackPressed();
        must.onBackPressed();
        assertFalse(must.isFinishing());

        // must = 2: the first press only shows the toast and the second one closes the screen.
        useArea("[5]", 2);
        Activity steps = Robolectric.buildActivity(AuthStepActivity.class, intent).setup().get();
        steps.onBackPressed();
        assertEquals("再按一次退出实名认证", ShadowToast.getTextOfLatestToast());
        assertFalse(steps.isFinishing());
        steps.onBackPressed();
        assertTrue(steps.isFinishing());
    }

    // -------------------------------------------------------------------------------- helpers

    /** An area whose config asks for these steps right after login; the app takes its config. */
    private void useArea(String realNameSteps) throws InterruptedException {
        useArea(realNameSteps, 1);
    }

    /** An area whose config has these steps and this mustRealNameAfterLogin flag (1 yes, 2 no). */
    private void useArea(String realNameSteps, int must) throws InterruptedException {
        // Builds the area's config JSON; for example useArea("[5]", 2) stores {"realNameCfg":
        // {"mustRealNameAfterLogin": 2, "realNameSteps": [5]}}.
        server.areaConfigs().put(AREA, JsonParser.parseString("{\"realNameCfg\": {\"mustRealNameAfterLogin\": " + must + ", "
                + "\"realNameSteps\": " + realNameSteps + "}}").getAsJsonObject());
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] configured = new boolean[1];
        new ConfigPresenter().getCustomCfg(AREA, new AbCallback<AppBackendCfg>() {
            @Override
            public void onSuccess(AppBackendCfg result) {
                AppConfig.defaultCfg = result; // as the splash takes an area's config
                configured[0] = true;
            }
        });
        // Only onSuccess is handled, so if the config cannot be loaded the flag stays false and
        // assertTrue reports it.
        Device.runUntil(() -> configured[0], 15);
        assertTrue(configured[0]);
    }

    /** The user signs in with the password where real name is a must: the app opens the steps. */
    private Activity stepsAfterLogin(String realNameSteps) throws InterruptedException {
        useArea(realNameSteps);
        Intent opened = passwordLogin();
        // A null intent would mean login went straight past the steps, so the area config was not
        // applied.
        assertNotNull("real name is asked for after login", opened);
        assertEquals(AuthStepActivity.class.getName(), opened.getComponent().getClassName());
        Activity steps = Robolectric.buildActivity(AuthStepActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return steps;
    }

    /** The steps ID card then face photo, the card read from both sides and sent: the face photo page. */
    private Activity facePhotoPage() throws Exception {
        Activity steps = stepsAfterLogin("[0, 1]");
        TextView next = steps.findViewById(R.id.next_btn);
        RealNameDevice.photographCard(steps, R.id.id_card_foreground_btn, USER_FACE, RealNameDevice.FRONT);
        RealNameDevice.photographCard(steps, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        Device.runUntil(next::isEnabled, 15);
        Device.click(next);
        waitForPage(steps, PickAlarmBgImgFragment.class);
        return steps;
    }

    private Intent passwordLogin() throws InterruptedException {
        return RealNameDevice.passwordLogin(PHONE, "pw");
    }

    /** WeChat's answer reaches the login screen and the app signs the WeChat user in. */
    private void weChatLogin() throws InterruptedException {
        // The answer carries the unionId set on the account, so the login screen can sign this
        // WeChat user in.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), MultiLoginActivity.class)
                .putExtra("weChatData", new WeChatData("code-11", "openid-11", user.unionId));
        Robolectric.buildActivity(MultiLoginActivity.class, answer).setup();
        Device.runUntil(() -> SysPar.userInfo != null, 15);
        // Login must go on to start some screen after the user record is set.
        assertNotNull(Device.nextStartedActivity(2));
    }

    private static void waitForPage(Activity steps, Class<?> page) throws InterruptedException {
        // Polls with isInstance, then checks the exact class, so a subclass of the expected page
        // would fail.
        Device.runUntil(() -> page.isInstance(RealNameDevice.currentPage(steps)), 15);
        assertEquals(page, RealNameDevice.currentPage(steps).getClass());
    }

    /** Six digits on the pay password keypad (keys 0-8 are 1-9, key 10 is 0). */
    private static void keyIn(Activity steps, String digits) {
        GridView keys = steps.findViewById(R.id.keyboard_grid);
        for (char c : digits.toCharArray()) {
            // Maps digits to grid positions: '1' to 0 through '9' to 8, and '0' to 10, so "246810"
            // presses 1, 3, 5, 7, 0, 10. Position 9 is never pressed.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        // The main looper is idled so the page has handled every key before the caller clicks next
        // or types again.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
