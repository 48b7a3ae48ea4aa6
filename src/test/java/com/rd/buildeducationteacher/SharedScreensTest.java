/*
 * Exercises screens shared across the app: picture preview, file opening and reading, the media
 * and file pickers, the custom camera, upload, order detail and the share sheet, against AppTest's
 * server. Each test that needs device media registers MediaStoreProvider under authority "media",
 * so the pickers read two pictures and a video from it. loggedIn logs a seeded account in and
 * grants storage and camera permissions. put stores bytes on the server by PUT and returns their
 * URL for the screens to download, get reads a URL back, and clickRow lays out a RecyclerView so a
 * holder exists before tapping a view inside it.
 */
package com.rd.buildeducationteacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.filepicker.FilePicker;
import com.rd.buildeducationteacher.filepicker.model.EssFile;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.CustomCameraActivity;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.util.FileOpenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared picture, video, file, media, camera, order and share screens. */
public class SharedScreensTest extends AppTest {

    /** The device's media store: two pictures and a video; it takes the paths the app adds. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the caller's projection, so every query gets the
            // columns it asked for; a null projection throws here.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI containing "video" answers with the one clip; every other URI answers with
            // the two pictures, and selection, arguments and sort order are ignored.
            boolean video = uri.toString().contains("video");
            for (String name : video ? new String[]{"clip.mp4"} : new String[]{"a.jpg", "b.jpg"}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // Each DATA path is the file name under /sdcard/DCIM, which is what the
                        // picker later returns as an image URL.
                        case MediaStore.MediaColumns.DATA: row[i] = "/sdcard/DCIM/" + name; break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = name; break;
                        case MediaStore.MediaColumns.SIZE: row[i] = "2048"; break;
                        case MediaStore.MediaColumns.DATE_ADDED: row[i] = "1700000000"; break;
                        // Every column not named above gets 15000L, for pictures as well as the
                        // clip.
                        default: row[i] = 15000L; break;   // a video's duration, 15 s
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Like the methods after it, this one does nothing: no type, no inserted URI and zero
            // rows deleted or updated.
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

    /** Logs the seeded account in and gives the main screen. */
    private Activity loggedIn(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, phone, "123456");
        // The login screen's next start is the main screen, which the tests use as the context for
        // starting shared screens.
        Activity main = follow();
        // Storage and camera permissions are granted after login, before any picker, reader or
        // camera screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return main;
    }

    private String put(String key, byte[] bytes) throws Exception {
        // The key becomes the path under files/, so put("pic/a.png", ...) stores at
        // files/pic/a.png and returns that URL.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "files/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        // Reading the response code makes the connection send the body and finish the request
        // before the URL is handed out; the status itself is not checked.
        c.getResponseCode();
        return server.url() + "files/" + key;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void clickRow(RecyclerView list, int position, int id) {
        // An exact 1080 by 1920 measure and layout makes the list bind holders; only positions
        // that fit in that height can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void picturesOpenFullScreenAndFilesOpenEachInItsScreen() throws Exception {
        Activity main = loggedIn("13800000002");   // the operate screens open files, with the operate token
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Two one-byte pictures are stored, and the preview starts at index 0.
        List<String> pictures = Arrays.asList(put("pic/a.png", new byte[]{1}), put("pic/b.png", new byte[]{2}));
        PicturePreviewActivity.actionStart(main, pictures, 0);
        Activity preview = follow();
        TextView counter = preview.findViewById(R.id.tv_indicator);
        // The indicator shows current position over total, so index 0 of two pictures reads 1/2.
        assertEquals("1/2", counter.getText().toString());
        // The preview downloads each picture from the server only once its page is shown, checked
        // through AppTest's sent.
        waitUntil(() -> sent("files/pic/a.png"));
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());
        waitUntil(() -> sent("files/pic/b.png"));

        // openFile picks the screen by file name: the .png opens the picture preview, the .mp4 the
        // video player and the .pdf the file reader.
        FileOpenUtils.openFile(main, pictures.get(0), "a.png");
        assertTrue(opened(PicturePreviewActivity.class));
        // Taking the preview's start off the queue lets the next opened() check see the video
        // player.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileOpenUtils.openFile(main, put("video/clip.mp4", new byte[]{0, 0, 0, 24}), "clip.mp4");
        assertTrue(opened(VideoPlayActivity.class));
        follow();
        String document = put("doc/plan.pdf", "%PDF-1.4 plan".getBytes());
        FileOpenUtils.openFile(main, document, "plan.pdf");
        assertTrue(opened(FileReaderActivity.class));
        Activity reader = follow();
        // The reader saves the download under AppDroid.fileSdCardPath by its file name and hides
        // its status view when done; both must hold before the test ends.
        waitUntil(() -> new File(com.android.baseline.AppDroid.fileSdCardPath, "plan.pdf").exists()
                && reader.findViewById(R.id.tv_status).getVisibility() == View.GONE);
    }

    @Test
    public void aFileOpenedByItsUrlAloneIsDownloadedAndShown() throws Exception {
        Activity main = loggedIn("13800000001");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Given only a URL, the reader must still save the file, and the wait expects the name
        // from the URL's last segment, rules.pdf.
        FileReaderActivity.startFileReader(main, put("doc/rules.pdf", "%PDF-1.4 rules".getBytes()));
        Activity reader = follow();
        waitUntil(() -> new File(com.android.baseline.AppDroid.fileSdCardPath, "rules.pdf").exists()
                && reader.findViewById(R.id.tv_status).getVisibility() == View.GONE);
    }

    @Test
    public void pickersAndCameraReturnWhatWasPicked() throws Exception {
        Activity main = loggedIn("13800000001");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Passing both type extras lets the picker show pictures and videos in one grid.
        Intent pick = new Intent(main, PhotoAndVideoActivity.class)
                .putExtra("photo", Constants.Type.PHOTO).putExtra("video", Constants.Type.VIDEO);
        PhotoAndVideoActivity picker = launch(PhotoAndVideoActivity.class, pick);
        RecyclerView grid = picker.findViewById(R.id.mRecyclerView);
        // The provider's two pictures and one clip give three grid items.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        clickRow(grid, 0, R.id.iv_default);
        // After a picture is selected, selecting the video at position 2 is refused with a toast
        // and leaves the selection unchanged.
        clickRow(grid, 2, R.id.iv_default);
        assertEquals("不能同时选择图片和视频", ShadowToast.getTextOfLatestToast());
        clickRow(grid, 1, R.id.iv_default);
        click(picker, R.id.ok);
        List<MediaBase> picked = (List<MediaBase>) shadowOf(picker).getResultIntent().getSerializableExtra("selectPhoto");
        // Confirming returns the selected items in the order tapped, each with the DATA path the
        // provider gave.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), Arrays.asList(picked.get(0).getImageUrl(), picked.get(1).getImageUrl()));

        // The PDF is written under external storage's Documents folder before the picker starts,
        // so the picker's file list includes it.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/plan.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        // Picks by MIME type, at most one file, PDF only, with request code 39321.
        FilePicker.from(main).chooseForMimeType().setMaxCount(1).setFileTypes("pdf").requestCode(39321).start();
        Activity files = follow();
        ListView list = files.findViewById(R.id.lv_files);
        list.performItemClick(list, 0, 0);
        // The title's right button confirms the selection and sets the result read below.
        click(files, R.id.title_right_btn);
        ArrayList<EssFile> chosen = shadowOf(files).getResultIntent().getParcelableArrayListExtra(FilePicker.EXTRA_RESULT_SELECTION);
        assertEquals(pdf.getAbsolutePath(), chosen.get(0).getFile().getAbsolutePath());

        // With stateType 1 the capture button returns a MediaBase whose image path must be a file
        // that exists.
        Activity camera = launch(CustomCameraActivity.class, new Intent().putExtra("stateType", 1));
        click(camera, R.id.btn_capture);
        MediaBase photo = (MediaBase) shadowOf(camera).getResultIntent().getSerializableExtra("MediaBase");
        assertTrue(new File(photo.getImageUrl()).exists());
    }

    @Test
    public void aPickedFileUploadsAndItsUrlServesTheSameBytes() throws Exception {
        Activity main = loggedIn("13800000001");
        File file = new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf");
        file.getParentFile().mkdirs();
        byte[] bytes = "%PDF-1.4 report".getBytes();
        Files.write(file.toPath(), bytes);
        FilePicker.from(main).setFileTypes("pdf").requestCode(1).start();
        Activity files = follow();
        ((ListView) files.findViewById(R.id.lv_files)).performItemClick(null, 0, 0);
        click(files, R.id.title_right_btn);
        EssFile picked = (EssFile) shadowOf(files).getResultIntent().getParcelableArrayListExtra(FilePicker.EXTRA_RESULT_SELECTION).get(0);
        // A one-element array lets the anonymous callback store a value the wait lambda can read;
        // a failure writes a "failed: " text so the wait ends and the assertion message shows the
        // reason.
        String[] url = new String[1];
        AliYunOssUploadOrDownFileHelper helper = AliYunOssUploadOrDownFileHelper.getInstance(main);
        helper.setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String u) {
                url[0] = u;
            }

            @Override
            public void onUploadFileFailed(String message) {
                url[0] = "failed: " + message;
            }
        });
        // The object key comes from MyDroid.processImgObjectKey applied to the file path, uploaded
        // into the "classCircle/classCircle" folder.
        helper.uploadFile(MyDroid.processImgObjectKey(picked.getFile().getPath()), picked.getFile().getPath(), "classCircle/classCircle");
        waitUntil(() -> url[0] != null);
        assertTrue(url[0], url[0].startsWith(server.url() + "files/"));
        // The returned URL must point into the server's files and serve back exactly the bytes
        // written to the file.
        assertArrayEquals(bytes, get(url[0]));
    }

    @Test
    public void orderDetailShowsTheSeededOrderAndAnUnknownOneTheError() {
        loggedIn("13800000001");
        // The seeded order o1001's status and first goods line come from the server, so the test
        // waits until the status has text.
        Activity detail = launch(MyOrderDetailActivity.class, new Intent().putExtra("orderId", "o1001"));
        TextView status = detail.findViewById(R.id.tv_order_status);
        waitUntil(() -> status.getText().length() > 0);
        assertEquals("待发货", status.getText().toString());
        assertEquals("儿童绘本套装  ¥64.00 x2", ((TextView) ((android.view.ViewGroup) detail.findViewById(R.id.ll_goods)).getChildAt(0)).getText().toString());
        // Clearing earlier toasts means the wait below can match only the toast for the unknown
        // order o9999.
        ShadowToast.reset();
        launch(MyOrderDetailActivity.class, new Intent().putExtra("orderId", "o9999"));
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareSheetListsItsChannelsAndSharingReportsNoService() {
        loggedIn("13800000001");
        Advertisement ad = new Advertisement();
        ad.setTitle("春季招生");
        ad.setLinkUrl(server.url() + "ad/1");
        // The advertisement travels to the detail screen as the "Advertisement" extra, with its
        // link pointing at the test server.
        Activity page = launch(AdvertisementDetailActivity.class, new Intent().putExtra("Advertisement", ad));
        click(page, R.id.title_right_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        RecyclerView channels = dialog.findViewById(R.id.school_head_2);
        // The share sheet lists seven channels in its RecyclerView.
        assertEquals(7, channels.getAdapter().getItemCount());
        ShadowToast.reset();
        clickRow(channels, 1, R.id.item_school_head);
        // Tapping the second channel ends in a toast starting with the share-failed text, since no
        // sharing service answers here.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }
}
