/*
 * Runs the main screen's home tab end to end. Each test resets the shared server and seeds a user,
 * plus whatever organizations or messages it needs, through Home, Sos, Depot and Hotels. It then
 * signs in at app start and works the fragment's tiles, scanner, merchant logins and message
 * badge. Routed screens are read from RouteLog, which records ARouter navigations while logging is
 * on. Activities and services started directly are taken from Robolectric's shadows, with
 * unrelated starts skipped. Requests and sockets answer on other threads, so most checks poll with
 * Device.runUntil for a bounded number of seconds.
 */
package com.qk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.fragment.SosJJMainFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CustomViewPager;
import com.qk.depot.DepotMainActivity;
import com.qk.depot.card.ECardMainActivity;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.pay.ParkPayActivity;
import com.qk.depot.pay.SaasLoginActivity;
import com.qk.main.MainActivity;
import com.qk.common.http.SysMsgRep;
import com.qk.home.db.SysMsgDao;
import com.qk.home.db.SysMsgDbUtil;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.hotel.SaasOrderIntentService;
import com.qk.main.NotificationService;
import com.qk.server.Accounts;
import com.qk.server.Depot;
import com.qk.server.Home;
import com.qk.server.Hotels;
import com.qk.server.Sos;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;
import com.qk.test.RouteLog;

import cn.bingoogolapple.qrcode.ui.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The home tab of the main screen, from the app's start (splash auto-login) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The single user every test signs in as; web arguments built by the tiles embed it as uid.
     */
    private static final String USER = "u9";

    private BackendStandIn server;
    private Home home;
    private Sos sos;
    private Application app;
    /**
     * Set by signIn; page lookups, scans and results go through its current activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        server.reset();
        home = Home.of(server);
        sos = Sos.of(server);
        // The seeded account has an ID number; stationStaffSignIn changes its role and property on
        // the server before sign-in.
        server.addUser(USER, "13800000009", "pw", "王五", "13800000009", "330102199001011234", true);
        app = RuntimeEnvironment.getApplication();
        Device.grantPermissions();
        Device.freshApp();
        // The area given here decides which tiles the home shows; stationStaffSignIn moves to
        // another area.
        Device.setLocation(28.6564, 121.4208, Device.area("331002"));
        // RouteLog records navigations only while on; tearDown turns it off again.
        RouteLog.logRoutes(true);
        // The device plays the app's sounds (the notification service loads them when it starts).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Statics outlive a test in Robolectric's sandbox: the bus's last values, the app's config and city.
        Map<?, ?> bus = ReflectionHelpers.getField(LiveDataBus.get(), "bus");
        // Read by reflection and cleared in place, so no observer receives a value posted in a
        // previous test.
        bus.clear();
        // A fresh default config, so tiles shown or hidden for an earlier area don't carry over.
        AppConfig.defaultCfg = new AppBackendCfg();
        SysPar.cityBean = null;
        SysPar.hlyPlatInfo = null;
        // Merchant logins fill these maps during a test, so they are cleared both here and in
        // tearDown.
        SysPar.merchantMap.clear();
        SysPar.socketUtilMap.clear();
        SysPar.choosedMerchant = null;
    }

    @After
    public void tearDown() throws Exception {
        Device.closeApp();
        SysPar.merchantMap.clear();
        SysPar.socketUtilMap.clear();
        RouteLog.logRoutes(false);
    }

    // ------------------------------------------------------------------------------------- jobs

    @Test
    public void theStartOpensTheMainScreenOnItsHomeTabWithTheAreasTilesAndTheBottomBarSwitchesPages() throws Exception {
        signIn();
        CustomViewPager pager = main.get().findViewById(com.qk.common.R.id.main_pager);
        // The pager starts on page 0, the home fragment; page 1 is the SOS fragment.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(0) instanceof HomeMainFragment);
        assertTrue(page(1) instanceof SosJJMainFragment);
        // 椒江区 shows taxi and navigation, which the default config hides; parking payment stays hidden.
        Device.runUntil(() -> tile("打车") != null, 5);
        assertNotNull(tile("导航"));
        assertNotNull(tile(app.getString(R.string.home_common_bus)));
        assertNull(tile("停车缴费"));
        assertEquals("北京市", text(R.id.location_txt));
        // The area's home banner (picture type 2) replaces the fixed head picture.
        assertEquals(View.VISIBLE, view(R.id.bannerView).getVisibility());
        assertEquals(View.GONE, view(R.id.home_head_img).getVisibility());
        // The platform's count of registered users.
        Device.runUntil(() -> view(R.id.register_user_num).getVisibility() == View.VISIBLE, 5);
        assertEquals("已注册人数:" + server.accounts().all().size(), text(R.id.register_user_num));

        Device.click(main.get().findViewById(com.qk.common.R.id.main_tab_sos));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.get().findViewById(com.qk.common.R.id.main_tab_sos).isSelected());
        // A SINGLE_TOP relaunch (a notification, a login) keeps the page.
        main.newIntent(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals(1, pager.getCurrentItem());
        Device.click(main.get().findViewById(com.qk.common.R.id.main_tab_home));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void eachTileOpensItsTarget() throws Exception {
        signIn();
        // Tiles appear only after the area's config loads, so the test waits for one of the
        // area-specific tiles first.
        Device.runUntil(() -> tile("打车") != null, 5);

        Device.click(tile(app.getString(R.string.home_common_bus)));
        assertNotNull(RouteLog.routed("/bus/BusQueryHistoryActivity"));
        Device.click(tile(app.getString(R.string.home_find_park)));
        assertNotNull(RouteLog.routed("/rdhelper/CarParkMapActivity"));
        Device.click(tile("住酒店"));
        // The hotel tile opens the common web page with the portal URL and query args. The
        // longitude and everything after it are cut off before comparing, since they come from the
        // set location.
        Postcard hotel = RouteLog.routed("/simple/CommonWebViewActivity");
        assertEquals("https://portal.example/hlyMobile_H5/#/hotel", hotel.getExtras().getString("baseUrl"));
        assertEquals("id=1&provinceID=1&cityID=35&areaID=35&cityName=北京市&uid=" + USER,
                hotel.getExtras().getString("args").replaceAll("&longitude=.*", ""));
        // A tile with no target yet says so.
        Device.click(tile("打车"));
        assertEquals(app.getString(R.string.home_function_migrating), ShadowToast.getTextOfLatestToast());
        // The city label opens the city picker.
        Device.click(view(R.id.location_btn));
        assertNotNull(RouteLog.routed("/sosjj/ChooseCityActivity"));
    }

    @Test
    public void aScannedWebAddressOpensInTheStrangersWebPage() throws Exception {
        signIn();
        Intent scanner = scan();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // A real QR picture goes through the scanner, so the decoding happens in CaptureActivity;
        // its result is then handed to the main screen as if returned.
        Intent result = capture(scanner, qrCode("https://news.example/a?b=1"));
        shadowOf(main.get()).receiveResult(scanner, Activity.RESULT_OK, result);
        // Unlike the hotel address below, a plain web address goes to the strange web page route
        // with the address as its url extra.
        Postcard web = RouteLog.routed("/simple/StrangeWebViewActivity");
        assertEquals("https://news.example/a?b=1", web.getExtras().getString("url"));
    }

    @Test
    public void eachKindOfScannedCodeIsHandledAsHomeReadsIt() throws Exception {
        signIn();
        // A hotel's page gets the app as its source and the user.
        receiveScan(qrCode("https://portal.example/hlyMobile_H5/#/hotelDetails?id=3"));
        assertEquals("https://portal.example/hlyMobile_H5/#/hotelDetails?id=3&source=android&uid=" + USER,
                RouteLog.routed("/simple/CommonWebViewActivity").getExtras().getString("baseUrl"));
        // Ticket checking needs a logged-in organization of the ticket's scenic area.
        receiveScan(qrCode("checkTicket:1-77-3-4"));
        assertEquals("检票失败,当前账号权限不足", ShadowToast.getTextOfLatestToast());
        // An electronic plate binds the card.
        receiveScan(qrCode("dzcp:A12345"));
        assertEquals("A12345", RouteLog.routed("/depot/BindCardActivity").getExtras().getString("data"));
        // Anything else is shown as text.
        receiveScan(qrCode("WIFI:T:WPA;S:home;;"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("WIFI:T:WPA;S:home;;", dialog.getInputEditText().getText().toString());
    }

    @Test
    public void theWebPagesScannerRouteOpensTheSameScreenAndAPictureWithoutACodeReturnsNothing() throws Exception {
        signIn();
        // Request code 7: the route starts the same scanner for a result from the main screen, and
        // the test finds it there.
        ARouter.getInstance().build("/zbar/CaptureActivity").navigation(main.get(), 7);
        Intent scanner = startedForResult(CaptureActivity.class);
        // A plain white picture has no code for the scanner to find.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup();
        // The scanner's own start for a result is the camera; the picture is fed back as its data
        // extra.
        Intent camera = shadowOf(capture.get()).getNextStartedActivityForResult().intent;
        shadowOf(capture.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertTrue(capture.get().isFinishing());
        // With nothing decoded, the scanner finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture.get()).getResultCode());
    }

    @Test
    public void aMerchantsShopsLogInAtTheStartAndTheirSocketsBringUnreadOrdersToTheTile() throws Exception {
        // The organization seeded here ends up under the 美食SAAS key of merchantMap after the login
        // at start.
        home.addOrganization(USER, "256", "o1", "小吃店");
        signIn();
        // Builds the notification service from the intent the main screen started and gives it
        // start id 1.
        ServiceController<NotificationService> service = startedService();
        // The tip text is set after the merchant logins, yet the tip view is expected to stay
        // hidden.
        Device.runUntil(() -> "您已经成功登录商户".equals(text(R.id.merchant_login_tip_txt)), 10);
        assertEquals(View.GONE, view(R.id.merchant_login_tip_txt).getVisibility());
        GetManagerOrganizeRep o1 = SysPar.merchantMap.get("美食SAAS").getOrganizations().iterator().next();
        assertEquals("o1", o1.Id);
        assertEquals("小吃店", o1.getName());
        // Each organization gets its own token, beginning with org- and its id.
        assertTrue(o1.token.startsWith("org-o1-"));
        assertTrue(o1.getSocketLoginInfo().contains("\"SystemName\":\"美食SAAS\""));
        assertTrue(SysPar.merchantMap.get("旅行社SAAS").getOrganizations().isEmpty());
        assertEquals(1, SysPar.socketUtilMap.get("美食SAAS").getSocketMaps().size());

        // SysPar.addSockets started the service again: it opens the shop's socket, which logs in for o1.
        service.startCommand(0, 2);
        // A push reaches no one until the shop's socket has logged in, so it is retried until
        // pushTo reports a positive count.
        Device.runUntil(() -> sos.pushTo("美食SAAS", "o1", "{\"Order\":\"1\"}") > 0, 8);
        // An order is added for the shop's token before the second push, so the unread query that
        // follows finds exactly one.
        Hotels.of(server).addSaasOrder(o1.token, "d1");
        assertTrue(sos.pushTo("美食SAAS", "o1", "{\"Order\":\"2\"}") > 0);
        // The push makes the app start SaasOrderIntentService with the system name as its type
        // extra; the test then runs it by hand.
        Intent unread = startedService(SaasOrderIntentService.class, 5);
        assertEquals("美食SAAS", unread.getStringExtra("type"));
        // handleIntent runs the service's work on the test thread, without a worker thread.
        Robolectric.buildIntentService(SaasOrderIntentService.class, unread).create().handleIntent();
        Device.runUntil(() -> tile(HomeMainFragment.MERCHANT_餐饮管理).findViewById(R.id.item_msg_count).getVisibility() == View.VISIBLE, 5);
        // One unread order, matching the single order added for the shop.
        assertEquals(1, SysPar.getUnreadNum("美食SAAS"));
    }

    @Test
    public void aMerchantTileLetsTheUserChooseAShopAndOpensItsAdminPage() throws Exception {
        home.addOrganization(USER, "2048", "t1", "青年旅行社");
        home.addOrganization(USER, "2048", "t2", "老年旅行社");
        signIn();
        Device.runUntil(() -> "您已经成功登录商户".equals(text(R.id.merchant_login_tip_txt)), 10);
        // With two shops of one kind, the tile asks which one to use through a list dialog.
        Device.click(tile(HomeMainFragment.MERCHANT_旅行社));
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choose.getItems().size());
        // The item order isn't fixed, so the index of t2 is worked out from the first item's text.
        int second = choose.getItems().get(0).toString().contains("t2") ? 0 : 1;
        // Lets the dialog's list lay out, so its rows exist as children before one is clicked.
        Device.run(Duration.ofMillis(200));
        choose.getRecyclerView().getChildAt(second).performClick();
        Postcard admin = RouteLog.routed("/simple/CommonWebViewActivity");
        assertEquals("https://portal.example/TravelAgencyAdminMobile/#/", admin.getExtras().getString("baseUrl"));
        // The args carry the user id, the chosen shop's id and its name, URL-encoded as UTF-8.
        assertEquals("uid=" + USER + "&Id=t2&Name=" + URLEncoder.encode("老年旅行社", "UTF-8"), admin.getExtras().getString("args"));
        assertEquals("t2", SysPar.choosedMerchant.Id);
    }

    @Test
    public void theSpecialtyShopTileOpensItsAdminPageForAUserWithAShop() throws Exception {
        signIn();
        Device.click(tile(HomeMainFragment.MERCHANT_特产管理));
        // Without a shop the tile answers with a toast after a request and routes nowhere.
        Device.runUntil(() -> "您还没有特产店铺".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("您还没有特产店铺", ShadowToast.getTextOfLatestToast());
        assertNull(RouteLog.routed("/simple/CommonWebViewActivity"));

        // Adding a SHOPPING organization is what lets the next tap route to the shop admin page.
        home.addOrganization(USER, Home.SHOPPING, "s1", "黄岩蜜橘店");
        Thread.sleep(HomeMainFragment.CLICK_INTERVAL); // a tile takes one tap a second, by the wall clock
        Device.click(tile(HomeMainFragment.MERCHANT_特产管理));
        Device.runUntil(() -> RouteLog.routed("/simple/CommonWebViewActivity") != null, 5);
        Postcard shop = RouteLog.routed("/simple/CommonWebViewActivity");
        assertEquals("https://portal.example/shopAdmin_H5/#/", shop.getExtras().getString("baseUrl"));
        assertEquals("uid=" + USER, shop.getExtras().getString("args"));
        assertTrue(SysPar.shopMerchant.contains("黄岩蜜橘店"));
    }

    @Test
    public void stationManagementStaffOpenTheStationScreenAndTheCardIssuing() throws Exception {
        stationStaffSignIn("10");
        // Property 10 shows the card-issuing tile but not the simulation tile.
        Device.runUntil(() -> tile("电子车牌发卡") != null, 5);
        assertNull(tile("车站模拟"));
        // the last of the two 车站管理 tiles: the station staff's own
        Device.click(tile(HomeMainFragment.MERCHANT_车站管理));
        Device.started(DepotMainActivity.class);
        Device.click(tile("电子车牌发卡"));
        Device.started(ECardMainActivity.class);
    }

    @Test
    public void stationSimulationStaffSignInToSaasOnceThenGoStraightToParkPay() throws Exception {
        // Seeded before sign-in; the login screen reached from the tile is filled with this
        // account.
        Depot.Manager manager = Depot.of(server).addManager("13800000019", "pw-19", "10093", "站长");
        // A session left over would send the first tap straight to park pay, skipping the login.
        DepotConstant.saasInfo = null;
        stationStaffSignIn("11");
        Device.runUntil(() -> tile("车站模拟") != null, 5);
        Device.click(tile("车站模拟"));
        SaasLoginActivity login = Robolectric.buildActivity(SaasLoginActivity.class, Device.started(SaasLoginActivity.class)).setup().get();
        Device.type(login, R.id.tell_input, manager.userName);
        Device.type(login, R.id.pwd_input, manager.password);
        Device.click(login.findViewById(R.id.login_btn));
        Device.started(ParkPayActivity.class);

        // The tile ignores taps within CLICK_INTERVAL of the last one; after the wait, the second
        // tap finds saasInfo set and skips the login.
        Thread.sleep(HomeMainFragment.CLICK_INTERVAL);
        Device.click(tile("车站模拟"));
        Device.started(ParkPayActivity.class);
        // Cleared here too, as the session is static and would otherwise reach later tests.
        DepotConstant.saasInfo = null;
    }

    @Test
    public void aNewSystemMessageShowsTheBadgeAndTheListReadsAndMarksTheMessages() throws Exception {
        // Two messages are stored on the server; the list is expected to show the one added later
        // first.
        home.addSysMsg(USER, "2", "商户审核成功", "您的商户申请已通过");
        home.addSysMsg(USER, "1", "下订单", "您有新订单");
        signIn();
        startedService();
        // No badge yet: stored messages alone don't show it, only the push below does.
        assertEquals(View.INVISIBLE, view(R.id.sys_msg_count).getVisibility());
        String platName = SysPar.userInfo.getHlyuser().getPlatServiceName();
        // The push goes to the user's platform service name under this system name; it is retried
        // until the socket has logged in and reaches a connection.
        Device.runUntil(() -> sos.pushTo("全域惠乐游", platName, "{\"MsgType\":\"1\"}") > 0, 8);
        Device.runUntil(() -> view(R.id.sys_msg_count).getVisibility() == View.VISIBLE, 5);

        // Opening the list hides the badge at once and starts the list screen.
        Device.click(view(R.id.new_sys_msg_btn));
        assertEquals(View.INVISIBLE, view(R.id.sys_msg_count).getVisibility());
        Intent next = Device.nextStartedActivity(2);
        assertEquals(SysMsgListActivity.class.getName(), next.getComponent().getClassName());
        SysMsgListActivity list = Robolectric.buildActivity(SysMsgListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.sys_msg_rv);
        // Rows come from a request, so the count of two is awaited.
        Device.runUntil(() -> rows.getChildCount() == 2, 5);
        assertEquals("下订单", ((TextView) rows.getChildAt(0).findViewById(R.id.msg_title_txt)).getText().toString());
        assertEquals("您的商户申请已通过", ((TextView) rows.getChildAt(1).findViewById(R.id.msg_desc_txt)).getText().toString());
        // Reading the list marks each message read on the server, asynchronously, so the flags are
        // polled.
        Device.runUntil(() -> home.sysMsgs(USER).stream().allMatch(m -> m.read), 5);
        assertTrue(home.sysMsgs(USER).stream().allMatch(m -> m.read));
    }

    @Test
    public void theLocalMessageStoreKeepsEachOwnersMessagesNewestFirstInPages() throws Exception {
        // Writes and reads run on their own threads and are joined before any assertion reads
        // their results.
        Thread writer = new Thread(() -> {
            for (int i = 1; i <= 3; i++) {
                SysMsgRep m = new SysMsgRep();
                // Message 2 belongs to another owner, so USER owns messages 1 and 3.
                m.setOwnerId(i == 2 ? "other" : USER);
                // The time strings rise with i, so message 3 is the newest of this owner's.
                m.setTimeStr("2026-12-1" + i + " 10:00:00");
                m.setMsgType(i);
                m.setMsgContent("消息" + i);
                SysMsgDbUtil.addMessage(m);
            }
        });
        writer.start();
        writer.join();
        // An array lets the reader lambda hand its results out; it is raw because Java can't
        // create generic arrays.
        List<SysMsgRep>[] pages = new List[2];
        Thread reader = new Thread(() -> {
            SysMsgDao dao = SysMsgDbUtil.getSysMsgDatabase(app).sysMsgDao();
            // Read as pages 1 and 2 with one row each: newest first and skipping the other owner,
            // page 1 holds message 3 and page 2 message 1.
            pages[0] = dao.loadAllByOwner(USER, 1, 1);
            pages[1] = dao.loadAllByOwner(USER, 2, 1);
        });
        reader.start();
        reader.join();
        assertEquals("消息3", pages[0].get(0).getMsgContent());
        assertEquals(1, pages[0].size());
        assertEquals("消息1", pages[1].get(0).getMsgContent());
        // Ids are generated on insert, so a stored message has a positive id.
        assertTrue(pages[1].get(0).getMsgId() > 0);
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The stored user signs in as the app starts (splash auto-login), which opens the main screen. */
    private void signIn() throws InterruptedException {
        // signInAtStart yields the intent the app's start leads to; the main screen is built from
        // it and kept in main.
        main = Robolectric.buildActivity(MainActivity.class, Device.signInAtStart(USER)).setup();
        // The user info, the home fragment and its view are ready at different times; waits up to
        // 8 seconds for all three.
        Device.runUntil(() -> SysPar.userInfo != null && home() != null && home().getView() != null, 8);
        // Runs the device on for 300 ms so work posted once the view exists is done before a test
        // reads it.
        Device.run(Duration.ofMillis(300));
    }

    /** A station staff member (property "10" 车站管理, "11" 车站模拟) signs in in 黄岩区, whose city shows the station tiles. */
    private void stationStaffSignIn(String property) throws InterruptedException {
        Accounts.Account staff = server.accounts().get(USER);
        // The stored account is changed before sign-in, so the login reply carries the staff role,
        // state and property.
        staff.roleId = "2";
        staff.merchantPassState = "已通过";
        staff.agentPropertyId = property;
        // Moves the device to the other area, whose city shows the station tiles.
        Device.setLocation(28.6500, 121.2620, Device.area("331003"));
        signIn();
    }

    /** The notification service as the main screen started it. */
    private ServiceController<NotificationService> startedService() throws InterruptedException {
        // Builds the service from the intent the main screen started, then runs its start command
        // with start id 1.
        return Robolectric.buildService(NotificationService.class, startedService(NotificationService.class, 2))
                .create().startCommand(0, 1);
    }

    /** The next start of this service within this many seconds (other services started meanwhile are passed over). */
    private Intent startedService(Class<?> cls, int seconds) throws InterruptedException {
        // A one-element array lets the polling lambda report what it found.
        Intent[] found = new Intent[1];
        Device.runUntil(() -> {
            Intent i;
            // Drains the started services and drops those of other classes; drained starts are
            // gone for later calls.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, seconds);
        assertNotNull(cls.getSimpleName() + " started", found[0]);
        return found[0];
    }

    private Fragment page(int i) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Pages are matched by type, not by their position in the fragment manager's list.
            if (i == 0 && f instanceof HomeMainFragment || i == 1 && f instanceof SosJJMainFragment) {
                return f;
            }
        }
        return null;
    }

    private HomeMainFragment home() {
        return (HomeMainFragment) page(0);
    }

    private View view(int id) {
        return home().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The tile with this title in any of the home sections (the last, where two share it), or null. */
    private View tile(String title) {
        View found = null;
        // Every row of all four lists is checked without stopping, so when two rows share a title
        // the later one is returned.
        for (int rv : new int[]{R.id.alarm_rv, R.id.intelligent_park, R.id.intelligent_bus, R.id.merchant_service}) {
            ViewGroup list = (ViewGroup) view(rv);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // Each row is expected to have an item_title text view; a row without one throws.
                if (title.equals(((TextView) item.findViewById(R.id.item_title)).getText().toString())) {
                    found = item;
                }
            }
        }
        return found;
    }

    /** Taps the scan button: the scanner screen it starts. */
    private Intent scan() throws InterruptedException {
        Device.click(view(R.id.scan_qrcode_btn));
        return startedForResult(CaptureActivity.class);
    }

    /**
     * The main screen's next start of this screen for a result within 3 seconds (other starts are
     * passed over; ARouter's interceptors run on its own threads).
     */
    private Intent startedForResult(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the polling lambda report the matching intent.
        Intent[] found = new Intent[1];
        Device.runUntil(() -> {
            ShadowActivity.IntentForResult started;
            // Drains the main screen's starts for a result, skipping other screens, until this one
            // is found or 3 seconds pass.
            while ((started = shadowOf(main.get()).getNextStartedActivityForResult()) != null) {
                if (screen.getName().equals(started.intent.getComponent().getClassName())) {
                    found[0] = started.intent;
                    return true;
                }
            }
            return false;
        }, 3);
        assertNotNull(screen.getSimpleName() + " started for a result", found[0]);
        return found[0];
    }

    /** The scanner screen, handed this picture by the camera: the result it returns. */
    private static Intent capture(Intent scanner, Bitmap picture) {
        // Each capture builds a new scanner activity from the main screen's intent.
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup();
        // Starts are logged app-wide: a screen routed by the last scan (ARouter starts it a moment
        // later) is passed over.
        ShadowActivity.IntentForResult started = shadowOf(capture.get()).getNextStartedActivityForResult();
        // The camera request is the start with no component, an implicit image-capture intent; any
        // start naming a screen is skipped.
        while (started.intent.getComponent() != null) {
            started = shadowOf(capture.get()).getNextStartedActivityForResult();
        }
        Intent camera = started.intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture goes back as the data extra, the way the camera returns a picture for this
        // action.
        shadowOf(capture.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        return shadowOf(capture.get()).getResultIntent();
    }

    private void receiveScan(Bitmap picture) throws InterruptedException {
        // Cleared so that routed() afterwards reflects only this scan.
        RouteLog.ROUTED.clear();
        Intent scanner = scan();
        // The scanner's result goes back to the main screen, which routes it or shows it.
        shadowOf(main.get()).receiveResult(scanner, Activity.RESULT_OK, capture(scanner, picture));
    }

    /** A picture of the QR code of this text, as a camera would take it (black on white, with a margin). */
    private static Bitmap qrCode(String text) throws Exception {
        // Encoded at 240 by 240 pixels; the writer also leaves a white margin around the code.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major index y times width plus x; set modules become opaque black and the
                // rest opaque white.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

}
