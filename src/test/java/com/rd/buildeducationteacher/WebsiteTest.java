/*
 * Exercises the official website, campus news, health class, article detail and drafts editor
 * screens, locating content by its visible text rather than by list position. open signs in and
 * clears queued start intents before launching a screen; find searches only visible views
 * depth-first for an exact text, row climbs from such a view to its RecyclerView row, tab selects
 * a pager page and returns that tab's fragment view, and tapBar taps the bar action whose label
 * starts with a prefix. The drafts tests drive the editor's JavaScript bridge object directly,
 * post PhotoEven and VideoEven events on the default EventBus, and read back the JavaScript the
 * editor evaluated in its WebView.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.album.PhotoAndVideoActivity;
import com.rd.buildeducationteacher.api.even.PhotoEven;
import com.rd.buildeducationteacher.api.even.VideoEven;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.model.MediaBase;
import com.rd.buildeducationteacher.ui.classmoments.activity.TransparentActivity;
import com.rd.buildeducationteacher.ui.growthrecord.dialog.ShareDialog;
import com.rd.buildeducationteacher.ui.main.activity.PalmOfficialWebsiteActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.website.CampusDynamicsActivity;
import com.rd.buildeducationteacher.ui.website.DynamicDraftsActivity;
import com.rd.buildeducationteacher.ui.website.DynamicDraftsDetailActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteDetailActivity;
import com.rd.buildeducationteacher.ui.website.fragment.OfficialWebsiteFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Official website, campus news, health class, an article's detail, and drafts. */
public class WebsiteTest extends AppTest {

    /** Logs in the seeded teacher and opens screen with the extras the home menu passes. */
    private Activity open(Class<? extends Activity> screen, Intent extras) {
        // The login runs for every screen opened this way, so a test calling open twice signs in
        // twice.
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        // Clearing the queue drops the screen the login started, so later checks of started
        // activities begin from an empty queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launch(screen, extras);
    }

    /** The shown TextView whose text is text, or null. */
    private static TextView find(View view, String text) {
        // A null view, as tab can return, and a hidden or gone view both end the search for that
        // whole subtree, so text inside an invisible container counts as absent.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, so a label such as 已赞 1 does not match 赞.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Children are searched in index order and the first hit returns, so when two views share
        // a text the earlier one in tree order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Climbs parents until the next one is a RecyclerView and returns that child, the row's item
     * view; a view not inside any RecyclerView climbs past the view tree and fails with an
     * exception instead of returning.
     */
    private static View row(View inRow) {
        while (!(inRow.getParent() instanceof RecyclerView)) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    /** The list page of tab i. */
    private static View tab(Activity screen, int i) {
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vPager)).setCurrentItem(i);
        // Takes the i-th OfficialWebsiteFragment in fragment-manager order after moving the pager,
        // so one such fragment per tab in tab order is assumed; with fewer fragments, or no view
        // yet, it returns null, which find treats as not found.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OfficialWebsiteFragment).skip(i).findFirst().map(Fragment::getView).orElse(null);
    }

    /** Taps the action of an article's praise/collect bar that shows label (赞 n, 收藏, 转发 ...). */
    private static void tapBar(View row, String label) {
        // Every child of the bar is cast to TextView; the first whose text starts with the label
        // is clicked, so 赞 matches a label carrying a count after it, while 已赞 does not.
        ViewGroup bar = row.findViewById(R.id.rcv_praise_collect);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().startsWith(label)) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the label's name when no child starts with it.
        throw new AssertionError("no " + label);
    }

    /**
     * Joins the tab titles with single spaces and trims the trailing one, so two tabs A and B give
     * "A B".
     */
    private static String tabTitles(Activity screen) {
        SlidingTabLayout tabs = screen.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTitleView(i).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    /**
     * Type 0 opens the website with two sections; the first tab's leading article shows its top
     * mark and another article's view count label is checked, then the second tab must hold its
     * own articles and not the first tab's.
     */
    @Test
    public void theWebsiteShowsItsSectionsAndEachSectionsArticles() {
        Activity website = open(OfficialWebsiteActivity.class, new Intent().putExtra("type", 0));
        waitUntil(() -> tabTitles(website).equals("园所介绍 招生信息"));
        // Articles load after the tab titles, so they are awaited separately.
        waitUntil(() -> find(tab(website, 0), "园所简介") != null);
        View first = row(find(tab(website, 0), "园所简介"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_top).getVisibility());
        assertEquals("浏览999+次", ((TextView) row(find(tab(website, 0), "师资力量")).findViewById(R.id.tv_count)).getText().toString());
        waitUntil(() -> find(tab(website, 1), "2024年秋季招生简章") != null);
        // Only tab 1's fragment view is searched here, so a first-tab article counts as absent.
        assertNull(find(tab(website, 1), "园所简介"));
    }

    /**
     * Likes and collects one news item, shares another to the class circle, then expires the
     * tokens so the next like brings up the login dialog that leads to the login screen.
     */
    @Test
    public void campusNewsLikesCollectsAndSharesAndAnExpiredLoginIsSentToLogIn() {
        Activity news = open(CampusDynamicsActivity.class, new Intent());
        View list = news.findViewById(R.id.rv_campus_dynamics);
        waitUntil(() -> find(list, "中秋游园会") != null);
        assertNotNull(find(list, "开学典礼"));
        // A draft title must not appear in the published news list.
        assertNull(find(list, "秋游计划（草稿）"));
        tapBar(row(find(list, "中秋游园会")), "赞");
        // The row is found again after each tap because the list can rebind its rows when the
        // server answers, leaving earlier view references stale.
        waitUntil(() -> find(row(find(list, "中秋游园会")), "已赞 1") != null);
        tapBar(row(find(list, "中秋游园会")), "收藏");
        waitUntil(() -> find(row(find(list, "中秋游园会")), "已收藏") != null);
        // Each recorded request is an array whose first element is compared with the endpoint path
        // and whose second is searched for the article id.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("comment/front/common/addCollection") && r[1].contains("n202")));

        tapBar(row(find(list, "开学典礼")), "转发");
        // The share dialog's channel list never got a size inside the dialog, so it is measured
        // exactly at 1080 by 1920 and laid out to create holders; position 3 is taken as the class
        // circle.
        RecyclerView channels = ((ShareDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.school_head_2);
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 1080, 1920);
        channels.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_school_head).performClick();   // the class circle
        assertTrue(opened(TransparentActivity.class));
        // The HomeListInfo extra handed to TransparentActivity must carry the shared article's
        // title.
        assertEquals("开学典礼", ((com.rd.buildeducationteacher.model.HomeListInfo)
                peekStarted().getSerializableExtra("mHomeListInfo")).getNewsTitle());

        // Clears the share's start so the later opened check can only be satisfied by the login
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The tokens are expired on the server so the next like meets an expired login.
        server.expireTokens();
        tapBar(row(find(list, "开学典礼")), "赞");
        // The like's failure arrives asynchronously, so the test waits for a dialog that contains
        // the dialog_login view before tapping it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login).performClick();
        assertTrue(opened(LoginActivity.class));
    }

    /**
     * Type 22 opens the health class with its two columns; its right title button leads to the
     * drafts list holding the health draft, and PalmOfficialWebsiteActivity with the same type
     * must show the same columns.
     */
    @Test
    public void theHealthClassShowsItsColumnsAndCoursesAndOffersItsDrafts() {
        Activity health = open(OfficialWebsiteActivity.class, new Intent().putExtra("type", 22));
        waitUntil(() -> tabTitles(health).equals("营养膳食 疾病预防"));
        waitUntil(() -> find(tab(health, 0), "幼儿早餐怎么吃") != null);
        click(health, R.id.title_right_btn);
        assertTrue(opened(DynamicDraftsActivity.class));
        Activity drafts = follow();
        // This draft belongs to the health class, unlike the news draft, which the drafts test
        // keeps out of the news drafts list.
        waitUntil(() -> find(drafts.findViewById(R.id.rv_dynamics_drafts), "午睡前的加餐（草稿）") != null);

        Activity palm = launch(PalmOfficialWebsiteActivity.class, new Intent().putExtra("type", 22));
        waitUntil(() -> tabTitles(palm).equals("营养膳食 疾病预防"));
    }

    /**
     * Opens a news article's detail, fetches its page HTML from the loaded URL, likes and collects
     * it there, then relaunches the news list to see both states read back from the server.
     */
    @Test
    public void anArticlesDetailKeepsItsLikeAndCollectOnTheServer() throws Exception {
        Activity news = open(CampusDynamicsActivity.class, new Intent());
        waitUntil(() -> find(news.findViewById(R.id.rv_campus_dynamics), "开学典礼") != null);
        row(find(news.findViewById(R.id.rv_campus_dynamics), "开学典礼")).performClick();
        assertTrue(opened(OfficialWebsiteDetailActivity.class));
        Activity detail = follow();
        String page = shadowOf((WebView) detail.findViewById(R.id.xWebView)).getLastLoadedUrl();
        // The URL must begin with the article path, news id, type and user id; startsWith leaves
        // room for further parameters after them.
        assertTrue(page, page.startsWith(server.url() + "html/article/n201.html?newsID=n201&newsType=1&userID=t1001"));
        // The served page is read through a plain URL stream and decoded as UTF-8 so the Chinese
        // sentence compares correctly.
        String html = new String(new java.net.URL(page).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("新学期开学典礼在操场举行。"));

        View bar = detail.findViewById(R.id.rcv_praise_collect);
        // tapBar looks the bar up by id under the view it is given, so the bar's parent is passed.
        tapBar((View) bar.getParent(), "赞");
        waitUntil(() -> find(bar, "已赞 1") != null);
        tapBar((View) bar.getParent(), "收藏");
        waitUntil(() -> find(bar, "已收藏") != null);

        // A new list screen can show the liked and collected states only if the server stored
        // them.
        Activity again = launch(CampusDynamicsActivity.class, new Intent());
        waitUntil(() -> find(again.findViewById(R.id.rv_campus_dynamics), "开学典礼") != null);
        View row = row(find(again.findViewById(R.id.rv_campus_dynamics), "开学典礼"));
        assertNotNull(find(row, "已赞 1"));
        assertNotNull(find(row, "已收藏"));
    }

    /**
     * Opens a news draft in the editor, answers the page's picture request with two pictures,
     * checks the upload call sent back to the page and the stored file, then saves and publishes.
     */
    @Test
    public void aDraftOpensInTheEditorTakesPicturesAndIsPublished() throws Exception {
        Activity news = open(CampusDynamicsActivity.class, new Intent());
        click(news, R.id.title_right_btn);
        assertTrue(opened(DynamicDraftsActivity.class));
        Activity drafts = follow();
        View list = drafts.findViewById(R.id.rv_dynamics_drafts);
        waitUntil(() -> find(list, "秋游计划（草稿）") != null);
        // The health class draft must not show in the news drafts list.
        assertNull(find(list, "午睡前的加餐（草稿）"));
        row(find(list, "秋游计划（草稿）")).performClick();
        assertTrue(opened(DynamicDraftsDetailActivity.class));
        Activity editor = follow();
        WebView web = editor.findViewById(R.id.xWebView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "html/article/edit.html?newsID=n203&"));
        // The URL must end with isDraft=1, so the editor was opened on a draft.
        assertTrue(page, page.endsWith("&isDraft=1"));

        // the page asks for pictures through its bridge
        DynamicDraftsDetailActivity.JavaScriptInterface js =
                (DynamicDraftsDetailActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // Calls the bridge method the way the page would, with the picture limit passed as the
        // string 9.
        js.callAlbumCamera("9");
        // The album choice sits in a popup shown through the main looper, so the looper is idled
        // before its album entry is tapped.
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        assertTrue(opened(PhotoAndVideoActivity.class));

        // Three bytes are enough for a picture file here; the same length is checked after
        // download.
        File picture = File.createTempFile("autumn", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MediaBase media = new MediaBase();
        media.setImageUrl(picture.getPath());
        // The event carries the chosen pictures back to the editor; the same MediaBase twice
        // yields two url entries, which the split below relies on by reading index 1.
        EventBus.getDefault().post(new PhotoEven(Arrays.asList(media, media)));
        waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:uploadfiles("));
        assertFalse(ShadowToast.showedToast("上传图片失败"));
        String upload = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated call has the form uploadfiles('keys','urls') with comma-separated lists;
        // the slice between the ',' separator and the final ') is the url list, and element 1 is
        // the second picture's url.
        String url = upload.substring(upload.indexOf("','") + 3, upload.lastIndexOf("')")).split(",")[1];
        assertTrue(upload, url.startsWith(server.url() + "files/"));
        // Downloading that url must give back exactly the 3 bytes written.
        assertEquals(3, new java.net.URL(url).openStream().readAllBytes().length);

        click(editor, R.id.title_right_btn);
        // The save button evaluates the page's save function; the publish result comes back
        // through the bridge's SubmitDataSuccess call below.
        assertEquals("javascript:saveSchoolArticleFun()", shadowOf(web).getLastEvaluatedJavascript());
        js.SubmitDataSuccess("2");   // the page's answer once published
        ShadowLooper.idleMainLooper();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    /** Opens the draft 秋游计划 in the editor. */
    private Activity draftEditor() {
        // Repeats the previous test's steps up to the editor without its checks; follow takes the
        // drafts screen and then the editor.
        Activity news = open(CampusDynamicsActivity.class, new Intent());
        click(news, R.id.title_right_btn);
        View list = follow().findViewById(R.id.rv_dynamics_drafts);
        waitUntil(() -> find(list, "秋游计划（草稿）") != null);
        row(find(list, "秋游计划（草稿）")).performClick();
        return follow();
    }

    /**
     * Idles so the bridge's popup appears, clears earlier starts so the next peek sees the picker
     * this tap starts, then taps the album entry of the latest popup.
     */
    private static void tapAlbum() {
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
    }

    /**
     * The video and picture buttons must start the picker with different extras, and the picture
     * call must pass the page's limit as maxCount.
     */
    @Test
    public void theEditorsPictureButtonOpensThePhotoPickerWithThePagesLimit() {
        WebView web = draftEditor().findViewById(R.id.xWebView);
        DynamicDraftsDetailActivity.JavaScriptInterface js =
                (DynamicDraftsDetailActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        js.callAlbumCameraAndVideo("2");   // the page's video button
        tapAlbum();
        // The media type arrives as a serializable extra under a key that differs between video
        // and photo.
        assertEquals(Constants.Type.VIDEO, peekStarted().getSerializableExtra("video"));
        js.callAlbumCamera("3");           // then its picture button, at most 3
        tapAlbum();
        assertEquals(Constants.Type.PHOTO, peekStarted().getSerializableExtra("photo"));
        // The page's string 3 must arrive as the int 3; the default 0 would mean the extra is
        // missing.
        assertEquals(3, peekStarted().getIntExtra("maxCount", 0));
    }

    private static MediaBase media(File file) {
        MediaBase media = new MediaBase();
        media.setImageUrl(file.getPath());
        return media;
    }

    /**
     * Uploads a 16 MiB picture and a one-byte one so the second finishes first, and checks keys
     * and urls still pair by index; then a pathless video and a missing file must each leave the
     * loading dialog hidden.
     */
    @Test
    public void theEditorPairsEachKeyWithItsUrlAndHidesTheLoadingWhenAnUploadEndsOrNoneStarts() throws Exception {
        WebView web = draftEditor().findViewById(R.id.xWebView);
        // a large picture then a small one: the small one's upload finishes first
        File large = File.createTempFile("large", ".jpg");
        // 16 << 20 is 16 × 1,048,576, so 16,777,216 zero bytes.
        Files.write(large.toPath(), new byte[16 << 20]);
        File small = File.createTempFile("small", ".png");
        Files.write(small.toPath(), new byte[]{1});
        EventBus.getDefault().post(new PhotoEven(Arrays.asList(media(large), media(small))));
        waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:uploadfiles("));
        String upload = shadowOf(web).getLastEvaluatedJavascript();
        // keys is the first quoted list and urls the second, as in
        // uploadfiles('a.jpg,b.png','u/a.jpg,u/b.png'); each url must end with the key at its
        // index and the .jpg key must come first, so the order follows the selection rather than
        // which upload finished first.
        String[] keys = upload.substring(upload.indexOf("('") + 2, upload.indexOf("','")).split(",");
        String[] urls = upload.substring(upload.indexOf("','") + 3, upload.lastIndexOf("')")).split(",");
        assertTrue(upload, keys[0].endsWith(".jpg") && urls[0].endsWith(keys[0]) && urls[1].endsWith(keys[1]));

        // A video event whose MediaBase has no path must not leave a loading dialog showing.
        EventBus.getDefault().post(new VideoEven(new MediaBase()));   // a video with no path
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Appending .gone to an existing path names a file that does not exist; the test waits for
        // the failure toast and then checks the loading dialog is hidden.
        EventBus.getDefault().post(new PhotoEven(Collections.singletonList(media(new File(small.getPath() + ".gone")))));
        waitUntil(() -> ShadowToast.showedToast("上传失败：文件不存在"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
