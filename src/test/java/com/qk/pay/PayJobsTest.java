/*
 * Tests the payment screens a web page opens through ARouter: the method chooser
 * (WXPayEntryActivity), the bank and coin password screen (PayItActivity) and the six-digit
 * pay-password input. A plain Activity stands in for the web page, so the start for result, its
 * request code and the returned intent can all be read from Robolectric shadows. Users are added
 * to the shared BackendStandIn, and a pay password is set over HTTP, before PayJobsTest.signIn
 * signs one in; the pay helper then seeds orders, wallets and coins. WeChat's reply is built with
 * the WeChat SDK and fed back to the chooser with newIntent. Charges are refused until paidByTest
 * installs billing that accepts every charge.
 */
package com.qk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.a110.wxapi.WXPayEntryActivity;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.AuthStepActivity;
import com.qk.common.constant.Constant;
import com.qk.common.http.PayInfo;
import com.qk.login.http.SosLoginReq;
import com.qk.login.mvp.presenter.LoginPresenter;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.main.MainActivity;
import com.qk.pay.mvp.presenter.PayPresenter;
import com.qk.pay.ui.PayActivity;
import com.qk.pay.widget.PwdInputView;
import com.qk.server.Accounts;
import com.qk.server.BackendStandIn;
import com.qk.server.Pay;
import com.qk.simple.CommonWebViewActivity;
import com.qk.test.Device;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * Paying an order a web page hands over: the method chooser (WeChat, zero price, bank e-wallet),
 * the password screen with its balance checks, and the pay-password input. The stand-in never
 * charges: a test that wants an order paid installs its own billing (paidByTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** What the web bridge passes (WebViewFragment.PAY_REQUEST_CODE, INPUT_PWD_REQUEST_CODE). */
    private static final int PAY_REQUEST_CODE = 4370;
    private static final int INPUT_PWD_REQUEST_CODE = 4372;

    private BackendStandIn server;
    /**
     * Bound in setUp to the BackendStandIn that has just been reset, so orders, wallets and
     * billing start empty in each test.
     */
    private Pay pay;

    @Before
    public void setUp() {
        server = BackendStandIn.shared();
        server.reset();
        pay = Pay.of(server);
        Device.grantPermissions();
        Device.freshApp();
    }

    @Test
    public void weChatPayTakesThePrepayOrderAndWeChatsAnswerReturnsTheOrderToTheCaller() throws Exception {
        // u1 has no pay password and no e-wallet, which is enough for the WeChat route.
        user("u1", "", false);
        pay.addOrder("u1", "o-wx", "景区门票", "30.00");
        signIn("13800000001");
        Activity web = webPage();
        // The controller is kept rather than only the activity, so WeChat's answers can be
        // delivered later with newIntent.
        ActivityController<WXPayEntryActivity> chooser = openChooser(web, order("o-wx", "景区门票", "30.00"));
        WXPayEntryActivity screen = chooser.get();
        assertEquals("景区门票", text(screen, R.id.order_name));
        assertEquals("30.00", text(screen, R.id.order_money));
        assertTrue("WeChat is the default", ((CheckBox) screen.findViewById(R.id.wx_pay_cb)).isChecked());
        assertEquals("the gold coin option is not offered", View.GONE, screen.findViewById(R.id.golden_coin_pay_btn).getVisibility());

        Device.click(screen.findViewById(R.id.next_btn));
        // The wait needs both a prepay id recorded for o-wx and the next button enabled again
        // before WeChat's answer can be simulated.
        Device.runUntil(() -> pay.order("o-wx").prepayId != null && screen.findViewById(R.id.next_btn).isEnabled(), 5);
        String prepayId = pay.order("o-wx").prepayId;
        assertNotNull("the stand-in made a prepay order for WeChat", prepayId);

        // WeChat's app (outside) answers through the SDK's channel to <package>.wxapi.WXPayEntryActivity,
        // which, single-top, is the chooser itself: first a failure, then the payment.
        Intent failed = weChatAnswers(BaseResp.ErrCode.ERR_COMM, "余额不足", prepayId);
        // The component WeChat targets resolves to an activity-alias: targetActivity is only set
        // for aliases, and here it must name WXPayEntryActivity and be single-top.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(failed.getComponent(), 0);
        assertEquals(WXPayEntryActivity.class.getName(), target.targetActivity);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, target.launchMode);
        // newIntent hands the intent to the existing instance, as a single-top launch would,
        // instead of creating a second chooser.
        chooser.newIntent(failed);
        // A failed payment shows WeChat's own error text and leaves the chooser open for another
        // try.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        chooser.newIntent(weChatAnswers(BaseResp.ErrCode.ERR_OK, "", prepayId));
        assertPaidBack(screen, "o-wx");
    }

    @Test
    public void zeroPriceOrderIsRefusedUnpaidThenPaidWhenTheTestsBillingPays() throws Exception {
        user("u2", "", false);
        // An order priced "0" takes its own route, which is recorded as paidBy "zero" once it
        // succeeds.
        pay.addOrder("u2", "o-0", "免费讲座", "0");
        signIn("13800000002");
        WXPayEntryActivity screen = openChooser(webPage(), order("o-0", "免费讲座", "0")).get();
        View next = screen.findViewById(R.id.next_btn);

        Device.click(next);
        Device.runUntil(next::isEnabled, 5);
        // With no billing installed the backend refuses the charge, and the screen shows "支付未完成:"
        // followed by the backend's reason.
        assertEquals("支付未完成:支付通道未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.order("o-0").paid);

        paidByTest();
        Device.click(next);
        Device.runUntil(screen::isFinishing, 5);
        assertPaidBack(screen, "o-0");
        assertEquals("zero", pay.order("o-0").paidBy);
    }

    @Test
    public void bankPaymentAsksForTheWalletAndPasswordFirst() throws Exception {
        user("u3", "", false);
        signIn("13800000003");
        WXPayEntryActivity screen = openChooser(webPage(), order("o-b", "停车费", "12.50")).get();
        // The method boxes are exclusive: choosing ICBC unchecks WeChat.
        Device.click(screen.findViewById(R.id.icbc_pay_btn));
        assertTrue(((CheckBox) screen.findViewById(R.id.icbc_pay_cb)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.wx_pay_cb)).isChecked());

        // u3 has neither an e-wallet nor a pay password, so next asks before going on rather than
        // opening the password screen.
        Device.click(screen.findViewById(R.id.next_btn));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未绑定银行卡和设置支付密码,是否去设置", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        Intent steps = Device.nextStartedActivity(5);
        assertEquals(AuthStepActivity.class.getName(), steps.getComponent().getClassName());
        // The confirm button opens AuthStepActivity with only real-name steps 4 and 5.
        assertEquals(Arrays.asList(4, 5), steps.getIntegerArrayListExtra("realNameSteps"));
    }

    @Test
    public void passwordPaymentRefusesAWrongPasswordAnswersUnpaidAndReturnsTheOrderOncePaid() throws Exception {
        // u4 has pay password 135790 and an opened e-wallet, so next goes straight to
        // PayItActivity.
        user("u4", "135790", true);
        pay.setWallet("u4", "100");
        pay.addOrder("u4", "o-p", "停车费", "12.50");
        signIn("13800000004");
        WXPayEntryActivity chooser = openChooser(webPage(), order("o-p", "停车费", "12.50")).get();
        Device.click(chooser.findViewById(R.id.icbc_pay_btn));
        Device.click(chooser.findViewById(R.id.next_btn));
        // The chooser starts PayItActivity for a result; payType "0" is what it sends for the bank
        // wallet, while the coin case below uses "32".
        Intent toPayIt = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("0", toPayIt.getStringExtra("payType"));

        PayItActivity payIt = Robolectric.buildActivity(PayItActivity.class, toPayIt).setup().get();
        assertEquals("停车费", text(payIt, R.id.tip_txt));
        assertEquals("￥12.50", text(payIt, R.id.textAmount));
        // Half a second lets the wallet query answer; a balance of 100 covers 12.50, so no
        // shortage dialog appears.
        Device.run(Duration.ofMillis(500)); // the wallet answers: enough, no dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        View keyboard = payIt.findViewById(R.id.keybord_view);
        Device.click(payIt.findViewById(R.id.tv_pass1));
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // The sixth digit submits on its own; "111111" is wrong, so the backend refuses it and the
        // slots are cleared.
        keyIn(payIt, "111111");
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("the slots are empty for another try", "", text(payIt, R.id.tv_pass6));

        // Five digits fill slots 1 to 5; the backspace empties slot 5 again, and "90" then
        // completes 1357 into 135790, the right password.
        keyIn(payIt, "13579");
        assertEquals(View.VISIBLE, payIt.findViewById(R.id.img_pass5).getVisibility());
        keyIn(payIt, "⌫");
        assertEquals(View.INVISIBLE, payIt.findViewById(R.id.img_pass5).getVisibility());
        keyIn(payIt, "90");
        // The password is accepted, but with no billing the charge is refused, so the screen stays
        // open.
        Device.runUntil(() -> "支付未完成:支付通道未开通".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("支付未完成:支付通道未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(payIt.isFinishing());

        paidByTest();
        // The full password has to be typed again after the refused attempt.
        keyIn(payIt, "135790");
        Device.runUntil(payIt::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(payIt).getResultCode());
        assertEquals("o-p", shadowOf(payIt).getResultIntent().getStringExtra("data"));
        // The wallet is debited by the order amount: 100 minus 12.50 leaves 87.50.
        assertEquals(new BigDecimal("87.50"), pay.wallet("u4"));

        // Activities built separately by Robolectric do not pass results to each other, so PayIt's
        // result is handed to the chooser by hand.
        shadowOf(chooser).receiveResult(toPayIt, Activity.RESULT_OK, shadowOf(payIt).getResultIntent());
        assertPaidBack(chooser, "o-p");
    }

    @Test
    public void passwordPaymentOffersARechargeWhenTheBalanceIsShortAndCanBeAbandoned() throws Exception {
        user("u5", "135790", true);
        // A wallet of 10 against the 12.50 order leaves 2.50 short; 5 coins against the 8-coin
        // order leaves 3.00 short.
        pay.setWallet("u5", "10");
        pay.setCoins("u5", "5");
        signIn("13800000005");

        PayItActivity bank = payIt(order("o-s", "停车费", "12.50"), "0");
        MaterialDialog shortOfMoney = shownDialog();
        assertEquals("账户余额不足，还差2.50元，请先充值", shortOfMoney.getContentView().getText().toString());
        // Declining the recharge only closes the dialog; the payment screen stays open.
        shortOfMoney.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(bank.isFinishing());

        Device.click(bank.findViewById(R.id.close_btn));
        MaterialDialog abandon = shownDialog();
        assertEquals("您确认放弃本次支付吗?", abandon.getContentView().getText().toString());
        abandon.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(bank.isFinishing());
        // Abandoning the payment finishes the screen with RESULT_CANCELED, so the web page sees no
        // payment.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bank).getResultCode());

        PayItActivity coins = payIt(order("o-c", "纪念品", "8"), "32");
        MaterialDialog shortOfCoins = shownDialog();
        assertEquals("金币不足，还差3.00金币，请先充值", shortOfCoins.getContentView().getText().toString());
        // Accepting the recharge opens the coin web page for this user and finishes the payment
        // screen.
        shortOfCoins.getActionButton(DialogAction.POSITIVE).performClick();
        Intent recharge = Device.nextStartedActivity(5);
        assertEquals(CommonWebViewActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("https://h5.example/html5/#/hlyCurrency", recharge.getStringExtra("baseUrl"));
        assertEquals("uid=u5", recharge.getStringExtra("args"));
        assertTrue(coins.isFinishing());
    }

    @Test
    public void payPasswordInputHandsTheSixDigitsBackToThePage() throws Exception {
        Activity web = webPage();
        // Started for a result from the web page, as the bridge does, with flags telling the input
        // to hand the digits back rather than use them itself.
        ARouter.getInstance().build("/pay/PayPwdInputActivity")
                .withBoolean(Constant.isFromWeb, true)
                .withBoolean("backToWeb", true)
                .navigation(web, INPUT_PWD_REQUEST_CODE);
        Intent open = nextForResult(web, INPUT_PWD_REQUEST_CODE);
        PayPwdInputActivity input = Robolectric.buildActivity(PayPwdInputActivity.class, open).setup().get();
        PwdInputView cells = input.findViewById(R.id.pwd_input_view);
        assertEquals(6, cells.getChildCount());

        // 1, 2 and 3, a backspace leaving 12, then 3456, gives 123456; the sixth digit finishes
        // the screen with those digits.
        keyIn(input, "123⌫3456");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("123456", shadowOf(input).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void payScreenGetsItsPresenterFromDagger() {
        PayActivity screen = Robolectric.buildActivity(PayActivity.class).setup().get();
        // mPresenter is filled by injection during setup; the check shows the Dagger graph
        // supplies a PayPresenter.
        assertTrue(screen.mPresenter instanceof PayPresenter);
        assertEquals("支付", text(screen, com.qk.common.R.id.navigate_title));
    }

    // ------------------------------------------------------------------------------------ helpers

    /** A user of the stand-in with this pay password ("" = none, set as the real-name steps set it) and e-wallet state. */
    private Accounts.Account user(String id, String payPassword, boolean ewallet) throws IOException {
        // The phone is "1380000000" plus the id after its first character, so "u4" gives
        // 13800000004, the number passed to signIn.
        Accounts.Account u = server.addUser(id, "1380000000" + id.substring(1), "pw", "用户" + id,
                "1380000000" + id.substring(1), "", true);
        u.ewalletOpened = ewallet;
        // An empty password means the user has none, so nothing is posted.
        if (!payPassword.isEmpty()) {
            HttpURLConnection set = (HttpURLConnection) new URL("http://api.example/UserInfo/SetPayPassword").openConnection();
            set.setDoOutput(true);
            set.setRequestProperty("Content-Type", "application/json");
            // The JSON is built by concatenation, so ids and passwords must not contain quotes or
            // backslashes; both password fields carry the same value.
            set.getOutputStream().write(("{\"uid\":\"" + id + "\",\"pwd_one\":\"" + payPassword + "\",\"pwd_two\":\""
                    + payPassword + "\"}").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, set.getResponseCode());
            // A 200 response alone is not enough: the account's payPasswordSet flag must also be
            // set.
            assertTrue(u.payPasswordSet);
        }
        return u;
    }

    /** The test's own billing: every charge goes through. */
    private void paidByTest() {
        // The billing callback receives the user, order, method and amount, and returning true
        // accepts every charge from here on.
        pay.setBilling((userId, orderId, method, amount) -> true);
    }

    /** Signs in with phone and password through the login screen's presenter; the main screen is started. */
    public static void signIn(String phone) throws InterruptedException {
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        // The presenter is called directly with the phone and "pw", the password user() and
        // MineJobsTest give every account.
        new LoginPresenter(login).login(new SosLoginReq(phone, "pw"));
        Intent main = Device.nextStartedActivity(5);
        assertNotNull("signed in", SysPar.userInfo);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        shadowOf(login).getNextStartedActivityForResult(); // the same start, in the activities' own record
    }

    /** The page that asks for the payment (the web bridge's activity is another issue's). */
    private static Activity webPage() {
        // The activity is set up fully, so it can start other activities for a result and its
        // shadow records those starts.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static PayInfo order(String id, String name, String money) {
        PayInfo info = new PayInfo();
        info.setOi_OrderID(id);
        info.setOi_OrderName(name);
        info.setOi_SellMoney(money);
        return info;
    }

    /** As the web bridge's PayObj opens the chooser. */
    private static ActivityController<WXPayEntryActivity> openChooser(Activity web, PayInfo info) throws InterruptedException {
        ARouter.getInstance().build("/pay/PayMethodChoseActivity")
                .withParcelable("data", info)
                .withBoolean(Constant.isFromWeb, true)
                .withBoolean("isPayForGoldenCoin", info.isPayForGoldenCoin())
                .navigation(web, PAY_REQUEST_CODE);
        // The wait for ARouter's start, the request code check and the clearing of the
        // application's queue all happen inside nextForResult.
        Intent open = nextForResult(web, PAY_REQUEST_CODE);
        // setup() returns the controller, not the activity, so callers can still deliver new
        // intents.
        return Robolectric.buildActivity(WXPayEntryActivity.class, open).setup();
    }

    private static PayItActivity payIt(PayInfo info, String payType) throws InterruptedException {
        Activity web = webPage();
        ARouter.getInstance().build("/pay/PayItActivity")
                .withParcelable("data", info)
                .withString("payType", payType)
                .navigation(web, PAY_REQUEST_CODE);
        return Robolectric.buildActivity(PayItActivity.class, nextForResult(web, PAY_REQUEST_CODE)).setup().get();
    }

    private static Intent nextForResult(Activity caller, int requestCode) throws InterruptedException {
        // ARouter may start the activity after a delay, so the caller's record is polled before it
        // is taken.
        Device.runUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null, 5);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        // The intent is used as the failure message, so a wrong request code shows what was
        // started.
        assertEquals(next.intent.toString(), requestCode, next.requestCode);
        // The same start is also queued on the application; clearing it keeps
        // Device.nextStartedActivity in later steps from returning this intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next.intent;
    }

    /** What WeChat's app sends back after the user paid (or failed) in it. */
    private static Intent weChatAnswers(int errCode, String errStr, String prepayId) throws InterruptedException {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        answer.errStr = errStr;
        answer.prepayId = prepayId;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        // The reply is serialised into the bundle in the WeChat SDK's own format, so the chooser
        // reads it as it would a real reply.
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message is sent as though it came from
        // WeChat's app.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // The SDK turns the message into an activity start, which is taken from the queue and
        // returned for newIntent.
        Intent callback = Device.nextStartedActivity(1);
        assertEquals(args.targetClassName, callback.getComponent().getClassName());
        return callback;
    }

    /** Keys on the screen's virtual keyboard: digits, ⌫ for backspace. */
    private static void keyIn(Activity screen, String keys) {
        GridView grid = screen.findViewById(com.qk.auth.R.id.keyboard_grid);
        for (char c : keys.toCharArray()) {
            // Digits 1 to 9 map to grid positions 0 to 8, 0 maps to 10 and ⌫ to 11; for example
            // '7' - '1' gives 6.
            int position = c == '⌫' ? 11 : c == '0' ? 10 : c - '1';
            grid.performItemClick(null, position, position);
        }
    }

    private static MaterialDialog shownDialog() throws InterruptedException {
        // Waits until the latest dialog is both a MaterialDialog and showing, since the balance
        // checks answer asynchronously.
        Device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 5);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertPaidBack(Activity screen, String orderId) {
        // Each payment that succeeds is expected to finish the screen with RESULT_OK, return the
        // order id as "data" and show "支付成功".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(orderId, shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
