/*
 * Tests the map screens: car parks, public bikes and point navigation, all opened by ARouter route
 * as a home tile would open them. Each test resets the shared BackendStandIn, grants permissions
 * and places the device at LAT/LNG before the screen opens. Markers are found through the
 * GetParkInfoRep or GetBikeInfoRep parcelled in each marker's extras, and their icon resource
 * shows how many places are free. Navigation is checked by installing a map app's package, picking
 * it in the chooser dialog and reading the query of the URI the app is opened with.
 */
package com.qk.rdhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.qk.common.utils.LiveDataBus;
import com.qk.rdhelper.activity.BikeMapActivity;
import com.qk.rdhelper.activity.CarParkMapActivity;
import com.qk.rdhelper.activity.RdHelperMainActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Rd;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map tiles: car parks, bikes and navigation, against the backend stand-in's stations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RdHelperJobsTest {

    /** The device stands by the 市民广场 car park in Taizhou. */
    private static final double LAT = 28.6564, LNG = 121.4208;

    private BackendStandIn server;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
        // The location must be set before the screen opens, because the stations are fetched for
        // the first fix.
        Device.setLocation(LAT, LNG, Device.area("331002"));
    }

    @After
    public void tearDown() {
        // The app is closed after each test so one screen's locating does not run into the next
        // test.
        Device.closeApp();
    }

    @Test
    public void carParksShowOneMarkerByFreeShareSortedListRefreshAndNavigation() throws Exception {
        Activity screen = open("/rdhelper/CarParkMapActivity", CarParkMapActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // Markers are added once the fix and the station query have both answered, so the count is
        // polled.
        Device.runUntil(() -> map.getMarkers().size() == 3, 10);

        // 74 of 200 free: park_30; 480 of 500: park_90; 2 of 40: park_0
        assertEquals(R.mipmap.rdhelper_park_30, icon(map, "市民广场停车场"));
        assertEquals(R.mipmap.rdhelper_park_90, icon(map, "银泰城地下停车场"));
        assertEquals(R.mipmap.rdhelper_park_0, icon(map, "白云山路边停车"));
        // The map centres on the device's own position, not on a station.
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);

        // the list, nearest first; the park without an address gets it from reverse geocoding
        Device.click(screen.findViewById(R.id.list_switch_btn));
        RecyclerView list = screen.findViewById(R.id.list_rv);
        // Row 1's address is filled in later by reverse geocoding, so the wait is for its city
        // name to appear; rows are ordered by distance, not by name.
        Device.runUntil(() -> rowText(list, 1, R.id.address_txt).contains("台州"), 10);
        assertEquals("市民广场停车场", rowText(list, 0, R.id.location_name));
        assertEquals("白云山路边停车", rowText(list, 1, R.id.location_name));
        assertEquals("银泰城地下停车场", rowText(list, 2, R.id.location_name));
        assertEquals("总车位:200 空车位:74", rowText(list, 0, R.id.park_remains));
        // The address row has the form "1.xx km | address", so the park is between 1.00 and 1.99
        // km from the device.
        assertTrue(rowText(list, 1, R.id.address_txt), rowText(list, 1, R.id.address_txt).matches("1\\.\\d\\d km \\| .*台州.*"));

        // refresh: the stand-in's new counts replace the markers
        Rd.of(server).setCounts("p2", 500, 10);
        Device.click(screen.findViewById(R.id.data_refresh_btn));
        // p2 is set to 10 free places out of 500, so its marker should switch to the park_0 icon.
        Device.runUntil(() -> icon(map, "银泰城地下停车场") == R.mipmap.rdhelper_park_0, 10);
        // Refreshing replaces the markers rather than adding to them, so there are still three.
        assertEquals(3, map.getMarkers().size());

        // navigation from the row, in the installed Gaode app, by car
        installApp("com.autonavi.minimap");
        // Row 2 is 银泰城地下停车场, the farthest park in the sorted list.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.navigate_to_there).performClick();
        Uri route = chooseMapApp("高德地图", "com.autonavi.minimap");
        assertEquals("28.6689", route.getQueryParameter("dlat"));
        assertEquals("121.4395", route.getQueryParameter("dlon"));
        assertEquals("台州市椒江区东环大道", route.getQueryParameter("dname"));
        assertEquals("0", route.getQueryParameter("t"));
    }

    @Test
    public void aNewUserGrantsLocationAndTheStationsFollowTheFirstFix() throws Exception {
        // Both location permissions are denied first, so opening the screen has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = open("/rdhelper/CarParkMapActivity", CarParkMapActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.ACCESS_COARSE_LOCATION + ", " + Manifest.permission.ACCESS_FINE_LOCATION + "]",
                java.util.Arrays.toString(asked.requestedPermissions));
        // Without permission there is no fix, so no stations are fetched and the map stays empty.
        Device.run(Duration.ofSeconds(1));
        assertEquals(0, map.getMarkers().size());

        // the user allows location: locating starts and the first fix brings the stations
        Device.grantPermissions();
        // Robolectric does not answer permission requests, so the grant is delivered by calling
        // the callback with the request's own code.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Device.runUntil(() -> map.getMarkers().size() == 3, 10);
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void goToMyPointFollowsTheNextFixAndTheTaizhouSwitchShowsOnlyWithNothingNearby() throws Exception {
        Activity screen = open("/rdhelper/CarParkMapActivity", CarParkMapActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        Device.runUntil(() -> map.getMarkers().size() == 3, 10);

        Device.setLocation(28.6690, 121.4390, Device.area("331002"));
        Device.click(screen.findViewById(R.id.go_my_point_btn));
        // Exact equality works because the map target is set from the fix as given.
        Device.runUntil(() -> map.getMapStatus().target.latitude == 28.6690, 5);
        assertEquals(121.4390, map.getMapStatus().target.longitude, 1e-9);

        // a point in Hangzhou has no car park within 5 km: the switch back to Taizhou shows
        View toTaizhou = screen.findViewById(R.id.switch_taizhou_btn);
        // A map click re-centres the search on the clicked point; none of the parks is within 5 km
        // of it.
        map.clickMap(new LatLng(30.2741, 120.1551));
        assertEquals(View.VISIBLE, toTaizhou.getVisibility());
        Device.click(toTaizhou);
        MapStatus status = map.getMapStatus();
        // The Taizhou switch moves the map to a fixed point, which is not the device position LAT,
        // and the switch hides again.
        assertEquals(28.656386, status.target.latitude, 1e-9);
        assertEquals(View.GONE, toTaizhou.getVisibility());
    }

    @Test
    public void bikesShowMarkersThePopupAndNavigateByBikeButNotFromCloseBy() throws Exception {
        Activity screen = open("/rdhelper/BikeMapActivity", BikeMapActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // Four bike stations give four markers, each with an icon chosen by how many bikes are
        // free.
        Device.runUntil(() -> map.getMarkers().size() == 4, 10);
        assertEquals("公共自行车", ((TextView) screen.findViewById(R.id.navigate_title)).getText().toString());
        assertEquals(R.mipmap.icon_30, icon(map, "市府大道站"));
        assertEquals(R.mipmap.icon_90, icon(map, "东海大道站"));
        assertEquals(R.mipmap.icon_0, icon(map, "中山公园站"));
        assertEquals(R.mipmap.icon_50, icon(map, "西湖站"));

        // the marker's popup, then navigation to it by bike
        map.clickMarker(marker(map, "市府大道站"));
        // Clicking a marker shows a header with the station's address, bikes to borrow, places to
        // return and distance in metres.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_header_view).getVisibility());
        assertEquals("台州市椒江区市府大道", text(screen, R.id.location_txt));
        assertEquals("7", text(screen, R.id.borrow_left));
        assertEquals("13", text(screen, R.id.can_return));
        assertTrue(text(screen, R.id.distance_txt).endsWith("米"));
        installApp("com.autonavi.minimap");
        // The scan button in the header starts navigation to the selected station; t "3" below is
        // the value sent for travel by bike.
        Device.click(screen.findViewById(R.id.scan_code_for_bike));
        Uri route = chooseMapApp("高德地图", "com.autonavi.minimap");
        assertEquals("3", route.getQueryParameter("t"));
        assertEquals("28.65702", route.getQueryParameter("dlat"));

        // the nearest station from the list is under 100 m away: no navigation
        Device.setLocation(28.65700, 121.42200, Device.area("331002"));
        // Both the fix and the map centre are moved next to 市府大道站, so it becomes the first row of
        // the list.
        map.clickMap(new LatLng(28.65700, 121.42200));
        Device.click(screen.findViewById(R.id.list_switch_btn));
        RecyclerView list = screen.findViewById(R.id.list_rv);
        // The list must be laid out before findViewHolderForAdapterPosition can return a row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("市府大道站", rowText(list, 0, R.id.location_name));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.navigate_to_there).performClick();
        assertEquals("您距离此地太近无需导航", ShadowToast.getTextOfLatestToast());
        // A station under 100 m away shows a toast and starts no activity at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void navigationPicksAPointAndOpensBaiduMapInItsOwnCoordinatesOrTheMarket() throws Exception {
        Activity screen = open("/rdhelper/RdHelperMainActivity", RdHelperMainActivity.class);
        assertEquals("导航", text(screen, R.id.navigate_title));
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // The navigation screen waits for the first fix to be set as the map's location data
        // before points can be picked.
        Device.runUntil(() -> map.getLocationData() != null, 10);
        View go = screen.findViewById(R.id.navigate_btn);

        map.clickMap(new LatLng(LAT + 0.0002, LNG));       // about 22 m away: nothing to navigate
        assertEquals(View.GONE, go.getVisibility());
        map.clickMap(new LatLng(28.6640, 121.4300));       // the hospital, over a kilometre away
        assertEquals(View.VISIBLE, go.getVisibility());
        // The picked point becomes the map's location data, while the navigate button only shows
        // for a point far enough away.
        assertEquals(28.6640, map.getLocationData().latitude, 1e-9);

        // no map app and no market: the market page of Baidu Map opens
        Device.click(go);
        Intent market = Device.nextStartedActivity(2);
        // With neither map app nor market app installed, the button opens the market URI for Baidu
        // Map.
        assertEquals(Uri.parse("market://details?id=com.baidu.BaiduMap"), market.getData());

        // Baidu Map gets the point in its own BD-09 coordinates
        installApp("com.baidu.BaiduMap");
        Device.click(go);
        Uri route = chooseMapApp("百度地图", "com.baidu.BaiduMap");
        String dest = route.getQueryParameter("destination");
        // The destination has the form "latlng:lat,lng|...", so the part between the prefix and
        // '|' holds the coordinates.
        String[] latLng = dest.substring("latlng:".length(), dest.indexOf('|')).split(",");
        // The point arrives converted, so it differs from the clicked 28.6640, 121.4300; the 1e-5
        // tolerance allows for rounding in that conversion.
        assertEquals(dest, 28.670312, Double.parseDouble(latLng[0]), 1e-5);
        assertEquals(dest, 121.436411, Double.parseDouble(latLng[1]), 1e-5);
        // The mode is "driving", not the bike mode used on the bike screen.
        assertEquals("driving", route.getQueryParameter("mode"));
    }

    // ------------------------------------------------------------------------------ helpers

    /** Opens a route as a home tile does (ARouter) and starts the screen it asks for. */
    private static <T extends Activity> T open(String path, Class<T> screen) throws InterruptedException {
        // open asserts that ARouter started exactly the expected class, then builds that screen
        // from the started intent, so its extras are kept.
        ARouter.getInstance().build(path).navigation();
        Intent intent = Device.nextStartedActivity(5);
        assertNotNull("ARouter started nothing for " + path, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper runs work the screen posted while it was set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void installApp(String pkg) {
        // A bare PackageInfo with only a package name is enough for the package manager to report
        // the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Picks the map app in the dialog MapUtil shows and returns the route the app is opened with. */
    private static Uri chooseMapApp(String label, String pkg) throws InterruptedException {
        // The dialog is shown from posted work, so the looper is idled before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择地图App", dialog.getTitleView().getText().toString());
        List<String> items = new ArrayList<>();
        for (CharSequence c : dialog.getItems()) items.add(c.toString());
        // If the label is not listed, indexOf returns -1, no view holder is found and the click
        // throws NullPointerException.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(items.indexOf(label)).itemView.performClick();
        Intent open = Device.nextStartedActivity(2);
        // The app is addressed by package on the intent, and the route is in the intent's data.
        assertEquals(pkg, open.getPackage());
        return open.getData();
    }

    private static Marker marker(BaiduMap map, String name) {
        for (Marker m : map.getMarkers()) {
            // A marker whose data is not a GetParkInfoRep is cast to GetBikeInfoRep, so a marker
            // carrying anything else throws ClassCastException.
            com.qk.http.BaseMapRep rep = m.getExtraInfo().getParcelable("data");
            String n = rep instanceof com.qk.http.GetParkInfoRep ? ((com.qk.http.GetParkInfoRep) rep).getName()
                    : ((com.qk.http.GetBikeInfoRep) rep).getName();
            if (name.equals(n)) return m;
        }
        // If no marker has that name, the helper fails with an AssertionError naming it.
        throw new AssertionError("no marker " + name);
    }

    private static int icon(BaiduMap map, String name) {
        return marker(map, name).getIconResource();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        // A row that is not laid out yields "", so the polling conditions stay false instead of
        // throwing.
        return h == null ? "" : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
