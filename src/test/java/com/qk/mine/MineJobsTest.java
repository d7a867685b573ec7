/*
 * Tests the share-app screen and the settings screen under Robolectric. The first test checks a
 * signed-in user with no promotion pictures, then the same user with three pictures, two of the
 * kind the pager shows. It decodes the user's QR code out of each composed page, then follows the
 * share button into a chooser and the right button into a web page. setUp resets the shared
 * BackendStandIn and the app before each test, so the tests do not depend on their order. The
 * private helpers read views, open the share screen through ARouter and decode a square of a
 * bitmap as a QR code.
 */
package com.qk.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qk.mine.ui.MySettingActivity;
import com.qk.mine.ui.ShareAppActivity;
import com.qk.pay.PayJobsTest;
import com.qk.server.BackendStandIn;
import com.qk.server.Promote;
import com.qk.simple.CommonWebViewActivity;
import com.qk.test.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;

/** The share-app screen against the stand-in's promotion pictures, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {

    private BackendStandIn server;

    @Before
    public void setUp() {
        // One BackendStandIn instance is shared across tests, so it must be reset here or users
        // and pictures from an earlier test would stay visible.
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
    }

    @Test
    public void shareAppDrawsTheUsersQrCodeOnEachPictureAndSharesTheOneShown() throws Exception {
        // The password "pw" is the one PayJobsTest.signIn sends, so this user can sign in with
        // that phone number.
        server.addUser("u7", "13800000007", "pw", "孙八", "13800000007", "", true);
        PayJobsTest.signIn("13800000007");
        ShareAppActivity empty = open();
        // The pictures load asynchronously, so the toast has to be awaited before its text is
        // read.
        Device.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("暂无推广图片", ShadowToast.getTextOfLatestToast());
        // With no pages at all the indicator still shows position 1, giving "1/0" rather than
        // "0/0".
        assertEquals("1/0", text(empty, R.id.indicator_txt));

        Promote promote = Promote.of(server);
        // The square at (60, 380) of size 240 is where qrIn later reads the code, so it spans x 60
        // to 300 and y 380 to 620 and fits inside the 360 by 640 picture.
        promote.addPicture("1", 360, 640, 60, 380, 240, 240, new Color(0xFFE0B2));
        promote.addPicture("1", 360, 640, 100, 60, 160, 160, new Color(0xC8E6C9));
        // Only kind "1" pictures become pages, so the pager is expected to hold two pages, not
        // three.
        promote.addPicture("2", 360, 640, 0, 0, 100, 100, Color.WHITE); // another kind of picture
        ShareAppActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // composed returns null until a page's background has loaded, so the wait needs both
        // children and both bitmaps.
        Device.runUntil(() -> pager.getChildCount() == 2 && composed(pager, 0) != null && composed(pager, 1) != null, 10);
        assertEquals("1/2", text(screen, R.id.indicator_txt));

        // The code each picture should carry is the signed-in user's own URL from SysPar.userInfo.
        String myCode = SysPar.userInfo.getAqcxExUrl();
        Bitmap first = composed(pager, 0);
        assertEquals(360, first.getWidth());
        // The composed bitmap is the picture's full 360 width, so the square coordinates given to
        // addPicture can be reused unchanged for decoding.
        assertEquals(myCode, qrIn(first, 60, 380, 240));
        Bitmap second = composed(pager, 1);
        assertEquals(myCode, qrIn(second, 100, 60, 160));

        // Passing false switches without smooth scrolling, so the indicator and the page
        // transforms are already final when read.
        pager.setCurrentItem(1, false);
        assertEquals("2/2", text(screen, R.id.indicator_txt));
        View left = pager.getChildAt(0), shown = pager.getChildAt(1);
        // The page beside the current one is expected to be both scaled below 1 and more
        // transparent than the page shown.
        assertTrue("the page beside is smaller and faded", left.getScaleX() < 1 && left.getAlpha() < 1);
        assertTrue(shown.getScaleX() > left.getScaleX() && shown.getAlpha() > left.getAlpha());
        Device.click(screen.findViewById(R.id.share_btn));
        // The share button starts a chooser that wraps an ACTION_SEND intent, which is unpacked
        // below.
        Intent chooser = Device.nextStartedActivity(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must lie under the MediaStore external images URI, which shows the
        // picture was inserted into the gallery before it was shared.
        assertTrue("the picture is put in the gallery first", saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // assertSame checks identity: the bitmap on page 1 after sharing is the very object read
        // before, and page 0 holds a different one.
        assertSame("the page shown keeps its own picture", second, composed(pager, 1));
        assertNotSame("the first page keeps its own picture", second, composed(pager, 0));

        Device.click(screen.findViewById(R.id.right_btn));
        Intent promotion = Device.nextStartedActivity(5);
        assertEquals(CommonWebViewActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("推广注册", promotion.getStringExtra("title"));
        // The web page receives the app id and the user id u7 in one query-style args string.
        assertEquals("appId=110&userId=u7", promotion.getStringExtra("args"));
    }

    @Test
    public void mySettingsShowsItsTitleAndGoesBack() {
        // setup drives the activity through create, start and resume, so its views are laid out
        // before they are read.
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals("我的设置", text(screen, R.id.navigate_title));
        screen.findViewById(R.id.navigate_back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The route that nothing in the app builds yet, as a caller would build it. */
    private static ShareAppActivity open() throws InterruptedException {
        // open navigates by the route path, takes the intent ARouter started and builds the
        // activity from it, so any extras ARouter adds reach the screen.
        ARouter.getInstance().build("/mine/ShareAppActivity").navigation();
        Intent intent = Device.nextStartedActivity(5);
        assertEquals(ShareAppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
    }

    /** The composed picture a page shows, or null while its background loads. */
    private static Bitmap composed(ViewPager pager, int child) {
        // The pager may not have created this child yet, which counts as not loaded.
        View page = pager.getChildAt(child);
        if (page == null) return null;
        Drawable d = ((ImageView) page.findViewById(R.id.share_img)).getDrawable();
        // A drawable that is not a BitmapDrawable, such as a placeholder, also counts as not
        // loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Reads the QR code in the square at (x, y) of this size. */
    private static String qrIn(Bitmap picture, int x, int y, int size) throws Exception {
        // The square is copied row by row with stride size, so a size of 240 needs 57,600 ints.
        int[] pixels = new int[size * size];
        picture.getPixels(pixels, 0, size, x, y, size, size);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        // QRCodeReader.decode throws NotFoundException when no code is found in the square, which
        // fails the test.
        return new QRCodeReader().decode(image).getText();
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
