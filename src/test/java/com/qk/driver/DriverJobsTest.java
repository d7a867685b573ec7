/*
 * Exercises the driver screens by building activities directly or by ARouter route and following
 * the intents they start. The first test walks from the driver home through the violation entry to
 * the car form, checks the coloured span in its protocol text, goes on to the result screen and
 * then backs out. The second test checks that the driver record form validates its fields in
 * order. It also checks that the form accepts only the captcha currently shown, in either case,
 * and that a refresh invalidates the old one.
 */
package com.qk.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.driver.mvp.DriverRecordVM;
import com.qk.test.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The driver screens: violation query entry, car query form and result, driver record with its captcha. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    @Before
    public void setUp() {
        Device.freshApp();
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void driverHomeAndTheRouteOpenTheViolationQueryWhichLeadsToTheCarFormAndResult() throws Exception {
        DriverMainActivity home = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        Device.click(home.findViewById(R.id.driver_query));
        // The query tile starts nothing; starts are read from the application's shadow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Device.click(home.findViewById(R.id.driver_record));
        // The record tile is expected to start the violation entry screen.
        assertEquals(ViolateEenterActivity.class.getName(), started().getComponent().getClassName());

        // The same screen is reached by its route; started() waits up to 3 seconds for the intent
        // and fails if none comes.
        ARouter.getInstance().build("/driver/ViolateEenterActivity").navigation();
        Intent routed = started();
        assertEquals(ViolateEenterActivity.class.getName(), routed.getComponent().getClassName());
        ViolateEenterActivity entry = Robolectric.buildActivity(ViolateEenterActivity.class, routed).setup().get();
        Device.click(entry.findViewById(R.id.go_query_btn));
        Intent form = started();
        assertEquals(QueryCarInfoActivity.class.getName(), form.getComponent().getClassName());

        QueryCarInfoActivity carForm = Robolectric.buildActivity(QueryCarInfoActivity.class, form).setup().get();
        assertEquals("添加车辆", ((TextView) carForm.findViewById(R.id.navigate_title)).getText().toString());
        CharSequence protocol = ((CheckBox) carForm.findViewById(R.id.protocol_cb)).getText();
        // The protocol text must be a Spanned carrying one ForegroundColorSpan; the cast fails if
        // it is plain text.
        ForegroundColorSpan[] tint = ((Spanned) protocol).getSpans(0, protocol.length(), ForegroundColorSpan.class);
        assertEquals(1, tint.length);
        assertEquals(Color.parseColor("#4d36ff"), tint[0].getForegroundColor());
        assertEquals(4, ((Spanned) protocol).getSpanStart(tint[0]));
        Device.click(carForm.findViewById(R.id.go_query_btn));
        Intent result = started();
        assertEquals(QueryCarResultActivity.class.getName(), result.getComponent().getClassName());

        QueryCarResultActivity resultScreen = Robolectric.buildActivity(QueryCarResultActivity.class, result).setup().get();
        assertEquals("违章缴费", ((TextView) resultScreen.findViewById(R.id.navigate_title)).getText().toString());
        // Each back button finishes its own screen; the result screen is closed before the form.
        Device.click(resultScreen.findViewById(R.id.navigate_back_btn));
        assertTrue(resultScreen.isFinishing());
        Device.click(carForm.findViewById(R.id.navigate_back_btn));
        assertTrue(carForm.isFinishing());
    }

    @Test
    public void driverRecordAsksForEachFieldInTurnAndTakesOnlyTheShownCaptcha() throws Exception {
        DriverRecordActivity screen = Robolectric.buildActivity(DriverRecordActivity.class).setup().get();
        // Runs the device for 200 ms so the fragment is attached and a captcha is generated before
        // the form is read.
        Device.run(java.time.Duration.ofMillis(200));
        DriverRecordFragment form = (DriverRecordFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        DriverRecordVM vm = form.getData();
        assertNotNull("a captcha is shown on entry", vm.getValidate_code_img());
        String shown = vm.getValidate_string_code();
        // The shown code is read from the view model, not from the image; it has 4 characters.
        assertEquals(4, shown.length());

        // query resets toasts and taps the button, so each result is the message for the first
        // field that is still missing or wrong.
        assertEquals("请输入输入驾驶证号", query(screen));
        Device.type(screen, R.id.driver_id_input, "330102199001011234");
        assertEquals("请输入档案编号", query(screen));
        Device.type(screen, R.id.record_id_input, "330100123456");
        assertEquals("请输入验证码", query(screen));
        // Picks a code that differs from the shown one: abce if abcd is shown, otherwise abcd.
        Device.type(screen, R.id.validate_code_input, shown.equals("abcd") ? "abce" : "abcd");
        assertEquals("验证码不正确", query(screen));

        // The upper-cased shown code passes, so the comparison ignores case; the typed fields are
        // bound into the view model.
        Device.type(screen, R.id.validate_code_input, shown.toUpperCase());
        assertEquals("330102199001011234", vm.driver_id);
        assertTrue(form.validateData());

        // A refresh makes a new code, so the typed old one no longer matches.
        Device.click(screen.findViewById(R.id.validate_code_button));
        assertNotEquals(shown, vm.getValidate_string_code());
        assertEquals("验证码不正确", query(screen));
    }

    private static Intent started() throws InterruptedException {
        Intent next = Device.nextStartedActivity(3);
        assertNotNull(next);
        return next;
    }

    private static String query(DriverRecordActivity screen) {
        // Without the reset, a toast from an earlier query would be returned when a tap shows
        // none.
        ShadowToast.reset();
        Device.click(screen.findViewById(R.id.query_driver_record));
        return ShadowToast.getTextOfLatestToast();
    }
}
