/*
 * Exercises the app's web page screen and the native bridge its pages call. Tests open
 * CommonWebViewActivity from an intent, find its WebViewFragment by tag and wait until the
 * fragment has made its WebView. They then fetch the object registered as the JavaScript interface
 * and call its methods directly. Native answers are read back as the last URL the shadow WebView
 * loaded, and the results of screens the page would open are passed straight to the activity's
 * onActivityResult. RouteLog records ARouter navigations, so a route's postcard can be inspected
 * without building its screen. Other tests cover the header, the floating back button, and a plain
 * web view that registers no bridge.
 */
package com.qk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.http.PayInfo;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.HeaderView;
import com.qk.login.ui.MultiLoginActivity;
import com.qk.server.BackendStandIn;
import com.qk.test.Device;
import com.qk.test.RouteLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The common web page: what it loads, its title bar, and the bridge the pages call
 * ("nativeWebViewInterface"), played here as the page's JavaScript would call it; the page sees
 * the native side's answers as the javascript: URLs the fragment loads.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * This is the account id that signIn seeds and stores. The bridge must report it as the page's
     * user.
     */
    private static final String USER = "w1";

    private BackendStandIn server;
    /**
     * open sets this field and the next one; both are null until a test opens the screen.
     */
    private CommonWebViewActivity screen;
    private WebViewFragment page;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
        // Turns route recording on for each test. tearDown turns it off, so routes from one test
        // do not show up in another.
        RouteLog.logRoutes(true);
    }

    @After
    public void tearDown() throws Exception {
        RouteLog.logRoutes(false);
        Device.closeApp();
    }

    @Test
    public void thePrivacyLinkOfTheLoginScreenOpensThePrivacyPage() throws Exception {
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        Device.click(login.findViewById(com.qk.login.R.id.private_announce));
        // open also checks that the started intent targets CommonWebViewActivity.
        open(Device.nextStartedActivity(2));

        assertEquals("https://privacy.example/PrivacyStatement/", shadowOf(page.mWebView).getLastLoadedUrl());
        // Without hasHeader, the activity's own title bar stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.web_header).getVisibility());
        // the page keeps the status bar's room unless told otherwise (hasTopMargin)
        assertEquals(View.VISIBLE, page.headerView.getVisibility());
        assertEquals(View.GONE, page.floatBackBtn.getVisibility());
    }

    @Test
    public void aPageWithHeaderShowsItsTitleAndBackGoesBackInTheHistoryThenCloses() throws Exception {
        // The args extra is appended to baseUrl after a '?', as the loaded URL below shows.
        ARouter.getInstance().build("/simple/CommonWebViewActivity")
                .withString("baseUrl", "https://portal.example/hlyAll_html5/#/paymentInfo")
                .withBoolean("hasHeader", true)
                .withString("title", "无感支付")
                .withString("args", "uid=42")
                .withBoolean("hasTopMargin", false)
                .navigation();
        open(Device.nextStartedActivity(2));

        assertEquals("https://portal.example/hlyAll_html5/#/paymentInfo?uid=42", shadowOf(page.mWebView).getLastLoadedUrl());
        HeaderView header = screen.findViewById(R.id.web_header);
        assertEquals("无感支付", ((android.widget.TextView) header.findViewById(com.qk.common.R.id.navigate_title)).getText().toString());
        // With hasTopMargin false, the fragment's own header, which keeps the status bar's room,
        // is hidden.
        assertEquals(View.GONE, page.headerView.getVisibility());

        View back = header.findViewById(com.qk.common.R.id.navigate_back_btn);
        // Back steps through the WebView's history while it can go back, and closes the screen
        // only once it cannot.
        shadowOf(page.mWebView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(page.mWebView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(page.mWebView).setCanGoBack(false);
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFloatingBackButtonTakesItsColourAndCloses() throws Exception {
        // Giving only floatBackColor is enough to show the floating back button.
        open(page("https://bus.example/history", "floatBackColor", "#FFFFFF"));
        assertEquals(View.VISIBLE, page.floatBackBtn.getVisibility());
        page.floatBackBtn.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingThePageAsksThePageAndARefusalIsShown() throws Exception {
        open(page("https://shop.example/", "args", "a=1"));
        WebViewFragment.WebViewInterface js = bridge();

        // A close call that carries a reason is refused: the reason is shown, the page is answered
        // false, and the screen stays open.
        js.closeNativeWindow(true, "订单未完成");
        // The toast and the answer are posted, so the main looper runs for a short time before
        // they are checked.
        Device.run(Duration.ofMillis(100));
        assertEquals("订单未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:closeNativeWindowCallBack(false)", lastJs());
        assertFalse(screen.isFinishing());

        js.closeNativeWindow();
        Device.run(Duration.ofMillis(100));
        assertEquals("javascript:closeNativeWindowCallBack(true)", lastJs());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutALoginThePageIsSentToLoginAndPayingIsRefused() throws Exception {
        // An empty args extra and no stored user mean the page runs signed out.
        open(page("https://shop.example/", "args", ""));
        WebViewFragment.WebViewInterface js = bridge();
        js.nativeLogin();
        assertNotNull(RouteLog.routed("/login/LoginActivity"));

        // Signed out, paying and setting the pay password only show a toast and open no screen.
        // The token is empty and the user info is an empty JSON object.
        js.PayObj("{\"oi_OrderID\":\"o1\",\"oi_SellMoney\":\"9.90\"}");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        js.gotoSetPayPassword();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", js.getToken());
        assertEquals("{}", js.getUserInfo());
        // The login route is the only one recorded, which shows that neither payment call
        // navigated.
        assertEquals(Arrays.asList("/login/LoginActivity"), paths());
    }

    @Test
    public void aSignedInUserPaysAndSetsThePayPasswordThroughTheirScreens() throws Exception {
        signIn();
        open(page("https://shop.example/", "args", "uid=" + USER));
        WebViewFragment.WebViewInterface js = bridge();

        // the page's user, as JSON
        assertTrue(js.getUserInfo().contains("\"sm_ui_ID\":\"" + USER + "\""));
        assertTrue(js.getHlyUserInfo().contains("\"sm_ui_ID\":\"" + USER + "\""));
        assertEquals(SysPar.userInfo.getHlytoken(), js.getToken());

        // An order without oi_SellMoney is refused before any routing.
        js.PayObj("{\"oi_OrderID\":\"o1\"}");
        assertEquals("没有获取到足够的支付信息", ShadowToast.getTextOfLatestToast());
        js.PayObj("{\"oi_OrderID\":\"o1\",\"oi_SellMoney\":\"9.90\"}");
        // The pay route carries the order as a PayInfo and flags that it comes from the web.
        Postcard pay = RouteLog.routed("/pay/PayMethodChoseActivity");
        assertEquals("o1", ((PayInfo) pay.getExtras().getParcelable("data")).getOi_OrderID());
        assertTrue(pay.getExtras().getBoolean(com.qk.common.constant.Constant.isFromWeb));
        boolean[] reloaded = new boolean[1];
        // An array holds the observed value because the lambda cannot assign a local variable.
        LiveDataBus.get().getChannel("POCKET_MONEY_RELOAD", Boolean.class).observeForever(b -> reloaded[0] = b);
        // A successful payment passes its data to nativePaySuccess and posts true on the reload
        // channel.
        result(WebViewFragment.PAY_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("data", "paid"));
        assertEquals("javascript:nativePaySuccess(\"paid\")", lastJs());
        assertTrue(reloaded[0]);

        // the stand-in's users have no pay password yet: both ask for it through the real-name step 5
        assertTrue(js.isNeedSetPayPassord());
        js.showPayPwdInputUI(true);
        assertEquals(Arrays.asList(5), RouteLog.routed("/auth/AuthStepActivity").getExtras().getIntegerArrayList("realNameSteps"));
        // When setting the password succeeds, the page is answered with the signed-in user's id.
        result(WebViewFragment.SET_PWD_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("javascript:nativeSetPayPwdSuccess(\"" + USER + "\")", lastJs());
        result(WebViewFragment.INPUT_PWD_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("data", "pwd"));
        assertEquals("javascript:userInputPayPwd(\"pwd\")", lastJs());
        // A cancelled password entry gets its own callback with no argument.
        result(WebViewFragment.INPUT_PWD_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:userInputPayPwdCanceled()", lastJs());

        // a login elsewhere reaches the page
        LiveDataBus.get().getChannel("user_info").setValue(true);
        assertEquals("javascript:getUserInfo(" + USER + ")", lastJs());
    }

    @Test
    public void scanScreensAndChatAreOpenedAndTheirAnswersGoBackToThePage() throws Exception {
        open(page("https://shop.example/", "args", ""));
        WebViewFragment.WebViewInterface js = bridge();

        // Each bridge call opens its screen by route, and the matching request code routes that
        // screen's result to its own page callback.
        js.startNativeIDCardDetect();
        assertNotNull(RouteLog.routed("/auth/IDCardDetectActivity"));
        result(WebViewFragment.IDCARD_DETECT_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("data", "{\"name\":\"张三\"}"));
        assertEquals("javascript:IDCardInfoCallback({\"name\":\"张三\"})", lastJs());

        js.startQrcodeScan();
        assertNotNull(RouteLog.routed("/zbar/CaptureActivity"));
        result(WebViewFragment.QRCODE_SCAN_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("qrcode_dat_key", "TK-HZ-0009"));
        assertEquals("javascript:qrcodeScanResult(\"TK-HZ-0009\")", lastJs());

        js.startFaceSign();
        assertNotNull(RouteLog.routed("/auth/FaceSignActivity"));
        result(WebViewFragment.FACE_SIGN_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("javascript:faceSignSuccess()", lastJs());

        // A merchant without the fields of the next call (a head portrait and a mail list id) is
        // refused with a toast and no chat is opened.
        js.startMerchantChat("{\"Name\":\"客服\",\"HeadPortrait\":\"\"}");
        assertEquals("客服信息错误", ShadowToast.getTextOfLatestToast());
        js.startMerchantChat("{\"Name\":\"客服\",\"HeadPortrait\":\"h.png\",\"MailListid\":\"m9\"}");
        Bundle chat = RouteLog.routed("/chat/ChatActivity").getExtras();
        assertEquals("m9", chat.getString("chat_account"));
        assertEquals("3", chat.getString("presenter"));
    }

    @Test
    public void sharingDialingAndTheBarsAreDoneNatively() throws Exception {
        open(page("https://shop.example/", "args", ""));
        WebViewFragment.WebViewInterface js = bridge();

        // A shared link goes out through a chooser whose wrapped text intent puts the app's name
        // and a label before the link.
        js.sendUrlNative("https://reg.example/?inviter=42");
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.cm_app_name) + " 注册地址\nhttps://reg.example/?inviter=42",
                text.getStringExtra(Intent.EXTRA_TEXT));

        // Without a code key there is nothing to share, so a toast is shown.
        js.shareTicketCheckingCode("{\"other\":1}");
        assertEquals("没有获取到二维码信息", ShadowToast.getTextOfLatestToast());
        // The ticket code is shared as an image stream rather than as text.
        js.shareTicketCheckingCode("{\"code\":\"T-2026-0001\"}");
        Intent image = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        js.startNativeCall("110");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        js.floatBackBtn(true, "#FF0000");
        assertEquals(View.VISIBLE, page.floatBackBtn.getVisibility());
        // controlStatusBar(false) hides the fragment's header and returns the status bar height in
        // pixels: 26 dp times the density. For example, at density 1.5 it would return 39.
        float px = js.controlStatusBar(false);
        // The header change is posted, so the looper runs before it is checked.
        Device.run(Duration.ofMillis(100));
        assertEquals(View.GONE, page.headerView.getVisibility());
        assertEquals(26 * screen.getResources().getDisplayMetrics().density, px, 0.01);
    }

    @Test
    public void aPhotoTakenForThePageIsUploadedAndItsAddressGoesBackToThePage() throws Exception {
        open(page("https://shop.example/", "args", ""));
        WebViewFragment.WebViewInterface js = bridge();

        // The photo request starts the camera for a result, asking it to write to a content URI.
        js.startNativeTakePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes the picture where it was asked to
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // The camera's result is fed back with the request code the fragment used. The upload then
        // runs in the background.
        result(camera.requestCode, Activity.RESULT_OK, null);
        // Waits for the upload to finish and the file's address to be passed to photoCallback.
        Device.runUntil(() -> lastJs().startsWith("javascript:photoCallback"), 5);
        assertTrue(lastJs(), lastJs().matches("javascript:photoCallback\\(\"https://files\\.example:11137/.+\"\\)"));

        // a picture handed back by path (TAKE_PHOTO_REQUEST_CODE) goes the same way; a missing one is refused
        result(WebViewFragment.TAKE_PHOTO_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("data", new File(screen.getCacheDir(), "none.jpg").getPath()));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationNeedsALocationAndWithoutAMapAppOffersTheMarket() throws Exception {
        open(page("https://shop.example/", "args", ""));
        WebViewFragment.WebViewInterface js = bridge();
        // Clears the device location, so navigation by names alone has no starting point and is
        // refused.
        SysPar.location = null;
        js.startNativeNavigation(false, "台州火车站", "台州市");
        assertEquals("您还没有定位成功,请检查GPS是否打开", ShadowToast.getTextOfLatestToast());

        // With both ends given as coordinates, the missing location does not matter. With no map
        // app installed, the app offers a market page instead.
        js.startNativeNavigation(false, 121.42, 28.65, 121.40, 28.60, "台州火车站", "台州市");
        Intent market = Device.nextStartedActivity(1);
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
    }

    @Test
    public void aScannedAddressOpensInThePlainWebViewWithoutTheBridge() throws Exception {
        // The plain screen takes its address from the url extra.
        ARouter.getInstance().build("/simple/StrangeWebViewActivity").withString("url", "https://unknown.example/a").navigation();
        Intent intent = Device.nextStartedActivity(2);
        StrangeWebViewActivity plain = Robolectric.buildActivity(StrangeWebViewActivity.class, intent).setup().get();
        WebView web = plain.mWebView;
        assertEquals("https://unknown.example/a", shadowOf(web).getLastLoadedUrl());
        // No JavaScript interface is registered on this WebView.
        assertEquals(null, shadowOf(web).getJavascriptInterface("nativeWebViewInterface"));
        // The page's title reaches the header through the WebChromeClient's onReceivedTitle.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "陌生页面");
        assertEquals("陌生页面", ((android.widget.TextView) plain.headerView.findViewById(com.qk.common.R.id.navigate_title)).getText().toString());

        shadowOf(web).setCanGoBack(true);
        plain.headerView.findViewById(com.qk.common.R.id.navigate_back_btn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        plain.headerView.findViewById(com.qk.common.R.id.navigate_back_btn).performClick();
        assertTrue(plain.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** An intent as the app's callers build it. */
    private static Intent page(String baseUrl, String key, String value) {
        // Builds the intent with baseUrl plus one more extra, as a caller would.
        return new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("baseUrl", baseUrl).putExtra(key, value);
    }

    /** Starts the screen; the fragment makes its WebView 100 ms after its view. */
    private void open(Intent intent) throws Exception {
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The fragment is found by a tag equal to its class's simple name.
        page = (WebViewFragment) screen.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getSimpleName());
        // Waits because the fragment creates its WebView with a delay after its view. Until then,
        // bridge() and lastJs() have no WebView to read.
        Device.runUntil(() -> page.mWebView != null, 2);
    }

    private WebViewFragment.WebViewInterface bridge() {
        return (WebViewFragment.WebViewInterface) shadowOf(page.mWebView).getJavascriptInterface("nativeWebViewInterface");
    }

    private String lastJs() {
        // The fragment answers the page by loading javascript: URLs, so the last loaded URL is its
        // latest answer.
        return shadowOf(page.mWebView).getLastLoadedUrl();
    }

    /** The answer of a screen the page opened, as the platform hands it to the host. */
    private void result(int requestCode, int resultCode, Intent data) {
        screen.onActivityResult(requestCode, resultCode, data);
    }

    /** The stored user, signed in by the splash as at a start. */
    private void signIn() throws Exception {
        server.addUser(USER, "13800000011", "pw", "赵六", "13800000011", "330102199001011234", true);
        // Signs in the stored user through the splash, as at an app start, which fills
        // SysPar.userInfo.
        Device.signInAtStart(USER);
        assertNotNull(SysPar.userInfo);
    }

    /**
     * Lists the recorded route paths in the order they were navigated.
     */
    private static List<String> paths() {
        List<String> paths = new java.util.ArrayList<>();
        for (Postcard p : RouteLog.ROUTED) paths.add(p.getPath());
        return paths;
    }
}
