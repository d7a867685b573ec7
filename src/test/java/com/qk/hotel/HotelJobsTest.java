package com.qk.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CustomViewPager;
import com.qk.home.http.GetManagerOrganizeRep;
import com.qk.hotel.model.HotelAuthInfo;
import com.qk.hotel.mvp.HotelManagerPresenter;
import com.qk.hotel.ui.MyHotelFragment;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.NotificationService;
import com.qk.server.BackendStandIn;
import com.qk.server.Hotels;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The hotel merchant's screens and order services against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

    private Hotels hotels;
    /**
     * Hotel 7, owned by user 7001; tests read its pre-order states after UI actions and edit its
     * order list directly.
     */
    private Hotels.Hotel hotel;

    @Before
    public void setUp() {
        BackendStandIn server = BackendStandIn.shared();
        // BackendStandIn.shared() is one instance for all tests, so it is cleared before anything
        // is seeded.
        server.reset();
        hotels = Hotels.of(server);
        Device.grantPermissions();
        Device.freshApp();
        server.addUser("7001", "13800000007", "pw7", "王五", "13800000007", "330102199001011234", true);
        Device.storeUser("7001");
        hotel = hotels.addHotel("7001", "7", "西湖酒店");
        // One empty, one occupied and one locked room; the three room-board counts asserted in the
        // first test come from these rooms.
        hotel.addRoom("1楼", "101", "1", "大床房", Hotels.EMPTY);
        hotel.addRoom("1楼", "102", "1", "大床房", Hotels.OCCUPIED).guest = "赵六";
        hotel.addRoom("2楼", "201", "2", "标间", Hotels.LOCKED);
        // Order 31 keeps its default state, which the reject test expects to be Hotels.WAIT until
        // the dialog is confirmed.
        hotel.addPreOrder("31", "携程", "1", "大床房", 1, "钱七", "2026-12-20 14:00:00", "2026-12-22 12:00:00", 2);
        // Order 32 is marked rejected, so the list shows only order 31, and firstOrderRow
        // therefore always refers to order 31.
        hotel.addPreOrder("32", "美团", "2", "标间", 1, "孙八", "2026-12-21 14:00:00", "2026-12-22 12:00:00", 1)
                .state = Hotels.REJECTED;
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void theManagerScreenShowsTheRoomBoardAndTheOpenPreOrders() throws Exception {
        // managerScreen returns only after the board counts and the order list have loaded.
        HotelManagerActivity screen = managerScreen();

        assertEquals("(1)", text(screen, R.id.hotel_mag_zj_btn));
        assertEquals("(2)", text(screen, R.id.hotel_mag_kj_btn));
        assertEquals("(1)", text(screen, R.id.hotel_mag_sd_btn));
        ListView orders = screen.findViewById(R.id.hotel_preorder_listview);
        // The rejected order is not listed.
        assertEquals(1, orders.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, so the row text is
        // read without the row being laid out in the list.
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("携程", ((TextView) row.findViewById(R.id.hotel_preorder_list_ordersrc_txt)).getText());
        assertEquals("1间", ((TextView) row.findViewById(R.id.hotel_preorder_list_ordernum_txt)).getText());
    }

    @Test
    public void rejectingAPreOrderAsksFirstThenTellsTheServer() throws Exception {
        View row = firstOrderRow(managerScreen());
        row.findViewById(R.id.hotel_preorder_reject_btn).performClick();
        // The reject button only opens a confirmation dialog, and the next line checks that the
        // server state has not changed yet.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Hotels.WAIT, hotel.preOrder("31").state);

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.runUntil(() -> Hotels.REJECTED.equals(hotel.preOrder("31").state), 5);
        assertEquals(Hotels.REJECTED, hotel.preOrder("31").state);
        // The expected toast text keeps the leading space exactly as the app shows it.
        Device.runUntil(() -> " 操作成功!".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(" 操作成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHotelTabHidesItsOrdersWhenTheServerListsNoneAnyMore() throws Exception {
        Bundle args = new Bundle();
        // The fragment takes its login info from the "data" argument, built by the same presenter
        // call the app uses.
        args.putParcelable("data", hotelLogin());
        MyHotelFragment tab = new MyHotelFragment();
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so getView() on the next lines is not null.
        managerScreen().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView orders = tab.getView().findViewById(R.id.hotel_preorder_listview);
        View section = tab.getView().findViewById(R.id.hotel_preorder_playout);
        // Waits for the fragment's own first load, which lists only order 31 because order 32 is
        // rejected.
        Device.runUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1, 5);

        synchronized (hotel) {
            hotel.preOrders.clear();
        }
        // The explicit refresh makes the fragment fetch again, and the now-empty answer must both
        // empty the adapter and hide the whole section.
        tab.refreshHotelPreOrderList();
        Device.runUntil(() -> section.getVisibility() == View.GONE, 5);
        assertEquals(View.GONE, section.getVisibility());
        assertEquals(0, orders.getAdapter().getCount());
    }

    @Test
    public void receivingAPreOrderWithoutRoomsAcceptsIt() throws Exception {
        View row = firstOrderRow(managerScreen());
        // The pass button opens a menu dialog rather than calling the server; its source line
        // shows the order's source.
        row.findViewById(R.id.hotel_preorder_pass_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("来自携程", ((TextView) menu.findViewById(R.id.dialog_order_src)).getText());

        // Accepting from the menu without choosing rooms leaves the order normal but marked as not
        // arranged.
        menu.findViewById(R.id.dialog_hotel_access_btn).performClick();
        Device.runUntil(() -> Hotels.NORMAL.equals(hotel.preOrder("31").state), 5);
        assertEquals(Hotels.NORMAL, hotel.preOrder("31").state);
        assertEquals(Hotels.NOT_ARRANGED, hotel.preOrder("31").paiState);
    }

    @Test
    public void aUserWithoutAHotelIsToldSoAndTheScreenCloses() throws Exception {
        // Wipes everything setUp seeded, including hotel 7, so the server holds only another
        // user's hotel.
        BackendStandIn.shared().reset();
        hotels.addHotel("someone-else", "8", "别家酒店");
        // setup() returns before the server answers, so the test polls until the activity finishes
        // itself.
        ActivityController<HotelManagerActivity> c = Robolectric.buildActivity(HotelManagerActivity.class).setup();
        Device.runUntil(() -> c.get().isFinishing(), 5);
        assertTrue(c.get().isFinishing());
        assertEquals("您还没有酒店", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMerchantConsoleShowsTheHotelsPagesInThreeTabs() throws Exception {
        HotelAuthInfo info = hotelLogin();
        assertEquals(hotel.token, info.getToken());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelMerchantActivity.class).putExtra("data", info);
        HotelMerchantActivity console = Robolectric.buildActivity(HotelMerchantActivity.class, intent).setup().get();
        Device.run(Duration.ofMillis(300)); // the pages make their web views a moment after they open

        CustomViewPager pager = console.findViewById(R.id.main_pager);
        // Three pages; the console opens on page 0 with the home tab image selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(console.findViewById(R.id.hotel_bottom_home_img).isSelected());
        // If the fragment manager does not hold exactly three pages, report stays null and the
        // next assertion fails.
        Fragment report = console.getSupportFragmentManager().getFragments().size() == 3
                ? console.getSupportFragmentManager().getFragments().get(1) : null;
        assertNotNull(report);
        assertEquals("https://app.example/hlyAll_html5/#/reportForm", report.getArguments().getString("baseUrl"));
        // The report page's query arguments end with the hotel's id, 7 here.
        assertTrue(report.getArguments().getString("args").endsWith("hotelID=7"));

        // The settings button jumps straight to the last page, index 2, and moves the selection
        // from the home image to the mine image.
        Device.click(console.findViewById(R.id.setting_btn));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(console.findViewById(R.id.hotel_bottom_mine_img).isSelected());
        assertFalse(console.findViewById(R.id.hotel_bottom_home_img).isSelected());

        // Back once warns; back again within two seconds leaves.
        console.onBackPressed();
        assertEquals("再按一次退出酒店管理", ShadowToast.getTextOfLatestToast());
        assertFalse(console.isFinishing());
        console.onBackPressed();
        assertTrue(console.isFinishing());
    }

    @Test
    public void aHotelsOpenOrdersAreNotifiedWhenItsSocketOpens() throws Exception {
        GetManagerOrganizeRep organize = organize("7", "西湖酒店", "saas-token-7");
        // Adding the socket starts NotificationService, whose socket, once open, starts
        // HotelOrderIntentService with this intent.
        Intent started = orderServiceStartedBySocket("酒店SASS", organize, HotelOrderIntentService.class);

        // Calling onHandleIntent directly runs the service's work on the test thread instead of a
        // worker thread.
        Robolectric.buildIntentService(HotelOrderIntentService.class, started).create().get().onHandleIntent(started);
        Notification n = notification(12344);
        assertEquals("酒店订单", n.extras.getString(Notification.EXTRA_TITLE));
        // The service raises the unread count on the same organize object that was handed to the
        // socket.
        assertEquals(1, organize.getUnReadNum());
    }

    @Test
    public void aFoodMerchantsOpenOrderIsNotifiedWhenItsSocketOpens() throws Exception {
        // Seeds one open order under the food merchant's token, so the service finds exactly one.
        hotels.addSaasOrder("food-token-9", "o1");
        GetManagerOrganizeRep organize = organize("9", "西湖面馆", "food-token-9");
        Intent started = orderServiceStartedBySocket("美食SAAS", organize, SaasOrderIntentService.class);
        // The socket passes its type on to the order service in the "type" extra.
        assertEquals("美食SAAS", started.getStringExtra("type"));

        Robolectric.buildIntentService(SaasOrderIntentService.class, started).create().get().onHandleIntent(started);
        Device.runUntil(() -> organize.getUnReadNum() == 1, 5);
        assertEquals(1, organize.getUnReadNum());
        // Besides the unread count, the service posts the new count on the FOOD_ORDER_CHANGED bus
        // channel.
        assertEquals(Integer.valueOf(1), LiveDataBus.get().getChannel("FOOD_ORDER_CHANGED", Integer.class).getValue());
    }

    private static GetManagerOrganizeRep organize(String id, String name, String token) {
        GetManagerOrganizeRep organize = new GetManagerOrganizeRep();
        organize.setId(id);
        organize.setName(name);
        organize.setToken(token);
        return organize;
    }

    /** The merchant's socket as the home page adds it; its open starts the order service of its type. */
    private static Intent orderServiceStartedBySocket(String type, GetManagerOrganizeRep organize, Class<?> service)
            throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The device plays the app's sounds (the service loads them when it starts).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SysPar.addSockets(type, Collections.singletonList(organize));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        Intent[] orderService = new Intent[1];
        Device.runUntil(() -> {
            Intent next;
            // Each poll drains the queue of started services and keeps the last one of the wanted
            // class; polling stops once one is found, with a limit of 8.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (service.getName().equals(next.getComponent().getClassName())) orderService[0] = next;
            }
            return orderService[0] != null;
        }, 8);
        assertNotNull("the socket opened and started the order service", orderService[0]);
        return orderService[0];
    }

    private static Notification notification(int id) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the manager is polled for this id before
        // it is read.
        Device.runUntil(() -> shadowOf(nm).getNotification(id) != null, 5);
        Notification n = shadowOf(nm).getNotification(id);
        assertNotNull(n);
        return n;
    }

    @Test
    public void whenTheSosSocketOpensALaterLoginElsewhereSignsThisDeviceOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The server's last login of this user came from another device.
        BackendStandIn.shared().accounts().get("7001").lastDeviceId = "another-device";
        // Starting NotificationService without extras still opens the SOS socket, which starts
        // SosIntentService.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Intent[] check = new Intent[1];
        Device.runUntil(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (SosIntentService.class.getName().equals(next.getComponent().getClassName())) check[0] = next;
            }
            return check[0] != null;
        }, 8);
        assertNotNull("the SOS socket opened and started the check", check[0]);

        Robolectric.buildIntentService(SosIntentService.class, check[0]).create().get().onHandleIntent(check[0]);
        // The check sends the device to the multi-login screen and clears the stored user id.
        Intent next = Device.nextStartedActivity(5);
        assertEquals(MultiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Preferences.getUserId());
    }

    private static HotelManagerActivity managerScreen() throws InterruptedException {
        HotelManagerActivity screen = Robolectric.buildActivity(HotelManagerActivity.class).setup().get();
        ListView orders = screen.findViewById(R.id.hotel_preorder_listview);
        // Waits until the locked-room count shows (1) and the order list has rows, with a limit of
        // 8.
        Device.runUntil(() -> "(1)".equals(text(screen, R.id.hotel_mag_sd_btn))
                && orders.getAdapter() != null && orders.getAdapter().getCount() > 0, 8);
        return screen;
    }

    /** The hotel's login info as the hotel presenter produces it from the server's auth answer. */
    private static HotelAuthInfo hotelLogin() throws InterruptedException {
        HotelAuthInfo[] produced = new HotelAuthInfo[1];
        // The anonymous callback cannot assign a local variable, so it stores the info in a
        // one-element array that the wait below polls.
        new HotelManagerPresenter().startAuthInfo(managerScreen(), false, new AbCallback<HotelAuthInfo>() {
            @Override
            public void onSuccess(HotelAuthInfo info) {
                produced[0] = info;
            }
        });
        Device.runUntil(() -> produced[0] != null, 5);
        return produced[0];
    }

    private static View firstOrderRow(HotelManagerActivity screen) {
        ListView orders = screen.findViewById(R.id.hotel_preorder_listview);
        // Builds the row for position 0 with a null convertView; clicks on its buttons act on
        // order 31.
        return orders.getAdapter().getView(0, null, orders);
    }

    private static String text(HotelManagerActivity screen, int id) {
        // getText returns a CharSequence, so String.valueOf turns it into a String that can be
        // compared with equals.
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }
}
