/*
 * Signs in one user against the shared BackendStandIn and checks the scenic-spot upload screens.
 * The list asks the server for that user's marks of source "2" ten at a time, newest first.
 * Loading more appends the rest, refreshing goes back to the first page, and tapping a row starts
 * ScenicSpotDetails with the mark in the "infoRep" extra. The header's right text opens
 * UploadInformation for result code 10, whose photo grid's add cell starts the camera with an
 * output location.
 */
package com.qk.simple.scenicSpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.widget.HeaderView;
import com.qk.server.BackendStandIn;
import com.qk.server.Scenic;
import com.qk.simple.R;
import com.qk.simple.bean.ScenicSpotInfo;
import com.qk.test.Device;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The user's scenic-spot uploads: the paged list from the server, a mark's details, the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class ScenicUploadsTest {

    private static final String USER = "s1";
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.shared();
        server.reset();
        Device.grantPermissions();
        Device.freshApp();
        server.addUser(USER, "13800000021", "pw", "孙七", "13800000021", "330102199001011234", true);
        Device.signInAtStart(USER);
        // A failed sign-in stops the tests here instead of in a later list assertion.
        assertNotNull(SysPar.userInfo);
    }

    @After
    public void tearDown() {
        Device.closeApp();
    }

    @Test
    public void theListPagesTheUsersMarksNewestFirstAndARowOpensItsDetails() throws Exception {
        Scenic scenic = Scenic.of(server);
        // Each mark gets a day of the month and an altitude equal to its number, so mark 12 is the
        // newest and its row reads 12 metres.
        for (int i = 1; i <= 12; i++) {
            scenic.annotate(USER, "2", "东海大道" + i + "号", String.valueOf(i), String.format("2026-05-%02d 09:30:00", i));
        }
        // These two are newer than every mark above but come from source "1" or from another user;
        // the first row still being mark 12 shows both are left out.
        scenic.annotate(USER, "1", "别的来源", "0", "2026-06-01 09:30:00");
        scenic.annotate("other", "2", "别人的", "0", "2026-06-01 09:30:00");

        ARouter.getInstance().build("/simple/UploadInformationList").navigation();
        UploadInformationList screen = Robolectric.buildActivity(UploadInformationList.class, Device.nextStartedActivity(2)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 12 marks, so the count stays at 10 until more is loaded.
        Device.runUntil(() -> list.getAdapter().getItemCount() == 10, 5);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("东海大道12号", text(list, 0, R.id.title));
        assertEquals("海拔：12米", text(list, 0, R.id.altitude));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        // The second page adds the remaining 2, so the oldest, mark 1, ends up at index 11.
        Device.runUntil(() -> list.getAdapter().getItemCount() == 12, 5);
        assertEquals("东海大道1号", text(list, 11, R.id.title));
        assertTrue(refresh.autoRefresh());
        // Refreshing drops the loaded pages and shows only the first 10 again, newest first.
        Device.runUntil(() -> list.getAdapter().getItemCount() == 10, 5);
        assertEquals("东海大道12号", text(list, 0, R.id.title));

        row(list, 0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScenicSpotDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("东海大道12号", ((ScenicSpotInfo) details.getSerializableExtra("infoRep")).getAddress());
        // Setting up the details screen with that intent checks that it opens the passed mark
        // without throwing.
        Robolectric.buildActivity(ScenicSpotDetails.class, details).setup();
    }

    @Test
    public void theUploadButtonOpensTheUploadScreenWhoseAddCellTakesAPhoto() throws Exception {
        UploadInformationList list = Robolectric.buildActivity(UploadInformationList.class).setup().get();
        HeaderView header = list.findViewById(R.id.headerView);
        header.findViewById(com.qk.common.R.id.right_txt).performClick();
        // The list may also start plain activities; nextForResult skips them and returns the one
        // started with a request code.
        ShadowActivity.IntentForResult upload = nextForResult(list);
        assertEquals(UploadInformation.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(10, upload.requestCode);

        UploadInformation screen = Robolectric.buildActivity(UploadInformation.class, upload.intent).setup().get();
        RecyclerView photos = screen.findViewById(R.id.recyclerView1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the first grid starts with one picture, then the add cell
        assertEquals(2, photos.getAdapter().getItemCount());
        // Position 1 is the add cell, after the one starting picture; its inner layout view takes
        // the click.
        row(photos, 1).findViewById(R.id.layout).performClick();
        ShadowActivity.IntentForResult camera = nextForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /** The next screen started for a result (plain starts, request code -1, are passed over). */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Pulls queued starts one at a time; those with a negative request code are consumed and
        // dropped, and null comes back if none has a request code of zero or more.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (i.requestCode >= 0) return i;
        }
        return null;
    }

    /**
     * Exact measuring and layout make the RecyclerView bind rows without a window; a position
     * outside the 480 by 4000 area has no view holder and would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of view id inside the row at position, e.g. R.id.title of row 0 for the
     * newest mark's address.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
