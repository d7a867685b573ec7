package com.qk.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.bus.bind.BusStationItemVM;
import com.qk.bus.db.AppDatabase;
import com.qk.bus.http.SearchBusAndSiteInfoRep;
import com.qk.cfg.constant.AppConfig;
import com.qk.cfg.http.AppBackendCfg;
import com.qk.common.constant.Constant;
import com.qk.home.HomeMainFragment;
import com.qk.main.MainActivity;
import com.qk.simple.CommonWebViewActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.BusHandlers;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The bus screens against the backend stand-in's bus server (data/bus.json): history, search, lines, live detail. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {

    private BackendStandIn server;
    /**
     * One executor per test instance; tearDown shuts it down so each test's database thread ends
     * with the test.
     */
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
    }

    @After
    public void tearDown() {
        db.shutdownNow();
        Device.closeApp();
    }

    @Test
    public void historyShowsTheAreaOpensSavedEntriesSwitchesAreaClearsAndOpensMore() throws Exception {
        // Starts from the area bundle for that code and overrides city and district, so the
        // district is one without bus data.
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        area.putString("district", "椒江区");
        Device.setLocation(28.6564, 121.4208, area);
        // Inserts the station first and the line second; the screen still lists the line in row 0,
        // so the tests rely on the screen's order, not on insertion order.
        saveHistory(station(4, "中心广场"), line(101, "1", "工业园区"));

        BusQueryHistoryActivity screen = openFromHomeTile();
        LinearLayout rows = screen.findViewById(R.id.history_container);
        Device.runUntil(() -> rows.getChildCount() == 2, 5);
        assertEquals("1路 方向 工业园区", rowText(rows, 0));
        assertEquals("中心广场", rowText(rows, 1));

        // A station row opens the lines screen with the whole entry as a Parcelable, while a line
        // row opens the detail screen with only the line id as a string ("101").
        Device.click(rows.getChildAt(1));
        Intent lines = Device.nextStartedActivity(2);
        assertEquals(BusQueryLinesActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals(4, ((SearchBusAndSiteInfoRep) lines.getParcelableExtra("data")).getId());
        Device.click(rows.getChildAt(0));
        Intent detail = Device.nextStartedActivity(2);
        assertEquals(BusQueryItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));

        // 椒江 has no bus data: the screen offers 天台县
        View switchButton = screen.findViewById(R.id.switch_location_btn);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        Device.click(switchButton);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choosing item 0 must be followed by the 切换成功 toast and a hidden button, so the switch
        // takes effect at once, without a reload.
        chooseItem(dialog, 0);
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, switchButton.getVisibility());
        Device.click(screen.findViewById(R.id.bus_query_btn));
        Intent search = Device.nextStartedActivity(2);
        assertEquals(BusQueryResultActivity.class.getName(), search.getComponent().getClassName());
        // After the switch, the search uses Constant.TZ_LAT_LNG and district 天台, not the device's
        // own location.
        assertEquals(Constant.TZ_LAT_LNG.longitude, search.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(Constant.TZ_LAT_LNG.latitude, search.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("天台", search.getStringExtra("district"));

        Device.click(screen.findViewById(R.id.clear_history_btn));
        // Clearing is checked both on screen and in the database, since the rows alone could empty
        // without the stored entries being deleted.
        Device.runUntil(() -> rows.getChildCount() == 0, 5);
        assertEquals(0, rows.getChildCount());
        assertTrue(history().isEmpty());

        Device.click(screen.findViewById(R.id.more_btn));
        Intent more = Device.nextStartedActivity(3);
        assertEquals(CommonWebViewActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("https://m.8684.cn/bus_switch", more.getStringExtra("baseUrl"));
        assertEquals("公交车", more.getStringExtra("title"));
        assertFalse(more.getBooleanExtra("hasHeader", true));
    }

    @Test
    public void theDistrictStripsItsSuffixAndOneWithDataNeedsNoSwitch() throws Exception {
        // District 天台县 should reach the search as 天台, with the 县 suffix stripped; unlike the first
        // test, there is no area code here.
        Bundle area = new Bundle();
        area.putString("city", "台州市");
        area.putString("district", "天台县");
        Device.setLocation(29.1416, 121.0064, area);
        // Waits until the location has reached SysPar, because the history screen reads it when it
        // is created.
        Device.runUntil(() -> SysPar.location != null, 8);

        BusQueryHistoryActivity screen = open("/bus/BusQueryHistoryActivity", BusQueryHistoryActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.switch_location_btn).getVisibility());
        Device.click(screen.findViewById(R.id.bus_query_btn));
        Intent search = Device.nextStartedActivity(2);
        assertEquals("天台", search.getStringExtra("district"));
        // With no switch, the search carries the device's own longitude.
        assertEquals(121.0064, search.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void searchShowsLinesAndStationsAndAChosenResultIsSavedAndOpened() throws Exception {
        saveHistory(station(9, "东门"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusQueryResultActivity.class)
                .putExtra("longitude", 121.4208).putExtra("latitude", 28.6564);
        BusQueryResultActivity screen = Robolectric.buildActivity(BusQueryResultActivity.class, intent).setup().get();
        LinearLayout historyRows = screen.findViewById(R.id.history_container);
        Device.runUntil(() -> historyRows.getChildCount() == 1, 5);
        assertEquals("东门", rowText(historyRows, 0));
        RecyclerView results = screen.findViewById(R.id.query_result_list_rv);

        // "1路" matches two lines, and once results show, the history block is hidden.
        search(screen, "1路");
        Device.runUntil(() -> results.getAdapter().getItemCount() == 2, 5);
        assertEquals(View.GONE, screen.findViewById(R.id.history_container_result).getVisibility());
        assertEquals("1路 方向 工业园区", resultText(results, 0));
        assertEquals("1路 方向 火车站", resultText(results, 1));

        search(screen, "中心");
        // Both searches return two rows, so a count check alone cannot show that the new results
        // arrived. The test waits for the first row's text to change instead.
        Device.runUntil(() -> "中心广场".equals(resultText(results, 0)), 5);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("体育中心", resultText(results, 1));

        // Choosing a result opens the lines screen with the same coordinates, closes the search
        // screen and saves the choice to history. The history then holds two entries, with 中心广场
        // ahead of the seeded 东门.
        Device.click(results.findViewHolderForAdapterPosition(0).itemView);
        Intent lines = Device.nextStartedActivity(2);
        assertEquals(BusQueryLinesActivity.class.getName(), lines.getComponent().getClassName());
        assertEquals("中心广场", ((SearchBusAndSiteInfoRep) lines.getParcelableExtra("data")).getName());
        assertEquals(121.4208, lines.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(screen.isFinishing());
        Device.runUntil(() -> history().size() == 2, 5);
        assertEquals("中心广场", history().get(0).getName());
    }

    @Test
    public void aStationListsItsLinesWithDirectionAndStopsAwayAndRefreshes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusQueryLinesActivity.class)
                .putExtra("data", station(4, "中心广场")).putExtra("longitude", 121.4208).putExtra("latitude", 28.6564);
        BusQueryLinesActivity screen = Robolectric.buildActivity(BusQueryLinesActivity.class, intent).setup().get();
        RecyclerView lines = screen.findViewById(R.id.bus_station_rv);
        Device.runUntil(() -> lines.getAdapter().getItemCount() == 3, 5);

        // Each row reads as name|direction|distance; a line with no bus on its way shows 当前没有车辆.
        assertEquals("1|方向 工业园区|1站到达", lineRow(lines, 0));
        assertEquals("1|方向 火车站|4站到达", lineRow(lines, 1));
        assertEquals("5|方向 东门|当前没有车辆", lineRow(lines, 2));

        // After a bus is added and a pull-to-refresh runs, the third row, which had no vehicle,
        // must turn into 已到站. This proves that a refresh fetches again.
        BusHandlers.of(server).putBus(105, 2, 0, 0);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        Device.runUntil(() -> lineRow(lines, 2).endsWith("已到站"), 5);
        assertEquals("5|方向 东门|已到站", lineRow(lines, 2));

        Device.click(lines.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = Device.nextStartedActivity(2);
        // The detail extra from this screen is a Bundle carrying the line id and the station name,
        // whereas the history screen sends the line id as a plain string.
        Bundle data = detail.getBundleExtra("data");
        assertEquals("102", data.getString("data"));
        assertEquals("中心广场", data.getString("siteName"));
    }

    @Test
    public void lineDetailSelectsTheStationPlacesLiveBusesComputesTheWaitAndPollsOnlyWhileShown() throws Exception {
        Bundle data = new Bundle();
        data.putString("data", "101");
        data.putString("siteName", "中心广场");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusQueryItemDetailActivity.class)
                .putExtra("data", data).putExtra("longitude", 121.4208).putExtra("latitude", 28.6564);
        // The controller is kept so the test can later pause and resume the detail screen.
        org.robolectric.android.controller.ActivityController<BusQueryItemDetailActivity> controller =
                Robolectric.buildActivity(BusQueryItemDetailActivity.class, intent).setup();
        BusQueryItemDetailActivity screen = controller.get();
        TextView status = screen.findViewById(R.id.bus_status);
        TextView wait = screen.findViewById(R.id.arrive_plan);
        // The status view becomes visible only once the first poll has returned a bus.
        Device.runUntil(() -> status.getVisibility() == View.VISIBLE, 5);

        assertEquals("火车站", text(screen, R.id.start_location));
        assertEquals("工业园区", text(screen, R.id.end_location));
        assertEquals("首 06:00 末 21:30", text(screen, R.id.time_plan));
        RecyclerView stations = screen.findViewById(R.id.bus_station_rv);
        assertEquals(7, stations.getAdapter().getItemCount());
        // The static selected index is one above the adapter position: clicking position 6 later
        // gives 7, so 3 here means the row at position 2.
        assertEquals(3, BusStationItemVM.getS_selected_index());
        // the bus heading for 中心广场 is 300 m short of it at 30 km/h (500 m a minute)
        assertEquals("即将到站", status.getText().toString());
        // 300 m at 500 m a minute is 0.6 minutes, shown as 小于1分钟. The distance pattern accepts
        // 299.9x or 300.0x to allow for rounding.
        assertTrue(wait.getText().toString(), wait.getText().toString().matches("小于1分钟/(299\\.9\\d|300\\.0\\d)米"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.next_bus_index).getVisibility());

        // a second bus two stations back, 40 km/h: it is polled within 10 s
        BusHandlers.of(server).putBus(101, 0, 0, 40);
        TextView next = screen.findViewById(R.id.next_bus_index);
        // Advancing the clock 10 s lets the poll timer fire; runUntil then waits for the reply to
        // be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Device.runUntil(() -> next.getVisibility() == View.VISIBLE, 5);
        assertEquals("2站", next.getText().toString());
        assertTrue(text(screen, R.id.next_station_distance).matches("\\d+\\.\\d\\d分钟/\\d\\.\\d\\d公里"));

        // the chosen station 工业园区: the bus standing at 体育中心 comes first, with no speed
        Device.click(stations.findViewHolderForAdapterPosition(6).itemView);
        assertEquals(7, BusStationItemVM.getS_selected_index());
        // 工业园区 is the last station. The bus standing one stop back has no speed, so its wait shows
        // ∞, and the 40 km/h bus is now 4 stations away.
        assertEquals("1站", status.getText().toString());
        assertTrue(wait.getText().toString(), wait.getText().toString().matches("∞/\\d+\\.\\d\\d米"));
        assertEquals("4站", next.getText().toString());

        // paused while a poll is on its way: its reply shows the empty line, then no more polls
        BusHandlers.of(server).clearBuses(101);
        // Advancing 10 s sends a poll; pausing right after means its reply arrives while the
        // screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        // That late reply is still applied: the empty line hides the status.
        Device.runUntil(() -> status.getVisibility() != View.VISIBLE, 5);
        assertNotEquals(View.VISIBLE, status.getVisibility());
        BusHandlers.of(server).putBus(101, 0, 0, 40);
        // 30 s covers three poll intervals, yet the re-added bus never shows, so no poll ran while
        // paused. The runUntil call is expected to give up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Device.runUntil(() -> status.getVisibility() == View.VISIBLE, 2);
        assertNotEquals(View.VISIBLE, status.getVisibility());

        // back on the screen: it polls at once, then every 10 s
        controller.resume();
        // Resuming shows the bus without any clock advance, so a poll is sent at once.
        Device.runUntil(() -> status.getVisibility() == View.VISIBLE, 5);
        assertEquals(View.VISIBLE, status.getVisibility());
        BusHandlers.of(server).clearBuses(101);
        // After the buses are cleared, one 10 s interval is enough for the status to hide, so the
        // periodic polling has restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Device.runUntil(() -> status.getVisibility() != View.VISIBLE, 5);
        assertNotEquals(View.VISIBLE, status.getVisibility());
    }

    // ------------------------------------------------------------------------------- helpers

    /** A signed-in user's start: splash, main screen, then the home page's 公交 tile. */
    private BusQueryHistoryActivity openFromHomeTile() throws Exception {
        // A signed-in user is needed because this path goes through the splash and main screen.
        server.addUser("u14", "13800000014", "pw", "赵六", "13800000014", "330102199001011234", true);
        // Puts a fresh backend config in place so the home page builds from defaults.
        AppConfig.defaultCfg = new AppBackendCfg();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Device.signInAtStart("u14")).setup().get();
        // A one-element array lets the polling lambda hand the found tile back to the test.
        View[] bus = new View[1];
        String title = main.getString(com.qk.home.R.string.home_common_bus);
        Device.runUntil(() -> (bus[0] = homeTile(main, title)) != null, 8);
        assertNotNull("the home page shows the 公交 tile", bus[0]);
        assertNotNull("the location reached the app", SysPar.location);
        Device.click(bus[0]);
        Intent intent = Device.nextStartedActivity(5);
        assertEquals(BusQueryHistoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BusQueryHistoryActivity.class, intent).setup().get();
    }

    /**
     * Scans the fragments for a HomeMainFragment that has a view and walks its list children,
     * comparing each item's title. It returns null while the page or list is not built yet, so it
     * is safe to poll.
     */
    private static View homeTile(MainActivity main, String title) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof HomeMainFragment) || f.getView() == null) continue;
            ViewGroup list = f.getView().findViewById(com.qk.home.R.id.alarm_rv);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (title.equals(((TextView) item.findViewById(com.qk.home.R.id.item_title)).getText().toString())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Navigates by route and builds the started activity. It fails fast when nothing started or
     * the wrong screen opened.
     */
    private <T extends Activity> T open(String route, Class<T> type) throws Exception {
        ARouter.getInstance().build(route).navigation();
        Intent intent = Device.nextStartedActivity(5);
        assertNotNull(route + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The dialog's list is never laid out under Robolectric, so it is measured 720 wide and at
     * most 1280 high and then laid out. Without this, the view holder looked up for the click
     * would not exist.
     */
    private static void chooseItem(MaterialDialog dialog, int index) {
        RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        Device.click(list.findViewHolderForAdapterPosition(index).itemView);
    }

    /**
     * Types the word into the header input and taps its right-hand image. The 200 ms clock advance
     * lets work the tap posts with a delay run.
     */
    private static void search(BusQueryResultActivity screen, String word) {
        EditText input = screen.headerView.getInputText();
        input.setText(word);
        Device.click(screen.findViewById(com.qk.common.R.id.right_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String rowText(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.name_txt)).getText().toString();
    }

    /**
     * Returns null instead of throwing when the row has no holder yet, so it can be used inside
     * runUntil conditions.
     */
    private static String resultText(RecyclerView list, int i) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.name_txt)).getText().toString();
    }

    /**
     * Joins the name, direction and distance texts with '|', for example 1|方向 工业园区|1站到达.
     */
    private static String lineRow(RecyclerView list, int i) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) row.findViewById(R.id.name_txt)).getText() + "|"
                + ((TextView) row.findViewById(R.id.direction_txt)).getText() + "|"
                + ((TextView) row.findViewById(R.id.dist_station_num)).getText();
    }

    /**
     * Idles first so pending adapter updates land, then measures and lays out the whole root at
     * exactly 720x1280, so visible rows get holders.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Data type 1 marks a station entry; line() reuses this and switches the type to 2.
     */
    private static SearchBusAndSiteInfoRep station(int id, String name) {
        SearchBusAndSiteInfoRep s = new SearchBusAndSiteInfoRep();
        s.setId(id);
        s.setDataType(1);
        s.setName(name);
        return s;
    }

    /**
     * The stop name is the line's direction, shown after 方向 in list rows.
     */
    private static SearchBusAndSiteInfoRep line(int id, String name, String stopName) {
        SearchBusAndSiteInfoRep s = station(id, name);
        s.setDataType(2);
        s.setStopName(stopName);
        return s;
    }

    /** The app's history database (bus_db); Room wants it off the main thread. */
    private <T> T onDb(Callable<T> work) {
        try {
            return db.submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a new Room instance on the app's database name each time, with destructive fallback on
     * migration; every caller closes it after use.
     */
    private AppDatabase database() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "bus_db")
                .fallbackToDestructiveMigration().build();
    }

    /**
     * Opens, inserts each entry and closes within one task, so the app's own instance later reads
     * the committed rows.
     */
    private void saveHistory(SearchBusAndSiteInfoRep... entries) {
        onDb(() -> {
            AppDatabase d = database();
            for (SearchBusAndSiteInfoRep e : entries) d.userDao().insert(e);
            d.close();
            return null;
        });
    }

    /**
     * Returns every stored entry as loadAll orders them; the search test relies on the newest
     * choice being at index 0.
     */
    private List<SearchBusAndSiteInfoRep> history() {
        return onDb(() -> {
            AppDatabase d = database();
            List<SearchBusAndSiteInfoRep> all = d.userDao().loadAll();
            d.close();
            return all;
        });
    }
}
