/*
 * Opens the city picker after a location for area "331002", named 台州市, is set on the device, then
 * checks its list. Row 0 is a header with the located city and a grid of hot cities; the rows
 * after it are open cities sorted by pinyin, with an index bar. Choosing a city finishes the
 * picker, sets SysPar.cityBean and Constant.hasSettedCity and writes the name to the chosed_city
 * table; the home page's location button opens the same picker. Search shows only matches, without
 * the header. Because SysPar, Constant and LocateDbUtil hold static state, setUp and tearDown
 * clear it.
 */
package com.qk.simple.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.SysPar;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.qk.common.constant.Constant;
import com.qk.home.HomeMainFragment;
import com.qk.main.MainActivity;
import com.qk.server.BackendStandIn;
import com.qk.simple.locate.db.LocateDbUtil;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city picker: the open cities from the server, the located and hot cities, search, the choice back to the app. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    private ChooseCityActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BackendStandIn.shared().reset();
        Device.grantPermissions();
        Device.freshApp();
        SysPar.cityBean = null;
        Constant.hasSettedCity = false;
        ReflectionHelpers.setStaticField(LocateDbUtil.class, "locateDatabase", null);
        // The city name is added to the area bundle; the header is later expected to show this
        // same name.
        Bundle area = Device.area("331002");
        area.putString("city", "台州市");
        Device.setLocation(28.6564, 121.4208, area);
        // The picker is opened only once the location has reached SysPar, so the header has a
        // located city to show.
        Device.runUntil(() -> SysPar.location != null, 8);

        ARouter.getInstance().build("/sosjj/ChooseCityActivity").navigation();
        Intent open = Device.nextStartedActivity(2);
        screen = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        // Item 0 is the header, so a count above 1 means at least one city row has been added.
        Device.runUntil(() -> list.getAdapter().getItemCount() > 1, 5);
    }

    @After
    public void tearDown() {
        Device.closeApp();
        // The database is closed before its static reference is dropped, so no open handle is left
        // behind.
        LocateDbUtil.getLocateDb(RuntimeEnvironment.getApplication()).close();
        ReflectionHelpers.setStaticField(LocateDbUtil.class, "locateDatabase", null);
        SysPar.cityBean = null;
        Constant.hasSettedCity = false;
    }

    @Test
    public void theListShowsTheLocatedAndHotCitiesAndTheChosenCityGoesBackAndIsStored() throws Exception {
        View header = row(0);
        assertEquals("台州市", ((TextView) header.findViewById(R.id.current_city)).getText().toString());
        GridLayout hot = header.findViewById(R.id.hot_city_layout);
        List<String> hotNames = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) hotNames.add(((TextView) hot.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("杭州市", "台州市"), hotNames);
        // sorted by pinyin, each letter once on the bar
        assertEquals(cityNames(), sortedCopy(cityNames()));
        IndexBar bar = screen.findViewById(R.id.indexBar);
        // The first index letter is expected to be H, the initial of HANGZHOU, matching the first
        // city row in this order.
        assertEquals("H", bar.getIndexDatas().get(0));

        // cityNames starts at adapter position 1, so one is added to turn its index into an
        // adapter position; if 台州市 is the second city (index 1), its row is position 2.
        int taizhou = cityNames().indexOf("台州市") + 1;
        row(taizhou).performClick();
        Device.runUntil(screen::isFinishing, 5);
        assertTrue(screen.isFinishing());
        assertEquals("台州市", SysPar.cityBean.getName());
        assertEquals(331000, SysPar.cityBean.getSm_af_AreaID());
        assertTrue(Constant.hasSettedCity);
        // The choice must also be stored: the chosed_city row owned by the default id holds the
        // city's name.
        try (Cursor c = LocateDbUtil.getLocateDb(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT sm_af_AreaName FROM chosed_city WHERE ownerID = ?", new Object[]{"locate_city_bean_default_id"})) {
            assertTrue(c.moveToFirst());
            assertEquals("台州市", c.getString(0));
        }
    }

    @Test
    public void theHomePagesCityOpensThePickerAndShowsTheChosenCity() throws Exception {
        // The picker built in setUp is finished so this test works with the one the home page
        // opens.
        screen.finish();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Device.run(java.time.Duration.ofMillis(300));
        HomeMainFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMainFragment) home = (HomeMainFragment) f;
        }
        // The location text view is kept before the picker opens, so the same view can be read for
        // the new name once the picker finishes.
        TextView city = home.getView().findViewById(com.qk.home.R.id.location_txt);

        Device.click(home.getView().findViewById(com.qk.home.R.id.location_btn));
        Intent open = Device.nextStartedActivity(2);
        assertEquals(ChooseCityActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        Device.runUntil(() -> list.getAdapter().getItemCount() > 1, 5);
        GridLayout hot = row(0).findViewById(R.id.hot_city_layout);
        assertEquals("杭州市", ((TextView) hot.getChildAt(0)).getText().toString());
        hot.getChildAt(0).performClick();
        Device.runUntil(screen::isFinishing, 5);
        assertEquals("杭州市", city.getText().toString());
    }

    @Test
    public void searchKeepsTheMatchingCitiesWithoutTheHeaderAndANameWithNoMatchLeavesNone() throws Exception {
        int all = list.getAdapter().getItemCount();
        // shownNames reads from position 0 because a search shows no header row.
        Device.type(screen, R.id.search_btn, "杭");
        assertEquals(Arrays.asList("杭州市"), shownNames());
        Device.type(screen, R.id.search_btn, "纽约");
        // A name matching no city leaves the adapter empty, header included.
        assertEquals(0, list.getAdapter().getItemCount());
        Device.type(screen, R.id.search_btn, "");
        // Clearing the query restores the full count taken before searching, with the header back
        // at row 0.
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.current_city).getVisibility());
    }

    private View row(int position) {
        // Exact measuring and layout make the RecyclerView bind rows without a window; only rows
        // inside the 480 by 4000 pixel area get a view holder, so a position outside it would give
        // null and throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The city rows after the header. */
    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) names.add(((TextView) row(i)).getText().toString());
        return names;
    }

    /** Every row while searching (no header). */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(((TextView) row(i)).getText().toString());
        return names;
    }

    /**
     * Sorts a copy by fixed pinyin keys compared as strings, e.g. HANGZHOU before TAIZHOU puts 杭州市
     * first; comparing the shown list with this copy proves it was already in order.
     */
    private static List<String> sortedCopy(List<String> names) {
        List<String> pinyin = new ArrayList<>(names);
        java.util.Map<String, String> order = new java.util.HashMap<>();
        order.put("杭州市", "HANGZHOU");
        order.put("台州市", "TAIZHOU");
        order.put("北京市", "BEIJING");
        order.put("上海市", "SHANGHAI");
        order.put("宁波市", "NINGBO");
        order.put("温州市", "WENZHOU");
        pinyin.sort((a, b) -> order.get(a).compareTo(order.get(b)));
        return pinyin;
    }
}
