/*
 * Walks BindCardActivity through binding a vehicle to e-plate "E100" as user u5. The next button
 * is tapped at each stage to read the prompt toast; licence and car photos are fed through
 * DepotDevice.photograph with OCR text; colours are chosen in dialogs; and the final submission is
 * checked in Depot's application list and Sos's uploads. A second test gives an unreadable licence
 * photo and checks that the fields clear and next stays disabled. setUp resets the shared server
 * and the app and adds the user; tearDown closes the app.
 */
package com.qk.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qk.depot.ui.BindCardActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Depot;
import com.qk.server.Sos;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's e-plates: the bound vehicles, a plate's QR code, binding a vehicle with its photos. */
/** Binding a vehicle to an e-plate: licence and car photos read by OCR, colours, the application. */
@RunWith(RobolectricTestRunner.class)
public class BindCardJobsTest {

    /**
     * A 17-character VIN that the licence OCR text supplies and the application must record.
     */
    private static final String VIN = "LSVAB1234C5678901";

    private BackendStandIn server;
    private Depot depot;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        depot = Depot.of(server);
        Device.grantPermissions();
        Device.freshApp();
        server.addUser("u5", "13800000005", "pw", "李四", "13800000005", "330102199001015678", true);
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void aVehicleIsBoundWithItsLicenceAndPhotoReadByOcr() throws Exception {
        DepotDevice.signIn("u5");
        // The screen is opened by its route, with the e-plate number passed as the "data" extra.
        BindCardActivity bind = DepotDevice.open("/depot/BindCardActivity", BindCardActivity.class, p -> p.withString("data", "E100"));
        TextView next = bind.findViewById(R.id.next_btn);

        Device.click(next);
        // With no licence photo yet, next only shows a prompt.
        assertEquals("请拍摄行驶证片", ShadowToast.getTextOfLatestToast());

        // The OCR result is given as key=value lines; the licence gives the VIN, a plate and a
        // model.
        DepotDevice.photograph(bind, bind.findViewById(R.id.take_drive_card_btn),
                "号牌号码=浙A12345\n车辆识别代号=" + VIN + "\n品牌型号=大众牌\n");
        Device.runUntil(() -> VIN.equals(text(bind, R.id.drive_card_num_txt)), 5);
        assertEquals(VIN, text(bind, R.id.drive_card_num_txt));
        assertEquals("浙A12345", text(bind, R.id.car_plate_no_et));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.driving_card_img).getVisibility());
        Device.click(next);
        assertEquals("请拍摄汽车正面照片", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1000); // the photo buttons take one tap a second
        // The car photo's OCR gives a different plate, which replaces the one read from the
        // licence.
        DepotDevice.photograph(bind, bind.findViewById(R.id.take_car_btn), "number=浙A54321\ncolor=blue\n");
        Device.runUntil(() -> "浙A54321".equals(text(bind, R.id.car_plate_no_et)), 5);
        assertEquals("the plate on the car photo wins", "浙A54321", text(bind, R.id.car_plate_no_et));
        assertFalse("no plate colour yet", next.isEnabled());
        Device.click(next);
        assertEquals("请选择车牌颜色", ShadowToast.getTextOfLatestToast());

        Device.click(bind.findViewById(R.id.car_plate_color_et));
        // Choice 1 of the plate-colour list shows 黄 and, with both photos present, enables next.
        DepotDevice.choose((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        assertEquals("黄", text(bind, R.id.car_plate_color_et));
        assertTrue(next.isEnabled());
        Device.click(bind.findViewById(R.id.car_color_et));
        DepotDevice.choose((MaterialDialog) ShadowDialog.getLatestDialog(), 2);
        assertEquals("灰", text(bind, R.id.car_color_et));

        Device.click(next);
        Device.runUntil(bind::isFinishing, 8);
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, depot.applications().size());
        Depot.Application a = depot.applications().get(0);
        assertEquals("u5", a.userId);
        assertEquals("E100", a.eCardNo);
        assertEquals(VIN, a.drivingNo);
        assertEquals("浙A54321", a.busNumber);
        // Plate-colour choice 1 is submitted as code "3".
        assertEquals("3", a.busNoColor);
        assertEquals("330102199001015678", a.certNo);
        assertEquals("李四", a.name);
        assertEquals("0", a.status);
        // Exactly two uploads, in order: the licence photo, then the car photo; the application
        // stores their URLs.
        assertEquals(2, Sos.of(server).uploads().size());
        assertEquals(Sos.of(server).uploads().get(0).url, a.drivingPhoto);
        assertTrue(Sos.of(server).uploads().get(0).fileName.endsWith("drive_car_front.png"));
        assertEquals(Sos.of(server).uploads().get(1).url, a.busPhoto);
        assertTrue(Sos.of(server).uploads().get(1).fileName.endsWith("car_avatar.png"));
    }

    @Test
    public void anUnreadableLicenceLeavesTheFieldsEmptyAndNextOff() throws Exception {
        DepotDevice.signIn("u5");
        BindCardActivity bind = DepotDevice.open("/depot/BindCardActivity", BindCardActivity.class, p -> p.withString("data", "E100"));
        Device.type(bind, R.id.car_plate_no_et, "浙A99999");

        // null OCR text stands for a licence that cannot be read.
        DepotDevice.photograph(bind, bind.findViewById(R.id.take_drive_card_btn), null);
        // Runs the device clock for one second so the failed recognition finishes.
        Device.run(java.time.Duration.ofSeconds(1));
        assertEquals("", text(bind, R.id.drive_card_num_txt));
        // The plate typed before the photo is cleared by the new licence photo.
        assertEquals("a new licence photo clears the plate", "", text(bind, R.id.car_plate_no_et));
        assertFalse(bind.findViewById(R.id.next_btn).isEnabled());
        assertEquals(0, depot.applications().size());
    }

    /**
     * Reads the current text of a TextView on the given screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
