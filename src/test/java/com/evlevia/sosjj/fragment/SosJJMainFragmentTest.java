/*
 * Exercises the SOS main page inside MainActivity, most tests starting as a device does (stored
 * user, splash, then main screen) and then acting through taps, broadcasts and the accessibility
 * service. Results are read from BackendStandIn through Sos and Accounts, and from statics in
 * SysPar, Constant and LiveDataBus. Robolectric keeps statics between tests, so setUp resets those
 * the page reads, and tearDown stops the activity, removes the posted recording loop and ends any
 * recording. Location and area configuration must be set before start, because the page reads them
 * as it opens. Helpers find views inside the SOS fragment, press the volume key through the
 * service, and read the recorder reflectively.
 */
package com.evlevia.sosjj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.activity.AlarmListActivity;
import com.evlevia.sosjj.activity.AlarmNoticeActivity;
import com.evlevia.sosjj.common.BadgeIntentService;
import com.evlevia.sosjj.common.NormalDialog;
import com.evlevia.sosjj.common.RecordAudioBackgroundUtil;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.AlarmStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.constant.Constant;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.server.Accounts;
import com.qk.server.BackendStandIn;
import com.qk.server.Sos;
import com.qk.service.MyAccessibilityService;
import com.qk.splash.SplashMainActivity;
import com.qk.sosjj.SosJJApplication;
import com.qk.test.Device;
import com.qk.test.RouteLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SOS main screen (SosJJMainFragment in MainActivity) against the backend stand-in: first its
 * jobs, each from the start a device makes (stored user, splash, main screen), then the rules they
 * rest on (the alarm gates, masking, the upload interval). Conscrypt off: the recording's upload makes
 * its own TLS context on the platform's default trust store, which is the JVM's here (where the
 * stand-in's certificate is); Conscrypt's would be empty.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SosJJMainFragmentTest {

    private static final String USER = "u7";
    /**
     * The coordinates fed to the device, expected back in uploaded locations, the coordinate line
     * and the clue-report arguments.
     */
    private static final double LAT = 28.6564, LNG = 121.4208;

    private BackendStandIn server;
    private Sos sos;
    /**
     * The account record of USER; tests change its flags before start to shape what the server
     * returns, and read appVersion and resourceRecords afterwards.
     */
    private Accounts.Account user;
    private Application app;
    /**
     * Kept so tearDown can end the activity and tests can pause and resume it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        server.reset();
        sos = Sos.of(server);
        user = server.addUser(USER, "13800000007", "pw", "张三丰", "13800000007", "330102199001011234", true);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // Area 331002 is the one areaConfig overrides, so every test begins there unless it moves.
        Device.setLocation(LAT, LNG, area("331002", "台州市"));
        // Records ARouter navigations so tests can read the Postcard of a route.
        RouteLog.logRoutes(true);
        // Statics outlive a test in Robolectric's sandbox.
        SysPar.sm_ui_ID = "";
        SysPar.cityBean = null;
        // 30 is also what the interval rule falls back to, checked in the last rule test.
        SysPar.upinterval = 30;
        SysPar.isNeedBackRecord = false;
        SysPar.bItemList.clear();
        AppConfig.defaultCfg = new AppBackendCfg();
        Constant.LAST_AD_CODE = "";
        Constant.getCustomCfgSuccess = false;
        Constant.hasSettedCity = false;
        Constant.isNeedUpdateAlarmStatus = false;
        Constant.APP_MARKET_CONTROL = false;
        // Cleared so lamp() returns null until this test's alarm status arrives.
        LiveDataBus.get().getChannel("SOS_ALARM_STATUS").setValue(null);
        // The once-a-day real-name tip is remembered in a private static; clearing it lets each
        // test see the tip again.
        ReflectionHelpers.setStaticField(SosJJMainFragment.class, "isDisplayedRealNameDialog", false);
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // The recording loop is a static Runnable posted on the application's handler; left there,
        // it would run inside a later test.
        SosJJApplication.mHandler.removeCallbacks(SosJJMainFragment.loopAudioRecordBackgroundTask);
        RecordAudioBackgroundUtil.justStopBackgroundRecord();
        RouteLog.logRoutes(false);
    }

    // ------------------------------------------------------------------------------------- jobs

    @Test
    public void startUpTakesTheServerSettings() throws Exception {
        // 45 is not below ten, so the app should take it as it is.
        sos.setSysParam("upinterval", "45");
        start();
        // The socket address is waited for first; once it is set, the other settings are checked.
        Device.runUntil(() -> !SysPar.wsurl.isEmpty(), 5);
        assertEquals(sos.sysParam("filesvurl"), SysPar.filesvurl);
        assertEquals(sos.wsUrl(), SysPar.wsurl);
        assertEquals(45, SysPar.upinterval);
        // The market-control flag, reset to false in setUp, ends true once the server's settings
        // are read.
        assertTrue("app_market_control 0", Constant.APP_MARKET_CONTROL);
    }

    @Test
    public void withoutTheSplashTheScreenSignsTheStoredUserInAndReportsTheDevice() throws Exception {
        Device.storeUser(USER);
        // Built without an intent, so only the stored user can sign the screen in.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // appVersion becomes non-null when the device report reaches the server.
        Device.runUntil(() -> SysPar.userInfo != null && user.appVersion != null, 8);
        assertEquals(USER, SysPar.userInfo.getSm_ui_ID());
        // The name keeps its first character, followed by three stars.
        assertEquals("张***", text(R.id.name_txt));
        assertEquals(USER, user.appVersion.get("sos_uav_UserID").getAsString());
    }

    @Test
    public void offlineAtStartTheScreenSaysSoAndCloses() throws Exception {
        // The splash runs online; the network disappears only before the main screen opens.
        Intent next = splash();
        takeNetworkAway();
        openMain(next);
        // The main screen checks the network as it starts, shows the toast and finishes.
        Device.runUntil(() -> main.get().isFinishing(), 3);
        assertTrue(main.get().isFinishing());
        assertEquals(app.getString(R.string.jj_network_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFiveSecondsTheLoopUploadsTheLocationAndTheCityIsFound() throws Exception {
        start();
        // A limit of 15 leaves room for at least two rounds of a five-second loop.
        Device.runUntil(() -> sos.locations(USER).size() >= 2, 15);
        assertTrue(sos.locations(USER).size() >= 2);
        JsonObject first = sos.locations(USER).get(0);
        assertEquals(USER, first.get("sos_ul_UserID").getAsString());
        assertEquals(LAT, first.get("sos_ul_Latitude").getAsDouble(), 1e-6);
        assertEquals(LNG, first.get("sos_ul_Longitude").getAsDouble(), 1e-6);
        // The uploaded area id is the area code from the location's extras.
        assertEquals("331002", first.get("sos_ul_ContryID").getAsString());
        assertEquals("台州市", SysPar.cityBean.getName());
    }

    @Test
    public void theUserCardShowsTheMaskedNameAndIdAndTheVerifiedMark() throws Exception {
        start();
        assertEquals("张***", text(R.id.name_txt));
        // The id keeps its first 6 and last 4 digits with six stars between them, so 18 digits are
        // shown as 16 characters.
        assertEquals("330102******1234", text(R.id.identify_txt));
        assertEquals("已认证", text(R.id.identify_status_txt));
    }

    @Test
    public void theAddressLineShowsTheReverseGeocodedPlaceAndTheCoordinates() throws Exception {
        start();
        Device.runUntil(() -> !text(R.id.location_txt).isEmpty(), 5);
        // The address line is the server's reverse-geocoded place for LAT and LNG.
        assertEquals(sos.place(LAT, LNG).get("Address").getAsString(), text(R.id.location_txt));
        // Longitude comes first on the coordinate line.
        assertEquals(LNG + "/" + LAT, text(R.id.zbx));
    }

    @Test
    public void phoneAlarmDialsTheAreaNumberAndRecordsTheAlarm() throws Exception {
        start();
        click(R.id.imageView1);
        // ACTION_DIAL only opens the dialer; the alarm itself is recorded with the server as type
        // "2".
        Intent dial = Device.nextStartedActivity(1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        Device.runUntil(() -> sos.alarms(USER).size() == 1, 5);
        assertEquals("2", sos.alarms(USER).get(0).sosType);
    }

    @Test
    public void netAlarmIsConfirmedThenRecordedAndTheChatOpens() throws Exception {
        start();
        click(R.id.imageView2);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络报警", confirm.getTitleView().getText().toString());
        // The alarm list is checked while the dialog is still open, so sending must wait for the
        // positive button.
        assertTrue("nothing is sent before the confirmation", sos.alarms(USER).isEmpty());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Device.runUntil(() -> RouteLog.routed("/chat/ChatActivity") != null, 5);
        assertEquals("0", sos.alarms(USER).get(0).sosType);
        // Net alarms are type "0", and the chat is routed with presenter "0".
        assertEquals("0", RouteLog.routed("/chat/ChatActivity").getExtras().getString("presenter"));
    }

    @Test
    public void silentAlarmIsConfirmedThenRecordedAndTheRecordingIsSent() throws Exception {
        start();
        click(R.id.imageView3);
        NormalDialog confirm = (NormalDialog) ShadowDialog.getLatestDialog();
        // The silent alarm also asks first; the right-hand NormalDialog button confirms it.
        confirm.findViewById(R.id.dialog_btn_right).performClick();
        Device.runUntil(SosJJMainFragmentTest::recording, 5);
        Sos.Alarm alarm = sos.alarms(USER).get(0);
        // Silent alarms are type "1"; recording has already started by this point.
        assertEquals("1", alarm.sosType);

        // The bytes written into the recorder's file are what the upload must carry.
        byte[] sound = speak();
        Device.runUntil(() -> !user.resourceRecords.isEmpty(), 15);
        Sos.Upload upload = sos.uploads().get(0);
        assertTrue(Arrays.equals(sound, upload.bytes));
        JsonObject record = user.resourceRecords.get(0);
        // The resource record links the upload to its alarm, as type "4", with the upload's URL as
        // content.
        assertEquals("4", record.get("sos_rr_Type").getAsString());
        assertEquals(upload.url, record.get("sos_rr_Content").getAsString());
        assertEquals(alarm.id, record.get("sm_al_ID").getAsString());
        // After a clip is uploaded, recording resumes for the next clip.
        assertTrue("the next clip is recording", recording());
    }

    @Test
    public void alarmHistoryAndAlarmNoticeOpenTheirScreens() throws Exception {
        start();
        click(R.id.alarm_history_btn);
        Intent history = Device.nextStartedActivity(1);
        assertEquals(AlarmListActivity.class.getName(), history.getComponent().getClassName());
        // The history intent carries the signed-in user's id.
        assertEquals(USER, history.getStringExtra("sm_ui_ID"));
        click(R.id.alarm_notice_btn);
        assertEquals(AlarmNoticeActivity.class.getName(), Device.nextStartedActivity(1).getComponent().getClassName());
    }

    @Test
    public void userGuideAndClueReportOpenTheirWebPages() throws Exception {
        start();
        click(R.id.user_guidance_btn);
        Bundle guide = RouteLog.routed("/simple/CommonWebViewActivity").getExtras();
        assertEquals("https://manual.example/operationManuaMobile/?id=" + Constant.COMMON_PROBLEM_ID, guide.getString("baseUrl"));
        // Cleared so the next lookup of the same route finds the clue report and not the guide.
        RouteLog.ROUTED.clear();
        click(R.id.clue_report_btn);
        Bundle clue = RouteLog.routed("/simple/CommonWebViewActivity").getExtras();
        assertEquals("https://clue.example/clueReporting/index.html#/", clue.getString("baseUrl"));
        // The arguments come in a fixed order: user, longitude, latitude, type 2 and the area
        // code.
        assertEquals("userId=" + USER + "&lng=" + LNG + "&lat=" + LAT + "&typeID=2&contryId=331002", clue.getString("args"));
        // The default of true makes a missing extra fail the check.
        assertFalse(clue.getBoolean("hasTopMargin", true));
    }

    @Test
    public void theVolumeKeyServiceTipShowsWhileTheServiceIsOffAndOpensItsSettings() throws Exception {
        start();
        assertEquals(View.VISIBLE, view(R.id.open_service_tip_txt).getVisibility());
        click(R.id.open_service_tip_txt);
        // Besides opening the accessibility settings, the tap shows a toast asking the user to
        // turn the service on.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Device.nextStartedActivity(1).getAction());
        assertEquals("请您手动设置音量键报警服务为开启", ShadowToast.getTextOfLatestToast());

        // Enabling the service in Secure settings is what the page checks; it re-checks on resume,
        // so the activity is paused and resumed.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        main.pause().resume();
        Device.run(Duration.ofMillis(300));
        // The tip becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.open_service_tip_txt).getVisibility());
    }

    @Test
    public void anUnverifiedUserIsAskedOnceADayToCompleteTheRealName() throws Exception {
        // With both flags false the user counts as unverified, and the tip appears as soon as the
        // page starts.
        user.realNamePassed = false;
        user.bgAvatarPassed = false;
        start();
        MaterialDialog tip = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否现在去完善身份信息", tip.getTitleView().getText().toString());
        tip.getActionButton(DialogAction.POSITIVE).performClick();
        Postcard steps = RouteLog.routed("/auth/AuthStepActivity");
        // The positive button routes to the authentication steps [0, 1].
        assertEquals(Arrays.asList(0, 1), steps.getExtras().getIntegerArrayList("realNameSteps"));

        main.pause().resume();
        Device.run(Duration.ofMillis(300));
        // Resuming the same day shows no second dialog, so only one has been shown.
        assertEquals("no second tip today", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anIdPhotoDueAfterTheAreasAlarmCountIsAskedFor() throws Exception {
        // mustRealNameAfterLogin with a maximum of 0 alarms makes the missing id photo due at
        // start; it leads to step 0 alone.
        areaConfig("{realNameCfg: {mustRealNameAfterLogin: 1}, alarmCfg: {maxAlarmNumWhithoutIDCardPicture: 0}}");
        user.idCardPicture = false;
        start();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请上传身份证照片", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Arrays.asList(0), RouteLog.routed("/auth/AuthStepActivity").getExtras().getIntegerArrayList("realNameSteps"));
    }

    @Test
    public void movingToAnotherAreaRefreshesTheAddressAndTheAreasNotices() throws Exception {
        start();
        Device.runUntil(() -> !text(R.id.area_custom_text).isEmpty(), 5);
        // The area's custom text and its notice come from the configuration of 331002.
        assertEquals("椒江区公安 一键报警", text(R.id.area_custom_text));
        assertEquals("椒江区: 遇到危险请一键报警  ", text(R.id.notice_txt));

        // Moving to area 331003 makes the page fetch that area's notice and a new address.
        Device.setLocation(28.6500, 121.2620, area("331003", "台州市"));
        Device.runUntil(() -> text(R.id.notice_txt).startsWith("台州市"), 10);
        assertEquals("台州市: 遇到危险请一键报警  ", text(R.id.notice_txt));
        Device.runUntil(() -> text(R.id.location_txt).endsWith("黄岩区"), 5);
        assertEquals("浙江省台州市黄岩区", text(R.id.location_txt));
    }

    @Test
    public void thePoliceSidesStatusIsPolledIntoTheLampAndBadgeAndAHandledAlarmEndsTheRecording() throws Exception {
        start();
        click(R.id.imageView3);
        ((NormalDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_btn_right).performClick();
        Device.runUntil(() -> lamp() != null, 5);
        // Status "0" is the state of a new alarm; the recording is running.
        assertEquals("0", lamp().getSm_al_Status());
        assertTrue(recording());

        Sos.Alarm alarm = sos.alarms(USER).get(0);
        // Unread messages and a handled status are set on the server, and the page's polling must
        // find them.
        alarm.unread = 3;
        sos.setAlarmStatus(alarm.id, "2");
        // The polling interval is slow enough that a limit of 25 is given here.
        Device.runUntil(() -> "2".equals(lamp().getSm_al_Status()), 25);
        // The unread count reaches the launcher badge through BadgeIntentService.
        assertEquals(3, startedService(BadgeIntentService.class).getIntExtra("badgeCount", 0));
        assertFalse("a handled alarm ends the recording", recording());
        assertFalse("and the polling", Constant.isNeedUpdateAlarmStatus);
    }

    @Test
    public void losingTheNetworkShowsTheBannerAndItsReturnSignsInAgain() throws Exception {
        start();
        View banner = view(R.id.rl_error_item);
        assertEquals(View.GONE, banner.getVisibility());
        // Returns the network the device had, so it can be restored below.
        NetworkInfo online = takeNetworkAway();
        // The page learns of the change only through this broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.runUntil(() -> banner.getVisibility() == View.VISIBLE, 3);
        assertFalse(SysPar.isOnNet);

        // Cleared so that a new device report proves the page signed in again when the network
        // returned.
        user.appVersion = null;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.runUntil(() -> user.appVersion != null, 5);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(SysPar.isOnNet);
    }

    @Test
    public void theOneKeyAlarmBroadcastRaisesASilentAlarmWithoutAsking() throws Exception {
        start();
        app.sendBroadcast(new Intent(SosJJMainFragment.ACTION_ONE_KEY_ALARM));
        Device.runUntil(SosJJMainFragmentTest::recording, 5);
        assertEquals("1", sos.alarms(USER).get(0).sosType);
        // No dialog has been shown at all: the broadcast raises the alarm straight away.
        assertNull("no confirmation", ShadowDialog.getLatestDialog());
    }

    @Test
    public void threeShortVolumeKeyPressesRaiseASilentAlarmAndStartTheRecording() throws Exception {
        start();
        // Presses go to the service directly, as the system would deliver them.
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        for (int i = 0; i < 3; i++) {
            // Three down/up pairs inside a second count as the third press and raise the alarm.
            press(service, KeyEvent.ACTION_DOWN);
            press(service, KeyEvent.ACTION_UP);
        }
        Device.runUntil(SosJJMainFragmentTest::recording, 5);
        assertEquals("1", sos.alarms(USER).get(0).sosType);
        assertEquals("报警成功", ShadowToast.getTextOfLatestToast());
        // A raised alarm turns on the polling of its status.
        assertTrue(Constant.isNeedUpdateAlarmStatus);
    }

    @Test
    public void volumeKeyPressesMoreThanASecondApartStartTheCountAgain() throws Exception {
        start();
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        for (int i = 0; i < 3; i++) {
            // A 1.1 s gap makes each press the first of a new count, so after three presses the
            // toast still asks for two more.
            Thread.sleep(1100); // the service counts presses that follow each other within a second
            press(service, KeyEvent.ACTION_DOWN);
            press(service, KeyEvent.ACTION_UP);
        }
        assertEquals("再按2报警", ShadowToast.getTextOfLatestToast());
        // One more second gives any late alarm time to reach the server; none must.
        Device.run(Duration.ofSeconds(1));
        assertTrue(sos.alarms(USER).isEmpty());
    }

    // ------------------------------------------------------------------------------------ rules

    @Test
    public void withoutALoginAnAlarmLeadsToTheLoginScreen() throws Exception {
        // No stored user and no splash, so the page starts signed out.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.run(Duration.ofMillis(300));
        click(R.id.imageView2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MultiLoginActivity.class.getName(), Device.nextStartedActivity(1).getComponent().getClassName());
    }

    @Test
    public void alarmsWaitForEachConditionTheAreaSetsInTurn() throws Exception {
        // A maximum of 0 makes every condition due at once; the page refuses on the first unmet
        // one, in the order the asserts below follow.
        areaConfig("{alarmCfg: {maxAlarmNumWhithoutIDCardPicture: 0, maxAlarmNumWhithoutLiveDetect: 0,"
                + " maxAlarmNumWhithoutPhoneNum: 0, maxAlarmNumWhithoutWeChat: 0, maxAlarmNumWhithoutEmail: 0}}");
        // Both flags false makes the id photo and the live detection unmet on the server side.
        user.idCardPicture = false;
        user.liveDetectPassed = false;
        start();

        assertRefused(0, "请上传身份证照片");
        // Each condition is then satisfied on the local user info, which lets the next refusal
        // show.
        SysPar.userInfo.setHasIDCardPicture(true);
        assertRefused(2, "请完成活体检测");
        SysPar.userInfo.setLiveImgSimilarity("90");
        // An empty user code counts as no bound phone, which leads to step 3.
        SysPar.userInfo.setSm_ui_UserCode("");
        assertRefused(3, "请完绑定手机号");
        // The phone is restored from the account so the WeChat check comes next.
        SysPar.userInfo.setSm_ui_UserCode(user.userCode);
        // WeChat and e-mail refuse without a destination, with their message only.
        assertRefused(-1, "请完绑定微信号");
        SysPar.userInfo.setBindWeChat("wx7");
        assertRefused(-1, "请完绑定邮箱号");
        SysPar.userInfo.setBindEmail("u7@mail.example");
        click(R.id.imageView2);
        // With every condition met, the normal confirmation comes at last.
        assertEquals("网络报警", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void anAreaWithoutNetOrSilentAlarmOffersTheCallInstead() throws Exception {
        // With net and silent alarms not allowed in the area, both buttons show a toast and open
        // the dialer instead.
        areaConfig("{alarmCfg: {allowNetAlarm: 0, allowSilenceAlarm: 0}}");
        start();
        click(R.id.imageView2);
        assertEquals("该地区暂时没有开通网络报警", ShadowToast.getTextOfLatestToast());
        assertEquals("tel:110", Device.nextStartedActivity(1).getDataString());
        click(R.id.imageView3);
        assertEquals("该地区暂时没有开通静默报警", ShadowToast.getTextOfLatestToast());
        assertEquals("tel:110", Device.nextStartedActivity(1).getDataString());
        // Neither refusal sends an alarm.
        assertTrue(sos.alarms(USER).isEmpty());
    }

    @Test
    public void whenTheServerRefusesTheAreaTheNetAlarmFallsBackToTheCall() throws Exception {
        // Beijing has no configuration at the stand-in: the app keeps its defaults, the server refuses.
        Device.setLocation(39.9280, 116.4160, area("110101", "北京市"));
        start();
        click(R.id.imageView2);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = Device.nextStartedActivity(5);
        assertEquals("tel:110", dial.getDataString());
        // The toast names the refused area code.
        assertEquals("当前地区(110101)暂未开通网络报警,请直接拨打110", ShadowToast.getTextOfLatestToast());
        assertTrue(sos.alarms(USER).isEmpty());
        assertNull(RouteLog.routed("/chat/ChatActivity"));
    }

    @Test
    public void pastTheAreasAlarmCountAnUnverifiedUserMustCompleteTheRealNameFirst() throws Exception {
        // A maximum of 0 means the real name is needed before any alarm.
        areaConfig("{alarmCfg: {maxAlarmNumWhithoutRealName: 0}}");
        user.realNamePassed = false;
        user.bgAvatarPassed = false;
        start();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        click(R.id.imageView3);
        MaterialDialog tip = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否现在去完善身份信息", tip.getTitleView().getText().toString());
        tip.getActionButton(DialogAction.NEGATIVE).performClick();
        // Declining the tip refuses the alarm, with nothing sent.
        assertEquals("请实名认证后报警", ShadowToast.getTextOfLatestToast());
        assertTrue(sos.alarms(USER).isEmpty());
    }

    @Test
    public void theCardMasksAnyNameAndTakesALiteralNullIdAsNoneAndShowsUnverified() throws Exception {
        // A four-character name still shows one character and three stars.
        user.name = "欧阳娜娜";
        // The id is the text "null", which the card shows as empty.
        user.idNumber = "null";
        user.realNamePassed = false;
        user.bgAvatarPassed = false;
        start();
        assertEquals("欧***", text(R.id.name_txt));
        assertEquals("", text(R.id.identify_txt));
        assertEquals("未认证", text(R.id.identify_status_txt));
    }

    @Test
    public void anUploadIntervalBelowTenOrNotANumberBecomesThirty() throws Exception {
        // 5 is below ten, so the rule must turn it into 30.
        sos.setSysParam("upinterval", "5");
        // Zeroing the interval first means only the rule can set 30; the setUp value can't pass
        // the check.
        SysPar.upinterval = 0; // only the rule can make it 30
        start();
        Device.runUntil(() -> SysPar.upinterval != 0, 5);
        assertEquals(30, SysPar.upinterval);

        // Without a socket address the loop reads the settings again.
        sos.setSysParam("upinterval", "soon");
        SysPar.upinterval = 0;
        SysPar.wsurl = "";
        // The loop reads the settings again because wsurl was emptied; "soon" isn't a number, so
        // it also becomes 30.
        Device.runUntil(() -> SysPar.upinterval != 0, 10);
        assertEquals(30, SysPar.upinterval);
        // The reread also restores the socket address.
        assertEquals(sos.wsUrl(), SysPar.wsurl);
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The start a device makes with the stored user: splash, auto-login, then the main screen. */
    private void start() throws Exception {
        openMain(splash());
    }

    /** The splash with the stored user; returns the screen it opens. */
    private Intent splash() throws Exception {
        // The user is stored before the splash starts, so the splash signs that user in.
        Device.storeUser(USER);
        ActivityController<SplashMainActivity> splash = Robolectric.buildActivity(SplashMainActivity.class).setup();
        // The splash gets up to 8 to hand over to MainActivity.
        Intent next = Device.nextStartedActivity(8);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash is ended so that only the main screen stays running.
        splash.pause().stop().destroy();
        return next;
    }

    private void openMain(Intent intent) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The screen builds its views 100 ms after they are created; the area's configuration may
        // still be on its way.
        Device.run(Duration.ofMillis(300));
        // getCustomCfgSuccess turns true once the area configuration has arrived.
        Device.runUntil(() -> Constant.getCustomCfgSuccess, 3);
    }

    private static Bundle area(String adCode, String city) {
        // Device.area gives the extras for that area code; the city is added for the city lookup.
        Bundle extras = Device.area(adCode);
        extras.putString("city", city);
        return extras;
    }

    /** Lays this over the area configuration of 331002 (keys unquoted, as Gson reads them leniently). */
    private void areaConfig(String json) {
        // Replaces whatever configuration 331002 had, so it must come before start.
        server.areaConfigs().put("331002", JsonParser.parseString(json).getAsJsonObject());
    }

    /** Takes the device's network away; returns the network it had. */
    private NetworkInfo takeNetworkAway() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo had = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline to the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        return had;
    }

    /** A view of the main screen's SOS page (its home page holds views with the same ids). */
    private View view(int id) {
        // The SOS fragment is searched first because its ids also occur on the home page; the
        // activity is used only when no such fragment exists.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SosJJMainFragment) {
                return f.getView().findViewById(id);
            }
        }
        return main.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap; ButterKnife's listeners take one tap per main-looper turn, so the looper turns first. */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        view(id).performClick();
        // Idling again lets the work the tap posted run before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the net alarm and expects a refusal: the real-name step it leads to (-1: none) and its message. */
    private void assertRefused(int step, String message) {
        // Cleared so a route from the previous refusal can't pass for this one.
        RouteLog.ROUTED.clear();
        click(R.id.imageView2);
        Postcard to = RouteLog.routed("/auth/AuthStepActivity");
        if (step < 0) {
            assertNull(to);
        } else {
            assertEquals(Arrays.asList(step), to.getExtras().getIntegerArrayList("realNameSteps"));
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused alarm must not reach its MaterialDialog confirmation.
        assertFalse("no confirmation", ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    private static boolean recording() {
        // The recorder is a private static of RecordAudioBackgroundUtil; null means nothing is
        // recording.
        MediaRecorder recorder = ReflectionHelpers.getStaticField(RecordAudioBackgroundUtil.class, "recorder");
        return recorder != null && shadowOf(recorder).getState() == ShadowMediaRecorder.STATE_RECORDING;
    }

    /** Sound reaching the microphone: Robolectric's recorder writes nothing, so it goes into the recording's file here. */
    private static byte[] speak() throws Exception {
        MediaRecorder recorder = ReflectionHelpers.getStaticField(RecordAudioBackgroundUtil.class, "recorder");
        byte[] sound = "#!AMR\n help ".getBytes(StandardCharsets.US_ASCII);
        // Written to the recorder's own output path, so the upload picks up these bytes.
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), sound);
        return sound;
    }

    private static AlarmStatus.sos_AlarmStatus lamp() {
        // The typed channel holds the last alarm status the polling posted, or null.
        return LiveDataBus.get().getChannel("SOS_ALARM_STATUS", AlarmStatus.sos_AlarmStatus.class).getValue();
    }

    private Intent startedService(Class<?> service) {
        List<Intent> seen = new ArrayList<>();
        // Takes started services off the queue until the wanted one appears; the services passed
        // over are kept only for the failure message and are used up.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
            seen.add(i);
        }
        throw new AssertionError(service.getSimpleName() + " not started; started: " + seen);
    }

    private static void press(MyAccessibilityService service, int action) {
        // onKeyEvent is protected in AccessibilityService, so it is called through reflection;
        // each call sends one volume-down event.
        ReflectionHelpers.callInstanceMethod(service, "onKeyEvent",
                ClassParameter.from(KeyEvent.class, new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
