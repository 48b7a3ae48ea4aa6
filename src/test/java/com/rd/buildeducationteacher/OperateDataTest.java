/*
 * Drives the document library screens under Robolectric. A setup step grants storage access,
 * registers a media provider, logs in and clears the queue of started activities. One test walks
 * the directory tabs and the cascading directory picker down to a file entry. The other opens a
 * file list, downloads an attachment to disk and opens it in a reader. Both tests read row views
 * straight from RecyclerView children, so each waits for the expected row count before touching a
 * row.
 */
package com.rd.buildeducationteacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.AppDroid;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataActivity;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document library (home menu 17) for an operate account. */
public class OperateDataTest extends AppTest {

    @Before
    public void logInAsOperate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the media provider class defined in SharedScreensTest under the MediaStore
        // authority, so MediaStore queries made by the screens go to it.
        Robolectric.setupContentProvider(SharedScreensTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        logInAs("13800000002");
        // The login may start screens of its own. Clearing the queue means later checks of started
        // activities see only what the tests start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void directoriesAsTabsAndTheirFilesNarrowedByThePicker() {
        DataActivity data = launch(DataActivity.class, new Intent(RuntimeEnvironment.getApplication(), DataActivity.class));
        SlidingTabLayout tabs = data.findViewById(R.id.tabs);
        // Titles are read only after the count reaches two. Index 1 is the second directory.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("培训资料", tabs.getTitleView(1).getText().toString());
        ViewPager pager = data.findViewById(R.id.vPager);
        // The first tab's page comes through the pager adapter. The directory label and the file
        // list are looked up inside that page, not in the activity.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        TextView current = page.findViewById(R.id.tv_current_directory);
        RecyclerView list = page.findViewById(R.id.rc);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("安全管理 > 消防安全", current.getText().toString());

        current.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker third = picker.findViewById(R.id.pv_date_single);
        third.setValue(1);
        // NumberPicker.setValue does not notify its listener, so the shadow's listener is called
        // by hand with the old value 0 and the new value 1, as a user's scroll would report.
        shadowOf(third).getOnValueChangeListener().onValueChange(third, 0, 1);
        picker.findViewById(R.id.tv_finish).performClick();
        // Finishing the picker applies the new third level. The list narrows from two rows to one
        // and the label's last level changes.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("安全管理 > 食品安全", current.getText().toString());
        assertEquals("食品留样制度", row(list, 0, R.id.tv_name).getText().toString());

        list.getChildAt(0).performClick();
        // The row click starts the file screen with the entry's id in the "id" extra, 503 here.
        assertEquals(503, peekStarted().getIntExtra("id", -1));
        assertTrue(opened(DataFileActivity.class));
    }

    @Test
    public void attachmentDownloadsToTheFileFolderAndOpens() throws Exception {
        Activity files = launch(DataFileActivity.class, new Intent(RuntimeEnvironment.getApplication(), DataFileActivity.class).putExtra("id", 501));
        RecyclerView list = files.findViewById(R.id.rc);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Only the first row offers a download. The second row's download button is GONE.
        assertEquals(View.GONE, row(list, 1, R.id.tv_download).getVisibility());

        // The download button opens a popup, and tv_source in that popup starts the download.
        row(list, 0, R.id.tv_download).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_source).performClick();
        File file = new File(AppDroid.fileSdCardPath, "消防安全管理制度.txt");
        // The toast marks the finished write. The file bytes are compared only after it appears,
        // against the UTF-8 encoding of the expected text.
        waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("消防安全管理制度：每月检查一次灭火器。".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));

        row(list, 0, R.id.tv_check).performClick();
        // Idling the main looper runs the work posted by the click, so the reader's start intent
        // is queued before it is peeked.
        ShadowLooper.idleMainLooper();
        // The file URL is built from the mock server's base URL plus the path of attachment 501.
        assertEquals(server.url() + "files/data/501/fire.txt", peekStarted().getStringExtra("fileUrl"));
        Activity reader = follow();
        // The reader's status view turning GONE is the sign that it has loaded the file.
        waitUntil(() -> reader.findViewById(R.id.tv_status).getVisibility() == View.GONE);
    }

    /**
     * A child index matches the adapter position only while the list is unscrolled, which holds
     * for these short lists.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }
}
