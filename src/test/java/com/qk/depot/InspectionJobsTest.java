/*
 * Walks the out-depot and usual inspection screens from the station main screen, each form filled
 * with check lists from the server. The out-depot test folds and unfolds a section and checks
 * every item with the all-passed box. It then fills the plate through the OCR camera and steps
 * through the required fields until the form is submitted. The usual test needs only a plate. Each
 * submission is read back through the Depot view of the shared server and identified by its kind.
 */
package com.qk.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.depot.inspection.OutInspectionActivity;
import com.qk.depot.inspection.UsuallyInspectionActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Depot;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Station management: the out-depot and usual inspections with the server's check lists. */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {

    private Depot depot;

    @Before
    public void setUp() {
        // Kept local: the tests read inspections only through the Depot wrapper.
        BackendStandIn server = BackendStandIn.shared();
        server.reset();
        depot = Depot.of(server);
        Device.grantPermissions();
        Device.freshApp();
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void inspectionsShowTheServersCheckListsAndSubmitWhatTheFormRequires() throws Exception {
        // No sign-in is needed; the station screen opens in a fresh app.
        Activity station = DepotDevice.open("/depot/DepotMainActivity", DepotMainActivity.class, p -> p);

        Device.click(station.findViewById(R.id.out_inspection_btn));
        OutInspectionActivity out = DepotDevice.follow(station, OutInspectionActivity.class);
        ViewGroup sections = out.findViewById(R.id.content_layout);
        // Sections are built from the server's lists after a request, so the count of three is
        // awaited rather than read at once.
        Device.runUntil(() -> sections.getChildCount() == 3, 5);
        assertEquals("each section goes on top", "驾驶员", text(sections.getChildAt(0), R.id.switch_btn));
        assertEquals("车辆外观", text(sections.getChildAt(2), R.id.switch_btn));

        View driver = sections.getChildAt(0);
        // The switch button toggles its section's list: the first tap hides it and the second
        // shows it again.
        Device.click(driver.findViewById(R.id.switch_btn));
        assertEquals(View.GONE, driver.findViewById(R.id.car_check_rv_layout).getVisibility());
        Device.click(driver.findViewById(R.id.switch_btn));
        assertEquals(View.VISIBLE, driver.findViewById(R.id.car_check_rv_layout).getVisibility());

        // One tap on the all-passed box sets the pass box of every item. The middle section's
        // three rows are then laid out one by one and checked.
        Device.click(out.findViewById(R.id.all_passed_cb));
        RecyclerView safety = sections.getChildAt(1).findViewById(R.id.car_check_rv);
        assertEquals(3, safety.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) DepotDevice.row(safety, i).findViewById(R.id.item_pass_cb)).isChecked());
        }

        // The OCR text in the form number=plate is what the screen puts into the plate field. It
        // arrives asynchronously, hence the wait.
        DepotDevice.photograph(out, out.findViewById(R.id.camera_btn), "number=浙A12345\n");
        Device.runUntil(() -> "浙A12345".equals(text(out, R.id.car_plate_no_et)), 5);
        // Each tap on next reports only the first missing field, so the person count and then the
        // children count are filled in that order.
        Device.click(out.findViewById(R.id.next_btn));
        assertEquals("请填写人数", ShadowToast.getTextOfLatestToast());
        Device.type(out, R.id.person_num_et, "30");
        Device.click(out.findViewById(R.id.next_btn));
        assertEquals("请填写携童数", ShadowToast.getTextOfLatestToast());
        Device.type(out, R.id.children_num_et, "2");
        Device.click(out.findViewById(R.id.next_btn));
        // A successful submission finishes the screen; only after that is the single stored
        // inspection of kind out checked.
        Device.runUntil(out::isFinishing, 5);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, depot.inspections().size());
        assertEquals("out", depot.inspections().get(0).get("kind").getAsString());

        Device.click(station.findViewById(R.id.usually_inspection_btn));
        UsuallyInspectionActivity usual = DepotDevice.follow(station, UsuallyInspectionActivity.class);
        ViewGroup usualSections = usual.findViewById(R.id.content_layout);
        Device.runUntil(() -> usualSections.getChildCount() == 3, 5);
        // The usual form asks only for the plate; once it is typed, submission goes through
        // without any counts.
        Device.click(usual.findViewById(R.id.next_btn));
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        Device.type(usual, R.id.car_plate_no_et, "浙A12345");
        Device.click(usual.findViewById(R.id.next_btn));
        Device.runUntil(usual::isFinishing, 5);
        assertEquals(2, depot.inspections().size());
        assertEquals("usual", depot.inspections().get(1).get("kind").getAsString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * An overload for a whole screen, used for fields outside any section.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
