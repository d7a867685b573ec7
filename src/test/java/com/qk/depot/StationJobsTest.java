/*
 * Drives the station staff's SaaS screens: the login, the park-pay menu it leads to, vehicle entry
 * and exit with the order that results, and binding a scanned card to a photographed plate. setUp
 * seeds one manager account through Depot. It also clears DepotConstant.saasInfo, the static
 * session the login fills, and tearDown clears it again because statics outlive a test. saasLogin
 * and signIn type the manager's own credentials and wait for the login screen to finish. The
 * screen that follows is ParkPayActivity, or ECarCardActivity when the route's isToPay extra is
 * false.
 */
package com.qk.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qk.depot.card.ECarCardActivity;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.pay.InOutStationPayActivity;
import com.qk.depot.pay.ParkPayActivity;
import com.qk.depot.pay.SaasLoginActivity;
import com.qk.server.BackendStandIn;
import com.qk.server.Depot;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The station staff's SaaS screens: login, entry and exit with payment, card binding. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {

    private BackendStandIn server;
    private Depot depot;
    /**
     * Holds the seeded account's user name, password and token, which the tests type in and
     * compare with the session the app keeps.
     */
    private Depot.Manager manager;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        depot = Depot.of(server);
        Device.grantPermissions();
        Device.freshApp();
        // saasInfo is static, so a session left by another test would change where the login
        // leads.
        DepotConstant.saasInfo = null;
        // A staff account of the station the login screen's request names.
        manager = depot.addManager("13800000001", "pw-123", "10093", "站长");
    }

    @After
    public void tearDown() {
        Device.closeApp();
        DepotConstant.saasInfo = null;
    }

    @Test
    public void saasLoginKeepsTheSessionForHomeAndOpensParkPay() throws Exception {
        ParkPayActivity park = saasLogin();

        assertNotNull(park);
        // After login the kept session carries the token and nick name the server gave this
        // manager.
        assertEquals(manager.token, DepotConstant.saasInfo.getToken());
        assertEquals("站长", DepotConstant.saasInfo.getNickName());
        // As the home page asks whether the staff signed in.
        Class<?> constant = Class.forName("com.qk.depot.constant.DepotConstant");
        // The field is looked up reflectively by class name, so the check goes through the public
        // static field and not through a compiled reference.
        assertNotNull(constant.getField("saasInfo").get(constant.newInstance()));
    }

    @Test
    public void aRefusedSaasLoginStaysWithTheServersMessage() throws Exception {
        SaasLoginActivity login = DepotDevice.open("/depot/SaasLoginActivity", SaasLoginActivity.class, p -> p);
        Device.click(login.findViewById(R.id.login_btn));
        awaitToast("账号或密码错误");
        Device.type(login, R.id.tell_input, manager.userName);
        Device.type(login, R.id.pwd_input, "pw-124");
        Device.click(login.findViewById(R.id.login_btn));
        // The same error text is shown twice, so the wait counts toasts instead of matching the
        // text.
        Device.runUntil(() -> ShadowToast.shownToastCount() > 1, 5);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(DepotConstant.saasInfo);

        // An empty password is refused with a prompt rather than the server's message.
        Device.type(login, R.id.pwd_input, "");
        Device.click(login.findViewById(R.id.login_btn));
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBusEntersThenLeavesWithAnUnpaidOrderThatManualConfirmationCantSettle() throws Exception {
        ParkPayActivity park = saasLogin();

        Device.click(park.findViewById(R.id.in_station_btn));
        InOutStationPayActivity entry = DepotDevice.follow(park, InOutStationPayActivity.class);
        assertEquals("进站", text(entry, R.id.navigate_title));
        Device.type(entry, R.id.car_plate_no_et, "浙A12345");
        Device.click(entry.findViewById(R.id.confirm_btn));
        awaitToast("录入车辆成功");
        // Entry records the plate in the station; entering the same plate again fails.
        assertTrue(depot.isInStation("浙A12345"));
        Device.click(entry.findViewById(R.id.confirm_btn));
        awaitToast("录入车辆失败");

        // Backdates the entry by 70 minutes; the order made at exit then reports 71 minutes, as
        // asserted below.
        depot.enteredEarlier("浙A12345", 70);
        Device.click(park.findViewById(R.id.out_station_btn));
        InOutStationPayActivity exit = DepotDevice.follow(park, InOutStationPayActivity.class);
        assertEquals("出站", text(exit, R.id.navigate_title));
        Device.type(exit, R.id.car_plate_no_et, "浙A12345");
        Device.click(exit.findViewById(R.id.confirm_btn));
        // Exit takes the plate out of the station and makes an order. Automatic payment fails, so
        // a dialog appears, and the test waits for it.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5);

        MaterialDialog order = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("自动支付失败,请使用手工支付", order.getTitleView().getText().toString());
        assertFalse(depot.isInStation("浙A12345"));
        Depot.Order made = depot.orders().get(0);
        assertEquals(71, made.stopMinute);
        ViewGroup rows = order.getCustomView().findViewById(R.id.content);
        // The dialog's rows are read by index: 0 order id, 1 plate, 2 amount, 3 minutes, 6 the
        // operator's nick name.
        assertEquals(String.valueOf(made.id), value(rows, 0));
        assertEquals("浙A12345", value(rows, 1));
        assertEquals("10.0", value(rows, 2));
        assertEquals("71", value(rows, 3));
        assertEquals("站长", value(rows, 6));

        // The positive button checks the order with the server. It is still unpaid, so the toast
        // says so and the status stays 0.
        order.getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("订单未支付");
        assertEquals(0, made.status);
    }

    @Test
    public void staffBindAScannedCardToAPhotographedPlate() throws Exception {
        // With isToPay false, the login leads to card binding instead of park pay.
        SaasLoginActivity login = DepotDevice.open("/depot/SaasLoginActivity", SaasLoginActivity.class,
                p -> p.withBoolean("isToPay", false));
        signIn(login);
        ECarCardActivity card = DepotDevice.follow(login, ECarCardActivity.class);

        Device.click(card.findViewById(R.id.confirm_btn));
        // Confirming with no card number is refused with a prompt.
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        Device.click(card.findViewById(R.id.camera_card_btn));
        // The scanned code goes into the card field as it is; no prefix is stripped here.
        DepotDevice.scan(card, "E300");
        assertEquals("E300", text(card, R.id.car_card_no_et));
        DepotDevice.photograph(card, card.findViewById(R.id.camera_plate_btn), "number=浙C11111\n");
        Device.runUntil(() -> "浙C11111".equals(text(card, R.id.car_plate_no_et)), 5);
        assertEquals("浙C11111", text(card, R.id.car_plate_no_et));

        Device.click(card.findViewById(R.id.confirm_btn));
        awaitToast("绑定成功");
        assertEquals("浙C11111", depot.cardPlate("E300"));

        // A second plate for the same card is refused with the plate it already has, and the
        // stored binding is unchanged.
        Device.type(card, R.id.car_plate_no_et, "浙C22222");
        Device.click(card.findViewById(R.id.confirm_btn));
        awaitToast("该卡已绑定车辆浙C11111");
        assertEquals("浙C11111", depot.cardPlate("E300"));
    }

    /** The staff sign in as the home tile leads them (no extras): the park pay menu follows. */
    private ParkPayActivity saasLogin() throws InterruptedException {
        SaasLoginActivity login = DepotDevice.open("/depot/SaasLoginActivity", SaasLoginActivity.class, p -> p);
        signIn(login);
        return DepotDevice.follow(login, ParkPayActivity.class);
    }

    /** The staff type their own account and password: that is what signs them in. */
    private void signIn(SaasLoginActivity login) throws InterruptedException {
        Device.type(login, R.id.tell_input, manager.userName);
        Device.type(login, R.id.pwd_input, manager.password);
        Device.click(login.findViewById(R.id.login_btn));
        // A successful login finishes the screen; the assertion makes a timeout fail at this
        // point.
        Device.runUntil(login::isFinishing, 5);
        assertTrue(login.isFinishing());
    }

    /**
     * Reads the value text of one row of the order dialog.
     */
    private static String value(ViewGroup rows, int i) {
        return text(rows.getChildAt(i), R.id.value_txt);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        Device.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
