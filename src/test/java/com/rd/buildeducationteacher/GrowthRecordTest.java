/*
 * Drives the growth-record screens against the test server, with each test logged in by its setup.
 * It covers the class grid and child picking; a child's home timeline with likes, comments and
 * menu entries; type reports; IB records for several children; height and weight; the album; the
 * face photo; and dossier covers. Photo picking reads from Photos, a content provider registered
 * under the media authority that serves one temporary file, and pickPhoto walks the album sheet
 * and the picker to choose it. The static helpers rows, tapRow, record and pickPhoto are also used
 * by ClassMomentsTest. Most tests open a child's home first, which leaves that child current in
 * MyDroid for the screens launched after it.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.rd.buildeducationteacher.album.VideoPhotoMergeActivity;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.ui.classmomentnew.SelectThemeActivity;
import com.rd.buildeducationteacher.ui.growthrecord.activity.AddHeightDataActivity;
import com.rd.buildeducationteacher.ui.growthrecord.activity.FileStoreActivity;
import com.rd.buildeducationteacher.ui.growthrecord.activity.HeightAndWeightActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.FaceInfoActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrouthRecordReportActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthAlbumActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthAlbumAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthHonorActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthIBAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordChildActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordDetailActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordHomeActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.HeightWeightAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.MessageRecordActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthRecordHomeAdapter;
import com.rd.buildeducationteacher.ui.growthrecordnew.ObservationRecordActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.ObservationRecordTemplateActivity;
import com.rd.buildeducationteacher.ui.main.activity.PureWebViewActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.website.DynamicDraftsDetailActivity;
import com.rd.buildeducationteacher.util.MediaBaseByUriUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Growth records: children, a child's home, album, reports, face photo, IB records, dossiers, height and weight. */
public class GrowthRecordTest extends AppTest {

    @Before
    public void logIn() {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The device's media: one photo, a real file. */
    public static class Photos extends ContentProvider {
        /**
         * Absolute path served as the DATA column. It is static, so it is set before the provider
         * is registered and serves every query until the next pick replaces it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so any column the app asks for gets a
            // value.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Queries whose URI mentions video get an empty cursor, leaving exactly one photo and
            // no videos.
            if (!uri.toString().contains("video")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // DATA gets the temp file path, DISPLAY_NAME gets a.jpg and _ID gets 7. Every
                    // other column, dates included, gets 1700000000, which the album test reads as
                    // seconds and multiplies by 1000.
                    row[i] = MediaStore.MediaColumns.DATA.equals(projection[i]) ? path : MediaStore.MediaColumns.DISPLAY_NAME.equals(projection[i]) ? "a.jpg"
                            : MediaStore.MediaColumns._ID.equals(projection[i]) ? "7" : "1700000000";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the device's photo in the sheet the screen just showed (album, then the picker). */
    static Activity pickPhoto(AppTest test) throws Exception {
        File photo = File.createTempFile("growth", ".jpg");
        // A real file is written so code that opens the DATA path finds it; three bytes are
        // enough.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Photos.path = photo.getAbsolutePath();
        // media is the MediaStore authority, so queries on MediaStore URIs reach Photos.
        Robolectric.setupContentProvider(Photos.class, "media");
        // The latest popup must be the photo-source sheet that the caller's last tap opened; its
        // album entry starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        Activity picker = test.follow();
        RecyclerView grid = picker.findViewById(R.id.mRecyclerView);
        // Waits until the picker's grid shows the one photo Photos serves.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        // Laid out at 1080 by 1920 so the first cell has a view holder to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Tapping the cell's check icon selects it, and ok confirms. The picker is returned so
        // callers can pass its result intent on themselves.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_default).performClick();
        click(picker, R.id.ok);
        return picker;
    }

    /** Lays the list out and taps its row at position. */
    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // 5000 pixels tall so rows well down the list are bound; rows outside the laid-out area
        // would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static int rows(Activity activity, int listId) {
        // Counts the adapter's items, not laid-out views, so it needs no layout first.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The class grid, as the home menu (code 4) opens it, waiting for the children. */
    private GrowthRecordChildActivity children(Intent intent) {
        // An empty intent gives the plain class grid; extras turn it into a picker.
        GrowthRecordChildActivity grid = launch(GrowthRecordChildActivity.class, intent);
        waitUntil(() -> rows(grid, R.id.rv_class_child) > 0);
        return grid;
    }

    /** A child's growth home, opened from the class grid by tapping the first child. */
    private GrowthRecordHomeActivity home() {
        // Tapping the first child makes it current in MyDroid, which later screens in a test read.
        tapRow(children(new Intent()), R.id.rv_class_child, 0);
        GrowthRecordHomeActivity home = (GrowthRecordHomeActivity) follow();
        waitUntil(() -> rows(home, R.id.rv_growth_record) > 0);
        return home;
    }

    @Test
    public void classChildrenSwitchingClassAndPickingSeveral() {
        GrowthRecordChildActivity grid = children(new Intent());
        // The grid starts on the first class, with three children.
        assertEquals("大一班", ((TextView) grid.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals(3, rows(grid, R.id.rv_class_child));
        click(grid, R.id.rl_class);
        SelectSimpleDialog classes = (SelectSimpleDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = classes.findViewById(R.id.pickerView);
        // NumberPicker has no public method to step its value, so the private changeValueByOne is
        // called to move the wheel to the next class.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "changeValueByOne", ClassParameter.from(boolean.class, true));
        classes.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> rows(grid, R.id.rv_class_child) == 1);
        // Finishing the selection changes both the grid, now one child, and the class stored in
        // MyDroid.
        assertEquals("中一班", MyDroid.getsInstance().getCurrentClassInfo().getClassName());

        // newsType 21 with a pre-chosen id list opens the grid as a multi-picker. The current
        // class now has one child, ch04, and it is pre-chosen, so every child is selected and the
        // control offers to deselect all.
        Intent pick = new Intent().putExtra("newsType", "21").putStringArrayListExtra("childIdList", new ArrayList<>(Arrays.asList("ch04")));
        GrowthRecordChildActivity picker = children(pick);
        assertEquals("取消全选", ((TextView) picker.findViewById(R.id.tv_select_all)).getText().toString());
        // After deselecting all, confirming is refused with the choose-a-student toast; tapping
        // the one child and confirming puts it in the result.
        click(picker, R.id.tv_select_all);
        click(picker, R.id.title_right_edit_btn);
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        tapRow(picker, R.id.rv_class_child, 0);
        click(picker, R.id.title_right_edit_btn);
        // The result carries the chosen children as a serializable list under ChildInfoList.
        List<ChildInfo> chosen = (List<ChildInfo>) shadowOf(picker).getResultIntent().getSerializableExtra("ChildInfoList");
        assertEquals("ch04", chosen.get(0).getChildID());
    }

    @Test
    public void childHomeShowsProfileTimelineLikesCommentsAndOpensEachEntry() {
        GrowthRecordHomeActivity home = home();
        assertEquals("张小明", ((TextView) home.findViewById(R.id.tv_child_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_advertise_middle).getVisibility());
        assertEquals(3, rows(home, R.id.rv_growth_record));

        home.praise(0);
        // The like shows on the record object the adapter holds, whose favour status becomes 1.
        waitUntil(() -> "1".equals((record(home, R.id.rv_growth_record, 0)).getFavourStatus()));
        home.comment(0);
        home.sendCommentOrReply("真棒");
        waitUntil(() -> record(home, R.id.rv_growth_record, 0).getCommentList().size() == 1);
        assertTrue(sent("comment/front/upvote/like"));
        record(home, R.id.rv_growth_record, 1).setCommentList(null);   // a record that came without a comment list
        // Commenting on that record still works: the list is created and holds the new comment as
        // its first entry.
        home.comment(1);
        home.sendCommentOrReply("加油");
        waitUntil(() -> record(home, R.id.rv_growth_record, 1).getCommentList() != null);
        assertEquals("加油", record(home, R.id.rv_growth_record, 1).getCommentList().get(0).getCommentContent());

        tapRow(home, R.id.rv_growth_record, 0);
        Activity detail = follow();
        assertTrue(detail instanceof GrowthRecordDetailActivity);

        click(home, R.id.ll_growth_menu_down);
        // The more-menu rows in order. The null entry at index 3 is skipped, and each other tap
        // must start the listed screen, which follow then takes off the queue.
        Class<?>[] opened = {MessageRecordActivity.class, MessageRecordActivity.class, ObservationRecordActivity.class, null,
                GrowthRecordActivity.class, GrowthHonorActivity.class};
        for (int i = 0; i < opened.length; i++) {
            if (opened[i] != null) {
                tapRow(home, R.id.rv_growth_more_menu, i);
                assertTrue(opened(opened[i]));
                follow();
            }
        }
        // The two arrays pair each add-popup entry id with the screen it must start; the title-bar
        // popup is reopened for every entry.
        Class<?>[] adds = {GrowthRecordAddActivity.class, GrowthIBAddActivity.class, ObservationRecordTemplateActivity.class, HeightWeightAddActivity.class};
        int[] entries = {R.id.ll_growth_message_moment_add, R.id.ll_growth_ib_record_add, R.id.ll_growth_observation_record_add, R.id.ll_growth_record_add};
        for (int i = 0; i < adds.length; i++) {
            click(home, R.id.title_right_btn);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entries[i]).performClick();
            assertTrue(opened(adds[i]));
            follow();
        }
    }

    /** The page the server answers at url. */
    private static String fetched(String url) throws Exception {
        // Reads the page over HTTP as UTF-8, so a test can check what a web screen would show.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The record a list shows at position. */
    static GrouthRecordInfo record(Activity activity, int listId, int position) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // Timeline lists use CommonAdapter or GrowthRecordHomeAdapter, and the record is read from
        // whichever one the list has; any other adapter breaks the cast.
        return adapter instanceof CommonAdapter ? (GrouthRecordInfo) ((CommonAdapter<?>) adapter).getItem(position)
                : ((GrowthRecordHomeAdapter) adapter).getDataSource().get(position);
    }

    @Test
    public void reportsOfATypeOpenTheirPages() throws Exception {
        // A child's home is opened first so a child is current when the report list loads.
        home();
        GrouthRecordReportActivity reports = launch(GrouthRecordReportActivity.class,
                new Intent().putExtra("newsType", "report_type_0001").putExtra("newsTypeName", "期末报告"));
        // Report type report_type_0001 has one report.
        waitUntil(() -> rows(reports, R.id.rv_message_moment) == 1);
        tapRow(reports, R.id.rv_message_moment, 0);
        // The tap starts a web screen titled with the report's name; its loaded URL is then
        // fetched and must contain the same title.
        Intent page = peekStarted();
        assertEquals(DynamicDraftsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2024春季期末报告", page.getStringExtra("mTitle"));
        String url = shadowOf((WebView) follow().findViewById(R.id.xWebView)).getLastLoadedUrl();
        assertTrue(fetched(url).contains("2024春季期末报告"));
    }

    @Test
    public void ibRecordForSeveralChildrenShowsOnEachTimelineAndIsEdited() {
        // The toasts show the order of checks: the theme is asked for first, then students once
        // theme and content are filled.
        GrowthIBAddActivity ib = launch(GrowthIBAddActivity.class, new Intent());
        click(ib, R.id.title_right_edit_btn);
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        type(ib, R.id.et_theme, "种豆子");
        type(ib, R.id.et_content, "每天记录豆芽的高度");
        click(ib, R.id.title_right_edit_btn);
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());

        click(ib, R.id.rl_see_person);
        GrowthRecordChildActivity picker = (GrowthRecordChildActivity) follow();
        waitUntil(() -> rows(picker, R.id.rv_class_child) == 3);
        tapRow(picker, R.id.rv_class_child, 2);
        click(picker, R.id.title_right_edit_btn);
        // The picker's result intent is handed to the IB screen as the answer to its request; the
        // request intent only names the picker.
        shadowOf(ib).receiveResult(new Intent(ib, GrowthRecordChildActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("已选2个学生", ((TextView) ib.findViewById(R.id.tv_see_person)).getText().toString());

        click(ib, R.id.rl_lable_add);
        SelectThemeActivity tags = (SelectThemeActivity) follow();
        // The tag list has four entries; picking positions 0 and 2 gives a comma-joined label,
        // which is also stored on the saved record.
        waitUntil(() -> rows(tags, R.id.rv_theme) == 4);
        tapRow(tags, R.id.rv_theme, 0);
        tapRow(tags, R.id.rv_theme, 2);
        click(tags, R.id.title_right_edit_btn);
        shadowOf(ib).receiveResult(new Intent(ib, SelectThemeActivity.class), Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("探究者,交流者", ((TextView) ib.findViewById(R.id.tv_lable)).getText().toString());
        // Opens the camera for media slot 0, and the capture button adds a shot.
        ib.goCameraActivity(0);
        click(follow(), R.id.btn_capture);

        click(ib, R.id.title_right_edit_btn);
        waitUntil(ib::isFinishing);
        // A captured photo is dated today, so the request body must list today's date first in
        // mediaTimeList; LocalDate prints as yyyy-MM-dd.
        assertTrue(server.requests().stream().anyMatch(r -> r[1].contains("\"mediaTimeList\":[\"" + LocalDate.now())));
        // The new record is first on the child's timeline, with the theme as its name and the two
        // tags as its labels.
        GrowthRecordHomeActivity home = home();
        GrouthRecordInfo added = record(home, R.id.rv_growth_record, 0);
        assertEquals("种豆子", added.getGrouthName());
        assertEquals("探究者,交流者", added.getRecordLabels());

        // Opening with GrouthID loads the saved record, which shows once the theme field fills in.
        GrowthIBAddActivity edit = launch(GrowthIBAddActivity.class, new Intent().putExtra("GrouthID", added.getGrouthID()));
        waitUntil(() -> "种豆子".equals(((TextView) edit.findViewById(R.id.et_theme)).getText().toString()));
        type(edit, R.id.et_content, "豆芽长到三厘米");
        click(edit, R.id.title_right_edit_btn);
        waitUntil(edit::isFinishing);
        // searchType 21 with one of the two tags lists the IB records carrying it; the edited
        // content shows that the update was saved.
        MessageRecordActivity ibRecords = launch(MessageRecordActivity.class, new Intent().putExtra("searchType", "21").putExtra("ib", "交流者"));
        waitUntil(() -> rows(ibRecords, R.id.rv_message_moment) == 1);
        assertEquals("豆芽长到三厘米", record(ibRecords, R.id.rv_message_moment, 0).getGrouthDetailContent());
    }

    @Test
    public void heightAndWeightRecordsAndAddingAMeasurement() throws Exception {
        GrowthRecordHomeActivity home = home();
        ChildInfo child = MyDroid.getsInstance().getCurrentChildInfo();
        // The cast selects the Parcelable putExtra overload for the child that the home screen
        // made current.
        HeightAndWeightActivity tabs = launch(HeightAndWeightActivity.class, new Intent().putExtra("childInfo", (Parcelable) child));
        click(tabs, R.id.title_right_btn);
        Activity add = follow();
        assertTrue(add instanceof AddHeightDataActivity);
        type(add, R.id.et_height, "112.5");
        type(add, R.id.et_weight, "19");
        click(add, R.id.title_right_edit_btn);
        waitUntil(add::isFinishing);
        // The add screen's return is given as an empty OK result, after which the tabs list the
        // one new measurement.
        shadowOf(tabs).receiveResult(new Intent(tabs, AddHeightDataActivity.class), Activity.RESULT_OK, new Intent());
        waitUntil(() -> rows(tabs, R.id.rv_record) == 1);
        // A fresh instance must show the new height, 112.5 cm, in its curve summary.
        HeightAndWeightActivity again = launch(HeightAndWeightActivity.class, new Intent().putExtra("childInfo", (Parcelable) child));
        waitUntil(() -> ((TextView) again.findViewById(R.id.tv_curve)).getText().toString().contains("112.5cm"));

        click(home, R.id.ll_growth_menu_down);
        tapRow(home, R.id.rv_growth_more_menu, 6);   // 成长趋势
        waitUntil(() -> opened(PureWebViewActivity.class));
        // The trend page's URL is fetched and must include the recorded height.
        assertTrue(fetched(peekStarted().getStringExtra("loadURL")).contains("112.5"));
    }

    @Test
    public void albumTakesPickedPhotosAndShowsThem() throws Exception {
        home();
        GrowthAlbumActivity album = launch(GrowthAlbumActivity.class, new Intent());
        click(album, R.id.title_right_edit_btn);
        // In the album, the title button shows the photo-source sheet; after the pick, the add
        // screen opens.
        pickPhoto(this);
        Activity add = follow();
        assertTrue(add instanceof GrowthAlbumAddActivity);
        click(add, R.id.title_right_edit_btn);
        waitUntil(add::isFinishing);
        String added = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700000000000L));   // the picker's DATE_ADDED
        // 1700000000 seconds from Photos is 1700000000000 milliseconds. Formatted as yyyy-MM-dd in
        // the local time zone, that date must lead mediaTimeList in some request body.
        assertTrue(server.requests().stream().anyMatch(r -> r[1].contains("\"mediaTimeList\":[\"" + added)));
        // The album count reads one photo once the upload is recorded.
        waitUntil(() -> "共1张".equals(((TextView) album.findViewById(R.id.tv_photo_count)).getText().toString()));
        click(album, R.id.rl_all_photo);
        Activity detail = follow();
        assertEquals(1, rows(detail, R.id.rv_photos));
    }

    @Test
    public void facePhotoIsSeenAndReplaced() throws Exception {
        home();
        FaceInfoActivity face = launch(FaceInfoActivity.class, new Intent());
        // Row 0 of the face grid opens the photo-source sheet.
        tapRow(face, R.id.rv_picture_and_video, 0);
        pickPhoto(this);
        click(face, R.id.upload_img);
        // The face image URL being requested a second time marks the reload after the upload.
        waitUntil(() -> server.requests().stream().filter(r -> r[0].equals("face-recognition/front/io/getFaceInfoImgUrl")).count() == 2);
        String saved = server.requests().stream().filter(r -> r[0].equals("face-recognition/front/io/saveFaceInfo")).findFirst().get()[1];
        // The saved face info must point at a file the test server stored under its files/ path.
        assertTrue(saved.contains(server.url() + "files/"));
    }

    @Test
    public void dossiersAndTheirCover() throws Exception {
        home();
        FileStoreActivity store = launch(FileStoreActivity.class, new Intent());
        // More than one dossier row means the list has loaded.
        waitUntil(() -> rows(store, R.id.rv_file) > 1);
        click(store, R.id.iv_head);
        Activity picker = pickPhoto(this);
        // The cover photo comes back from the merged photo and video picker, whose result is
        // passed to the dossier screen by hand.
        assertTrue(picker instanceof VideoPhotoMergeActivity);
        shadowOf(store).receiveResult(new Intent(store, VideoPhotoMergeActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitUntil(() -> sent("user/front/common/grouthChangeChildCoverImage"));
        GrowthRecordChildActivity grid = children(new Intent());
        // The reloaded class grid shows the first child's dossier cover as a file on the test
        // server.
        assertTrue(((CommonAdapter<ChildInfo>) ((RecyclerView) grid.findViewById(R.id.rv_class_child)).getAdapter()).getItem(0)
                .getDossierImgAddress().startsWith(server.url() + "files/"));
    }

    @Test
    public void aPhotoFromTheSystemPickerKeepsItsOwnMediaId() throws Exception {
        // Only the path is reset, and the file stays empty, since this test reads just the media
        // id.
        Photos.path = File.createTempFile("cover", ".jpg").getAbsolutePath();
        Robolectric.setupContentProvider(Photos.class, "media");
        // 7 is the _ID value Photos serves, which matches the last segment of the URI here.
        assertEquals(7, MediaBaseByUriUtil.getMeiaBaseByUri(RuntimeEnvironment.getApplication(),
                Uri.parse("content://media/external/images/media/7")).getId());
    }
}
