/*
 * Walks the business reservation flow screen by screen against the shared backend. Each screen is
 * built from the intent the previous one started (start), and the main looper is then idled so
 * adapters and dialogs bind their rows. The first test picks the first office and the second
 * business type, then moves the date to a later open day through the calendar. It also checks the
 * form's name and phone validation, submits, and finally cancels and deletes the reservation in
 * the list, checking the server's record as it goes. The second test places a reservation straight
 * over HTTP first, then expects the form to refuse the same business on the same day, keep the
 * server's message and stay open.
 */
package com.qk.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.server.BackendStandIn;
import com.qk.server.Rd;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** Business reservations: offices, a business and a day, the reservation, my reservations. */
@RunWith(RobolectricTestRunner.class)
public class ReserveJobsTest {

    /**
     * This is the shared backend object. Its appointments are read through Rd to check what the
     * app stored.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        // The backend is shared across tests, so it is reset before the user is added.
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
        server.addUser("42", "13800000001", "pw", "张三", "13800000001", "330102199001011234", true);
        // Stores "42" as the signed-in user. Every appointments("42") check below depends on this
        // id.
        Device.storeUser("42");
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void reserveABusinessOnAChosenDayThenCancelAndDeleteIt() throws Exception {
        // Navigating by route starts the office list. start then picks up the intent that this
        // navigation queued.
        ARouter.getInstance().build("/reserve/VehicleMgListActivity").navigation();
        Activity offices = start(VehicleMgListActivity.class);
        RecyclerView list = offices.findViewById(R.id.vehicle_list);
        // Waits for the two offices to load before reading their rows.
        Device.runUntil(() -> list.getAdapter().getItemCount() == 2, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("台州市车管所(椒江)", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.vehicle_mg_txt));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ReserveBusinessActivity form = start(ReserveBusinessActivity.class);
        assertEquals("台州市车管所(椒江)", text(form, R.id.vehicle_name_txt));
        Device.runUntil(() -> form.mTypeDataList.size() == 2, 10);
        Device.click(form.findViewById(R.id.reserve_type));
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks position 1, the second business type in the dialog.
        types.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("机动车年检", text(form, R.id.reserve_type_txt));
        // the first open day (Monday, Wednesday or Friday) is filled in
        Device.runUntil(() -> !text(form, R.id.reserve_time_txt).isEmpty(), 10);
        LocalDate first = parse(text(form, R.id.reserve_time_txt));
        // Open days are Monday (1), Wednesday (3) and Friday (5): the odd values up to 5. For
        // example, Sunday (7) is odd but fails the ≤ 5 check.
        assertTrue(first.getDayOfWeek().getValue() % 2 == 1 && first.getDayOfWeek().getValue() <= 5);

        // the calendar: a later open day
        Device.click(form.findViewById(R.id.reserve_time));
        CalendarTimeActivity calendar = start(CalendarTimeActivity.class);
        RecyclerView days = calendar.findViewById(R.id.calendar_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves to the next open day. Friday (5) + 3 gives Monday, Monday (1) + 2 gives Wednesday,
        // and Wednesday (3) + 2 gives Friday.
        LocalDate later = first.plusDays(first.getDayOfWeek().getValue() == 5 ? 3 : 2);
        // CalendarDay is given a month one lower than LocalDate's, so March (3) is passed as 2.
        int at = ((com.qk.widget.calendar.SimpleMonthAdapter) days.getAdapter()).positionOf(
                new com.qk.widget.calendar.SimpleMonthAdapter.CalendarDay(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth()));
        // Scrolls first so the target day's view holder is laid out. Otherwise
        // findViewHolderForAdapterPosition could return null.
        days.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        days.findViewHolderForAdapterPosition(at).itemView.performClick();
        assertTrue(calendar.isFinishing());
        // Idling delivers the calendar's result back to the form, which then shows the chosen day.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(later, parse(text(form, R.id.reserve_time_txt)));

        // the form's checks, then the reservation
        Device.type(form, R.id.name_input, "zhang");
        Device.click(form.findViewById(R.id.commit_btn));
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        Device.type(form, R.id.name_input, "张三");
        Device.type(form, R.id.id_card_num_input, "330102199001011234");
        // A ten-digit phone number is rejected the same way.
        Device.type(form, R.id.tell_input, "1380000000");
        Device.click(form.findViewById(R.id.commit_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Device.type(form, R.id.tell_input, "13800000001");
        Device.click(form.findViewById(R.id.commit_btn));
        // A successful submit starts the list of my reservations, shows the queue number and
        // finishes the form.
        MyReserveListActivity mine = start(MyReserveListActivity.class);
        assertEquals("您预约的号码:A001", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The server keeps the day in LocalDate's ISO form, which is why it is compared with
        // later.toString().
        assertEquals(later.toString(), Rd.of(server).appointments("42").get(0).get("vt_ua_AboutTime").getAsString());

        // my reservations: the number, then cancel and delete
        RecyclerView rows = mine.findViewById(R.id.reserve_list);
        Device.runUntil(() -> rows.getAdapter().getItemCount() == 1, 10);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("机动车年检", text(row, R.id.rsv_business_name));
        assertEquals("号码 A001 · 等待中 · 前面 0 人 · 1号窗口", text(row, R.id.rsv_sign_info));
        // While the reservation is waiting, only cancel is offered and delete is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.rsv_delete_btn).getVisibility());
        row.findViewById(R.id.rsv_cancel_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Device.runUntil(() -> "已取消".equals(text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.rsv_sign_info)), 10);
        View cancelled = rows.findViewHolderForAdapterPosition(0).itemView;
        // Once cancelled, the buttons swap: cancel is hidden and delete becomes available.
        assertEquals(View.GONE, cancelled.findViewById(R.id.rsv_cancel_btn).getVisibility());
        cancelled.findViewById(R.id.rsv_delete_btn).performClick();
        Device.runUntil(() -> rows.getAdapter().getItemCount() == 0, 10);
        // Deleting the row also removes the appointment on the server.
        assertTrue(Rd.of(server).appointments("42").isEmpty());
    }

    @Test
    public void aSecondReservationOfTheSameBusinessAndDayIsRefusedWithTheServersReason() throws Exception {
        // Saturday (6) and Sunday (7) move on to Monday, and weekdays stay as they are. The form's
        // first filled-in day must equal this day.
        LocalDate day = LocalDate.now();
        while (day.getDayOfWeek().getValue() > 5) day = day.plusDays(1);
        // the user's earlier reservation of 驾驶证换证 on the first open day, made on the server
        HttpURLConnection c = (HttpURLConnection) new URL("http://reserve.api.example/UserAbout/Insert").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The request body mirrors what the form sends: business id, office id, user, day and the
        // user's details.
        c.getOutputStream().write(("{\"data\":{\"vt_bu_Id\":\"1001\",\"vt_vt_VehicleAdministrationId\":\"1\",\"vt_ua_UserId\":\"42\","
                + "\"vt_ua_AboutTime\":\"" + day + "\",\"vt_ua_UserName\":\"张三\",\"vt_ua_UserIdentity\":\"330102199001011234\","
                + "\"vt_ua_UserPhone\":\"13800000001\"}}").getBytes(StandardCharsets.UTF_8));
        // The earlier reservation is in place on the server before the app is used.
        assertEquals(200, c.getResponseCode());
        assertEquals(1, Rd.of(server).appointments("42").size());

        ARouter.getInstance().build("/reserve/VehicleMgListActivity").navigation();
        Activity offices = start(VehicleMgListActivity.class);
        RecyclerView list = offices.findViewById(R.id.vehicle_list);
        Device.runUntil(() -> list.getAdapter().getItemCount() == 2, 10);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReserveBusinessActivity form = start(ReserveBusinessActivity.class);
        Device.runUntil(() -> form.mTypeDataList.size() == 2, 10);
        Device.click(form.findViewById(R.id.reserve_type));
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.runUntil(() -> !text(form, R.id.reserve_time_txt).isEmpty(), 10);
        assertEquals(day, parse(text(form, R.id.reserve_time_txt)));
        Device.type(form, R.id.name_input, "张三");
        Device.type(form, R.id.id_card_num_input, "330102199001011234");
        Device.type(form, R.id.tell_input, "13800000001");
        Device.click(form.findViewById(R.id.commit_btn));
        // The refusal comes back asynchronously, so the test waits for the server's message as the
        // latest toast.
        Device.runUntil(() -> "您当天已预约过该业务".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("您当天已预约过该业务", ShadowToast.getTextOfLatestToast());
        // On refusal the form stays open and no second appointment is stored.
        assertFalse(form.isFinishing());
        assertEquals(1, Rd.of(server).appointments("42").size());
    }

    /**
     * Waits up to 10 for the next started intent. It fails if nothing started or the wrong screen
     * started, then builds that screen and idles the looper so its first loads are posted.
     */
    private static <T extends Activity> T start(Class<T> screen) throws InterruptedException {
        Intent next = Device.nextStartedActivity(10);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static LocalDate parse(String day) {
        // Splits on runs of non-digits, so any text whose first three digit groups are year, month
        // and day parses, whatever separators sit between them.
        String[] p = day.split("\\D+");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
