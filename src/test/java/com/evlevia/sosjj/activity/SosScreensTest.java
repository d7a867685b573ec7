/*
 * Drives the SOS screens a signed-in user reaches and checks each outcome twice: in the views
 * Robolectric builds and in the records BackendStandIn keeps, read through Sos and Accounts. Each
 * screen is built from the intent the previous one started, so the helpers chain. signIn opens the
 * main screen, raiseAlarms creates phone alarms through MainPresenter, and open, route and
 * alarmHistory reach the screen under test. Shared state lives in statics such as SysPar.userInfo,
 * Preferences and LiveDataBus. setUp therefore resets the server and the app before adding user
 * u5, the only account these tests sign in as unless a test adds another.
 */
package com.evlevia.sosjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.NormalDialog;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.mvp.MainPresenter;
import com.qk.common.base.AbCallback;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.BackendStandIn;
import com.qk.server.Sos;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The SOS screens a signed-in user reaches: alarm history and detail, notice, copyright, profile,
 * password. Conscrypt off: the upload's own TLS context trusts the platform's default store, which
 * is the JVM's here (where the stand-in's certificate is); Conscrypt's would be empty.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SosScreensTest {

    /**
     * The one shared server; setUp resets it so that accounts, alarms and uploads from an earlier
     * test cannot leak into this one.
     */
    private BackendStandIn server;
    /**
     * The server's SOS records, used both to arrange a test (documents, alarm status) and to check
     * what the app sent.
     */
    private Sos sos;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        sos = Sos.of(server);
        Device.grantPermissions();
        Device.freshApp();
        // Added after freshApp, so the account exists before any screen starts; the 18-digit id
        // number here is the value the detail screen masks.
        server.addUser("u5", "13800000005", "pw5", "张三", "13800000005", "330102199001011234", true);
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void alarmHistoryListsTheUsersAlarmsNewestFirst() throws Exception {
        // alarmHistory(2) raises two alarms and returns only once two rows are on screen, so the
        // child count is already settled.
        ListView rows = alarmHistory(2).findViewById(R.id.listView);
        assertEquals(2, rows.getChildCount());
        assertEquals("110电话报警", text(rows.getChildAt(0), R.id.sm_al_TypeName));
        assertEquals("等待处理", text(rows.getChildAt(0), R.id.sm_al_StatusName));
        // sos.alarms lists the oldest first, so get(1) is the newer alarm and must match row 0;
        // the server's time has a "T" that the row shows as a space.
        assertEquals(sos.alarms("u5").get(1).createTime.replace("T", " "), text(rows.getChildAt(0), R.id.sm_al_CreateTime));
    }

    @Test
    public void theSwipeMenuDeletesOneAlarmAfterConfirmation() throws Exception {
        SwipeMenuListView rows = alarmHistory(2).findViewById(R.id.listView);
        // The newest alarm is row 0, the row the swipe opens, so this is the alarm that should be
        // deleted.
        String newest = sos.alarms("u5").get(1).id;

        rows.smoothOpenMenu(0); // a left swipe on the first row
        // Idling the looper lets the menu open; after that the row holds its content at index 0
        // and the swipe menu at index 1.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        menu.getChildAt(0).performClick();
        // Deleting asks first; the right-hand button of the NormalDialog confirms.
        NormalDialog confirm = (NormalDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_right).performClick();

        // The delete and the reload both go through the server, so the rows change only after some
        // looper turns.
        Device.runUntil(() -> rows.getChildCount() == 1, 5);
        assertEquals(1, sos.alarms("u5").size());
        // Only the swiped alarm is gone; the older one is still counted above.
        assertNull(sos.alarm(newest));
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void clearAllInTheMenuEmptiesTheHistory() throws Exception {
        AlarmListActivity list = alarmHistory(2);
        ListView rows = list.findViewById(R.id.listView);

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // The toolbar's first action item clears everything; the test confirms nothing, so the
        // item acts on its own.
        actionItems(toolbar).getChildAt(0).performClick();

        Device.runUntil(() -> rows.getChildCount() == 0, 5);
        assertEquals(0, rows.getChildCount());
        assertTrue(sos.alarms("u5").isEmpty());
    }

    @Test
    public void aTappedAlarmOpensItsDetail() throws Exception {
        AlarmListActivity list = alarmHistory(1);
        ListView rows = list.findViewById(R.id.listView);
        Sos.Alarm alarm = sos.alarms("u5").get(0);

        // Position 0 with id 0; the list reacts by starting the detail screen, whose intent is
        // read next.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        // Built from the captured intent, so the detail screen sees only the extras the list put
        // there.
        Activity detail = Robolectric.buildActivity(AlarmDetailActivity.class, next).setup().get();

        assertEquals("信息编号:" + alarm.id, ((TextView) detail.findViewById(R.id.navigate_title)).getText().toString());
        ViewGroup fields = detail.findViewById(R.id.content);
        // Ten field rows; index 3 holds the phone, index 6 the id number and index 8 the status.
        assertEquals(10, fields.getChildCount());
        assertEquals("13800000005", text(fields.getChildAt(3), R.id.value_txt));
        // 330102199001011234 keeps its first 6 and last 4 digits, and the 8 digits between them
        // become stars.
        assertEquals("330102********1234", text(fields.getChildAt(6), R.id.value_txt));
        assertEquals("未处理", text(fields.getChildAt(8), R.id.value_txt));
        detail.findViewById(R.id.navigate_back_btn).performClick();
        // Back only finishes the detail screen; it starts nothing.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void alarmNoticeShowsTheServersNotice() throws Exception {
        sos.setDocument("2", "<p>报警须知 测试版</p>");
        MainActivity main = signIn();
        Activity notice = open(main, R.id.alarm_notice_btn, AlarmNoticeActivity.class);

        WebView page = notice.findViewById(R.id.webView);
        // The page arrives as loadDataWithBaseURL once the server answers, so the test waits until
        // the WebView's shadow has recorded a call.
        Device.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5);
        assertEquals("<p>报警须知 测试版</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void copyrightShowsTheServersStatement() throws Exception {
        sos.setDocument("3", "<p>版权 测试版</p>");
        signIn();
        Activity copyright = route("/sosjj/CopyRightActivity", CopyRightActivity.class);

        WebView page = copyright.findViewById(R.id.webView);
        Device.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5);
        assertEquals("<p>版权 测试版</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void editedProfileIsSavedOnTheServer() throws Exception {
        signIn();
        Activity edit = route("/sosjj/UpdateUserInFoActivity", UpdateUserInFoActivity.class);
        // The form opens filled from the signed-in user.
        assertEquals("13800000005", ((EditText) edit.findViewById(R.id.ev_phone)).getText().toString());

        Device.type(edit, R.id.ev_name, "小张");
        Device.type(edit, R.id.ev_sex, "女");
        Device.type(edit, R.id.ev_email, "zhang@mail.example");
        edit.findViewById(R.id.btn_update).performClick();

        Device.runUntil(edit::isFinishing, 5);
        Accounts.Account user = server.accounts().get("u5");
        assertEquals("小张", user.nickName);
        // The sex is typed as a word but stored as the code "0".
        assertEquals("0", user.sex);
        assertEquals("zhang@mail.example", user.email);
        assertEquals("小张", SysPar.userInfo.getSos_sui_NickName());
        // Besides the server, the local user info is updated and the personal page is told to
        // reload through the PERSONAL_VIEW_RELOAD channel.
        assertEquals(true, LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD").getValue());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndBecomesTheHeadImage() throws Exception {
        signIn();
        // The upload address is built from filesvurl, so the edit screen must not open before the
        // main screen has read it.
        Device.runUntil(() -> !SysPar.filesvurl.isEmpty(), 5); // the main screen reads the file server's address
        Activity edit = route("/sosjj/UpdateUserInFoActivity", UpdateUserInFoActivity.class);

        edit.findViewById(R.id.lly_header).performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the source chooser is the local album; it must start an ACTION_PICK intent.
        shadowOf(sources).clickOnItem(0); // 本地相册
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery hands back a picture; the cropper writes its result where it is told to.
        byte[] picture = "a picture".getBytes(StandardCharsets.UTF_8);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the app read the picked content URI as if a gallery had
        // supplied it.
        shadowOf(edit.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(picture));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        // After the pick returns, the app starts a crop with an output URI of its own; the test
        // writes the picture there itself and returns OK with no data, so the app must read the
        // result from that file.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            out.write(picture);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        // String.valueOf keeps the check from failing on a head image that is still null before
        // the upload ends.
        Device.runUntil(() -> String.valueOf(SysPar.userInfo.getSm_ui_HeadImage()).contains("/UploadFile/"), 5);
        String url = SysPar.userInfo.getSm_ui_HeadImage();
        // The server holds exactly the picked bytes, so the app sent the cropped file unchanged.
        assertTrue(Arrays.equals(picture, sos.upload(url).bytes));
        assertEquals(url, server.accounts().get("u5").headImage);
    }

    @Test
    public void aNewPasswordSignsOutAndOnlyItLogsInAfterwards() throws Exception {
        signIn();
        Activity change = route("/sosjj/UpdateUserPwdActivity", UpdateUserPwdActivity.class);
        Device.type(change, R.id.etoldpwd, "pw5");
        Device.type(change, R.id.etnewpwd, "new55");
        Device.type(change, R.id.etconfirmnewpwd, "new55");
        change.findViewById(R.id.btnsubmit).performClick();

        // A changed password signs out: the login screen is started, the form finishes, and both
        // the in-memory user and the stored id are cleared.
        Intent next = Device.nextStartedActivity(5);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(change.isFinishing());
        assertNull(SysPar.userInfo);
        assertEquals("", Preferences.getUserId());

        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class, next).setup().get();
        // The login screen opens on another form; the switch is clicked and given a second before
        // the password fields are typed into.
        Device.clickLater(login.findViewById(com.qk.login.R.id.switch_login_btn)); // the password form
        Device.run(Duration.ofSeconds(1));
        Device.type(login, com.qk.login.R.id.tell_input, "13800000005");
        Device.type(login, com.qk.login.R.id.pwd_input, "pw5");
        Device.click(login.findViewById(com.qk.login.R.id.login_btn));
        // The old password is refused by the server, which the toast reports.
        Device.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        Device.type(login, com.qk.login.R.id.pwd_input, "new55");
        Device.click(login.findViewById(com.qk.login.R.id.login_btn));
        Device.runUntil(() -> SysPar.userInfo != null, 5);
        // Only the new password signs u5 back in.
        assertEquals("u5", SysPar.userInfo.getSm_ui_ID());
    }

    // ------------------------------------------------------------------------- rules the jobs rest on

    @Test
    public void alarmRowsNameEachStatusAndShortenLongAddresses() throws Exception {
        MainActivity main = signIn();
        // Three alarms made one at a time carry this 22-character address.
        raiseAlarms(3, "浙江省台州市椒江区白云街道市府大道一百号附近");
        List<Sos.Alarm> alarms = sos.alarms("u5");
        sos.setAlarmStatus(alarms.get(1).id, "1");
        // The second and third alarms (the newer ones) get statuses "1" and "2"; the first keeps
        // its initial status.
        sos.setAlarmStatus(alarms.get(2).id, "2");
        Activity list = open(main, R.id.alarm_history_btn, AlarmListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        Device.runUntil(() -> rows.getChildCount() == 3, 5);

        // newest first
        assertEquals("处理完毕", text(rows.getChildAt(0), R.id.sm_al_StatusName));
        // Newest first, so rows 0, 1 and 2 show statuses "2", "1" and the initial one.
        assertEquals("处理中..", text(rows.getChildAt(1), R.id.sm_al_StatusName));
        assertEquals("等待处理", text(rows.getChildAt(2), R.id.sm_al_StatusName));
        // The address keeps its first 18 characters and ends in "..", so 22 characters become 20.
        assertEquals("浙江省台州市椒江区白云街道市府大道一..", text(rows.getChildAt(0), R.id.sm_al_Address));
    }

    @Test
    public void thePasswordFormChecksItsFieldsAndTheServerTheOldPassword() throws Exception {
        signIn();
        Activity change = route("/sosjj/UpdateUserPwdActivity", UpdateUserPwdActivity.class);
        View submit = change.findViewById(R.id.btnsubmit);

        submit.performClick();
        // The empty old password is caught first, before anything reaches the server.
        assertEquals(change.getString(R.string.jj_old_pwd_empty_tip), ShadowToast.getTextOfLatestToast());
        Device.type(change, R.id.etoldpwd, "wrong");
        Device.type(change, R.id.etnewpwd, "new55");
        Device.type(change, R.id.etconfirmnewpwd, "new56");
        submit.performClick();
        // The mismatched confirmation is caught on the device even though the old password is also
        // wrong.
        assertEquals(change.getString(R.string.jj_old_new_pwd_different_tip), ShadowToast.getTextOfLatestToast());

        Device.type(change, R.id.etconfirmnewpwd, "new55");
        submit.performClick();
        // Only the server knows that the old password is wrong; its refusal arrives as a toast
        // after the round trip.
        Device.runUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("pw5", server.accounts().get("u5").password);
        assertEquals("u5", SysPar.userInfo.getSm_ui_ID());
        // After that refusal the password and the session are kept, and the form stays open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void theProfileNeedsANicknameAndKeepsAPhoneOfAnotherAccountOut() throws Exception {
        // u8 owns phone 13800000008, the number the profile below tries to take.
        server.addUser("u8", "13800000008", "pw8", "王五", "13800000008", "", false);
        signIn();
        Activity edit = route("/sosjj/UpdateUserInFoActivity", UpdateUserInFoActivity.class);
        View save = edit.findViewById(R.id.btn_update);

        Device.type(edit, R.id.ev_name, "");
        save.performClick();
        // An empty nickname is refused on the device, with no request.
        assertEquals("用户昵称不能为空", ShadowToast.getTextOfLatestToast());

        Device.type(edit, R.id.ev_name, "小张");
        Device.type(edit, R.id.ev_phone, "13800000008");
        save.performClick();
        // The taken phone is refused by the server, not by the form.
        Device.runUntil(() -> "该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("该手机号已被其他账号使用", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("13800000005", SysPar.userInfo.getSm_ui_Phone());
        // Nothing of the refused save is kept: the local phone is unchanged and the server's
        // nickname is still empty, even though "小张" was typed with it.
        assertEquals("", server.accounts().get("u5").nickName);
    }

    // ---------------------------------------------------------------------------------------------

    /** The stored user signs in as the app starts (splash auto-login), which opens the main screen. */
    private static MainActivity signIn() throws InterruptedException {
        // Device.signInAtStart supplies the intent that signs u5 in; the 500 ms run lets the
        // auto-login and the first screen work finish.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, Device.signInAtStart("u5")).setup().get();
        Device.run(Duration.ofMillis(500));
        return screen;
    }

    /** Phone alarms at this address (as the main screen's phone button makes them), kept by the stand-in. */
    private void raiseAlarms(int n, String address) throws InterruptedException {
        // The address rides in the area extras of the location, next to the area code.
        Bundle area = Device.area("331002");
        area.putString("address", address);
        Device.setLocation(28.6564, 121.4208, area);
        // Alarms are stamped with SysPar.location, so none is raised until the location carries
        // this address.
        Device.runUntil(() -> SysPar.location != null && address.equals(SysPar.location.getAddrStr()), 8);
        for (int i = 1; i <= n; i++) {
            // Type "2" is the phone alarm, the same one the main screen's phone button raises; the
            // callback is left empty because the test waits on the server instead.
            new MainPresenter().insertAlarm("110", "2", new AbCallback<CommonResult>() {
            });
            int count = i;
            // Waiting for each alarm before sending the next keeps their creation order, which the
            // newest-first checks rely on.
            Device.runUntil(() -> sos.alarms("u5").size() == count, 5);
        }
        assertEquals(n, sos.alarms("u5").size());
    }

    /** The signed-in user's alarm history after this many phone alarms, once its rows are shown. */
    private AlarmListActivity alarmHistory(int alarms) throws InterruptedException {
        MainActivity main = signIn();
        raiseAlarms(alarms, "浙江省台州市椒江区");
        AlarmListActivity list = open(main, R.id.alarm_history_btn, AlarmListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // The rows come from the server, so the list fills after it opens.
        Device.runUntil(() -> rows.getChildCount() == alarms, 5);
        return list;
    }

    /** Taps a main-screen button and opens the screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int button, Class<T> screen) throws InterruptedException {
        Device.click(main.findViewById(button));
        Intent next = Device.nextStartedActivity(2);
        // Fails when the button starts another screen than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens a route as a caller of it would (ARouter), and the screen it starts. */
    private static <T extends Activity> T route(String path, Class<T> screen) throws InterruptedException {
        // Navigation here has no context; the intent it produces is caught as the next started
        // activity.
        ARouter.getInstance().build(path).navigation();
        Intent next = Device.nextStartedActivity(2);
        // The path is the failure message, so a route that starts nothing names itself.
        assertNotNull(path, next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The toolbar puts its menu items in an ActionMenuView child; that child is found by type
     * because its index among the toolbar's children isn't fixed.
     */
    private static ActionMenuView actionItems(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) return (ActionMenuView) toolbar.getChildAt(i);
        }
        throw new AssertionError("the toolbar shows no menu");
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView in that row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
