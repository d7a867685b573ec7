/*
 * Runs the e-plate screen end to end on Robolectric against the shared backend. Each test resets
 * the server, seeds users and plate applications through Depot, signs a user in and opens
 * ECardMainActivity by its ARouter route. The first test lists the user's own vehicles, refreshes
 * them after the station audits, and follows what each scanned code leads to. The second test
 * checks the two refusals a plate scan meets: no signed-in user, and a user without an ID number.
 * Toasts and started intents are read back from Robolectric's shadows.
 */
package com.qk.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.depot.card.ECardMainActivity;
import com.qk.depot.ui.BindCardActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Depot;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A user's e-plates: the bound vehicles and a plate's QR code. */
@RunWith(RobolectricTestRunner.class)
public class ECardJobsTest {

    /**
     * Shared across tests, so setUp resets it before anything is seeded; depot writes into this
     * same instance.
     */
    private BackendStandIn server;
    private Depot depot;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        depot = Depot.of(server);
        Device.grantPermissions();
        Device.freshApp();
        // u5 carries an ID number; the second test adds u6 with an empty one to reach the other
        // refusal.
        server.addUser("u5", "13800000005", "pw", "李四", "13800000005", "330102199001015678", true);
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void myVehiclesAreListedRefreshedAndAScannedPlateOpensTheBinding() throws Exception {
        // Two applications for different users: only u5's may appear, so the list waits for
        // exactly one row.
        depot.addApplication("u5", "E100", "浙A12345", "9", "6");
        depot.addApplication("u9", "E101", "浙A00001", "8", "3");
        DepotDevice.signIn("u5");
        ECardMainActivity screen = DepotDevice.open("/depot/ECardMainActivity", ECardMainActivity.class, p -> p);

        RecyclerView list = screen.findViewById(R.id.depot_bus_rv);
        // The list fills from a request, so the count is polled for up to 5 seconds before the row
        // is laid out and read.
        Device.runUntil(() -> list.getAdapter().getItemCount() == 1, 5);
        View row = DepotDevice.row(list, 0);
        assertEquals("浙A12345", text(row, R.id.car_num_txt));
        assertEquals("车牌颜色:蓝", text(row, R.id.car_num_color));
        assertEquals("车身颜色:白", text(row, R.id.car_color));
        assertEquals("审核中", text(row, R.id.auditStatusTxt));

        // The station approves; the user pulls the list down.
        depot.audit(depot.applications().get(0), "1");
        // A 300-pixel drag is enough to start the refresh; the toast marks the reload as done
        // before the row is read again.
        pull(screen.findViewById(R.id.refreshLayout), 300);
        awaitToast("刷新成功");
        assertEquals("审核成功", text(DepotDevice.row(list, 0), R.id.auditStatusTxt));

        Device.click(screen.findViewById(R.id.right_btn));
        // The dzcp: prefix is stripped, so the binding screen gets only the card number, E200, as
        // its data extra.
        DepotDevice.scan(screen, "dzcp:E200");
        Intent bind = Device.nextStartedActivity(3);
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("E200", bind.getStringExtra("data"));

        Device.click(screen.findViewById(R.id.right_btn));
        DepotDevice.scan(screen, "https://shop.example/item/7");
        assertEquals("APP无法解析此二维码:https://shop.example/item/7", ShadowToast.getTextOfLatestToast());
        // A code the app can't read gives a toast and starts no screen.
        assertNull(Device.nextStartedActivity(1));
    }

    @Test
    public void aScannedPlateNeedsASignedInUserWithAnIdNumber() throws Exception {
        // Opened before any sign-in, so the scan meets no user.
        ECardMainActivity guest = DepotDevice.open("/depot/ECardMainActivity", ECardMainActivity.class, p -> p);
        Device.click(guest.findViewById(R.id.right_btn));
        DepotDevice.scan(guest, "dzcp:E200");
        assertEquals("检测到您要绑定电子车牌,请登录后再操作", ShadowToast.getTextOfLatestToast());
        assertNull(Device.nextStartedActivity(1));

        server.addUser("u6", "13800000006", "pw", "王五", "13800000006", "", false);
        DepotDevice.signIn("u6");
        ECardMainActivity screen = DepotDevice.open("/depot/ECardMainActivity", ECardMainActivity.class, p -> p);
        Device.click(screen.findViewById(R.id.right_btn));
        DepotDevice.scan(screen, "dzcp:E200");
        assertEquals("检测到您要绑定电子车牌,请提交身份证信息后再操作", ShadowToast.getTextOfLatestToast());
        assertNull(Device.nextStartedActivity(1));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the latest toast matches, then asserts, so a timeout fails with both texts
     * shown.
     */
    private static void awaitToast(String text) throws InterruptedException {
        Device.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A finger drags the layout down by dy pixels and lets go. */
    private static void pull(View layout, float dy) {
        // All four events share the down time t. The first move goes half of dy and the second the
        // full dy, and the up ends at the same point. For dy 300 the finger ends at y 400.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }
}
