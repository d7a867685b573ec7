/*
 * Robolectric tests that drive four auth screens against one shared in-process server. Each test
 * adds a user to that server and signs in by password. It then opens a screen through ARouter and
 * builds the activity from the intent ARouter started. Device and RealNameDevice type, click,
 * photograph ID card sides and show a face to the camera. Device.runUntil polls until the
 * asynchronous result lands, because the screens answer only after server round trips. The
 * assertions then read both the server's records, through auth and user, and the app's static
 * SysPar state.
 */
package com.qk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.AuthHandlers;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The package's other screens: bank binding, ID card for the web page, face sign-in, ID card upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthScreensTest {

    /**
     * PHONE is both the login name and the number that receives SMS codes, since addUser is given
     * it twice. USER_FACE and SOMEONE_ELSE are face ids passed to RealNameDevice. The tests rely
     * only on their being different: a camera face that matches the card or the stored photo
     * passes, and a different one is refused.
     */
    private static final String PHONE = "13900000012";
    private static final int USER_FACE = 5, SOMEONE_ELSE = 3;

    /**
     * The server is a singleton shared by every test, so setUp resets it before any user is added;
     * otherwise users, codes and signs from earlier tests would leak in.
     */
    private BackendStandIn server;
    private AuthHandlers auth;
    /**
     * Set by each test through addUser; its public fields show afterwards what the server stored,
     * such as idCardPicture, name and idNumber.
     */
    private Accounts.Account user;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        server.reset();
        auth = AuthHandlers.of(server);
        Device.grantPermissions();
        Device.freshApp();
        RealNameDevice.cameras();
    }

    @Test
    public void bankCardWithoutCardPhotosSendsTheUserToUploadThemThenBinds() throws Exception {
        // Name and ID number are already on the account, but the last flag is false, and the test
        // later expects user.idCardPicture to turn true only after both card sides are uploaded.
        user = server.addUser("u12", PHONE, "pw", RealNameDevice.NAME, PHONE, RealNameDevice.ID_NUMBER, false);
        signIn();
        // the bank card step, as the SOS page opens an unpassed item
        ARouter.getInstance().build("/auth/AuthStepActivity")
                .withIntegerArrayList("realNameSteps", new ArrayList<>(Arrays.asList(4))).navigation();
        // nextStartedActivity waits for the intent ARouter started, so the activity gets exactly
        // the extras the route carried.
        Activity steps = Robolectric.buildActivity(AuthStepActivity.class, Device.nextStartedActivity(10)).setup().get();
        // Idling the main looper lets the first step page attach before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        Device.type(steps, R.id.bank_card_num, "4111111111111111");
        Device.click(steps.findViewById(R.id.get_val_code_btn));
        // Asking for a bank code while this user has no card photos on file makes the screen show
        // a MaterialDialog instead of sending a code.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 15);
        MaterialDialog blurry = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("身份证照片不够清晰或信息有误,请重新上传", blurry.getContentView().getText().toString());
        // Accepting the dialog must open BankStepActivity with the steps [0, 1] and finish the
        // step screen, as the next asserts check.
        blurry.getActionButton(DialogAction.POSITIVE).performClick();

        Intent bankSteps = Device.nextStartedActivity(2);
        assertEquals(BankStepActivity.class.getName(), bankSteps.getComponent().getClassName());
        assertEquals(Arrays.asList(0, 1), bankSteps.getIntegerArrayListExtra("bankBindSteps"));
        assertTrue(steps.isFinishing());

        // the bank binding flow: both card sides, then the card and its SMS code
        Activity bank = Robolectric.buildActivity(BankStepActivity.class, bankSteps).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView next = bank.findViewById(R.id.next_btn);
        RealNameDevice.photographCard(bank, R.id.id_card_foreground_btn, USER_FACE, RealNameDevice.FRONT);
        RealNameDevice.photographCard(bank, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        // next is enabled only once both card sides have been read, so the click waits for that.
        Device.runUntil(next::isEnabled, 15);
        Device.click(next);
        Device.runUntil(() -> RealNameDevice.currentPage(bank) instanceof BindBankCardFragment, 15);
        // Leaving the card page has already updated both sides: the server's account has its
        // picture and the app's user is marked as real-name certified.
        assertTrue(user.idCardPicture);
        assertTrue(SysPar.userInfo.getHlyuser().isHlyPassRealCert());

        Device.type(bank, R.id.bank_card_num, "4111111111111111");
        Device.click(bank.findViewById(R.id.get_val_code_btn));
        // A non-null code means the bank-code request reached the server; the test types that very
        // code back.
        Device.runUntil(() -> server.lastSmsCode(PHONE) != null, 15);
        Device.type(bank, R.id.val_code_input, server.lastSmsCode(PHONE));
        Device.click(next);
        Device.runUntil(() -> RealNameDevice.currentPage(bank) instanceof CompletedFragment, 15);
        assertEquals("4111111111111111", auth.boundCard("u12").bankNo);
        assertTrue(SysPar.userInfo.getHlyuser().isOpenedEwallet());

        // Earlier starts are cleared so the next started activity can only be the one the
        // completed page opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Device.click(next);
        assertEquals(MainActivity.class.getName(), Device.nextStartedActivity(3).getComponent().getClassName());
    }

    @Test
    public void theWebPageGetsTheRecognisedCard() throws Exception {
        // Name and ID number start empty, so the values in the result can only come from the
        // recognised card.
        user = server.addUser("u12", PHONE, "pw", "", PHONE, "", false);
        signIn();
        ARouter.getInstance().build("/auth/IDCardDetectActivity").navigation();
        Activity screen = Robolectric.buildActivity(IDCardDetectActivity.class, Device.nextStartedActivity(10)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView commit = screen.findViewById(R.id.commit_btn);
        RealNameDevice.photographCard(screen, R.id.id_card_foreground_btn, USER_FACE, RealNameDevice.FRONT);
        RealNameDevice.photographCard(screen, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        Device.runUntil(commit::isEnabled, 15);
        Device.click(commit);
        // Committing finishes the screen; its result intent carries the card as a JSON string in
        // the data extra.
        Device.runUntil(screen::isFinishing, 15);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject card = JsonParser.parseString(shadowOf(screen).getResultIntent().getStringExtra("data")).getAsJsonObject();
        assertEquals(RealNameDevice.NAME, card.get("name").getAsString());
        assertEquals(RealNameDevice.ID_NUMBER, card.get("certno").getAsString());
        assertEquals("杭州市公安局西湖分局", card.get("sos_up_SigningOrganization").getAsString());
        // frontUrl and backUrl must resolve to files the server actually holds, not just be
        // present.
        assertNotNull("the front photo is on the file server", auth.file(card.get("frontUrl").getAsString()));
        assertNotNull(auth.file(card.get("backUrl").getAsString()));
    }

    @Test
    public void faceSignInComparesTheFaceWithTheStoredPhotoAndSignsIn() throws Exception {
        FaceSignActivity screen = faceSignScreen();
        RealNameDevice.faceTheCamera(liveness(screen), USER_FACE);
        // Both conditions are awaited, because the server records the sign and the activity sets
        // its result at different times.
        Device.runUntil(() -> !auth.signs().isEmpty() && shadowOf(screen).getResultCode() == Activity.RESULT_OK, 15);

        JsonObject sign = auth.signs().get(0);
        assertEquals("u12", sign.get("userId").getAsString());
        // These match the fix set in faceSignScreen; note that Device.setLocation takes latitude
        // first, while the sign names Longitude first.
        assertEquals(121.4208, sign.get("Longitude").getAsDouble(), 1e-6);
        assertEquals(28.6564, sign.get("Latitude").getAsDouble(), 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(tip(screen).contains("成功"));
    }

    @Test
    public void faceSignInOfSomeoneElseIsRefused() throws Exception {
        FaceSignActivity screen = faceSignScreen();
        RealNameDevice.faceTheCamera(liveness(screen), SOMEONE_ELSE);
        // The refusal shows only as a toast, so the test polls for that exact text.
        Device.runUntil(() -> "签到失败,非本人不能签到".equals(ShadowToast.getTextOfLatestToast()), 15);

        assertEquals("签到失败,非本人不能签到", ShadowToast.getTextOfLatestToast());
        assertTrue(tip(screen).contains("失败"));
        // No sign reaches the server and the screen stays open, unlike the success case, which
        // finishes with RESULT_OK.
        assertTrue(auth.signs().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void uploadIdCardScreenSubmitsTheCard() throws Exception {
        user = server.addUser("u12", PHONE, "pw", "", PHONE, "", false);
        signIn();
        ARouter.getInstance().build("/auth/UploadIDCardActivity").navigation();
        Activity screen = Robolectric.buildActivity(UploadIDCardActivity.class, Device.nextStartedActivity(10)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView upload = screen.findViewById(R.id.upload_btn);
        RealNameDevice.photographCard(screen, R.id.id_card_foreground_btn, USER_FACE, RealNameDevice.FRONT);
        RealNameDevice.photographCard(screen, R.id.id_card_background_btn, USER_FACE, RealNameDevice.BACK);
        Device.runUntil(upload::isEnabled, 15);
        Device.click(upload);
        // Waits for the app's own user record, not the server's, to turn certified.
        Device.runUntil(() -> SysPar.userInfo.getHlyuser().isHlyPassRealCert(), 15);

        // The latest toast is the failure message, so a refused upload shows what the screen
        // reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), SysPar.userInfo.getHlyuser().isHlyPassRealCert());
        assertTrue(user.idCardPicture);
        assertEquals(RealNameDevice.ID_NUMBER, user.idNumber);
        assertEquals(RealNameDevice.NAME, user.name);
    }

    // -------------------------------------------------------------------------------- helpers

    private void signIn() throws InterruptedException {
        // Started activities are cleared after login so the next nextStartedActivity sees the
        // screen opened by ARouter, not whatever login started.
        RealNameDevice.passwordLogin(PHONE, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A verified user whose face photo is on file opens face sign-in where the device has a fix. */
    private FaceSignActivity faceSignScreen() throws Exception {
        // Unlike the other tests, the last flag is true: this user counts as verified before face
        // sign-in.
        user = server.addUser("u12", PHONE, "pw", RealNameDevice.NAME, PHONE, RealNameDevice.ID_NUMBER, true);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 240x320 JPEG of USER_FACE at quality 95 is stored as avatar.jpg; this is the photo the
        // sign-in face is compared with.
        RealNameDevice.face(USER_FACE, 240, 320).compress(Bitmap.CompressFormat.JPEG, 95, photo);
        auth.addPhoto("u12", "avatar.jpg", photo.toByteArray());
        // The fix is set, and the test waits for SysPar.location, before sign-in so the screen has
        // coordinates to send with the sign.
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        Device.runUntil(() -> SysPar.location != null, 15);
        signIn();
        ARouter.getInstance().build("/auth/FaceSignActivity").navigation();
        FaceSignActivity screen = Robolectric.buildActivity(FaceSignActivity.class, Device.nextStartedActivity(10)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * The liveness fragment is hosted in fragment_content; faceTheCamera is given this fragment to
     * feed.
     */
    private static HumanFaceDetectFragment liveness(FragmentActivity screen) {
        return (HumanFaceDetectFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /**
     * The tip text is where the screen reports success or failure, and the tests look for a word
     * in it.
     */
    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.elder_tip_txt)).getText().toString();
    }
}
