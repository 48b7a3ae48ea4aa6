/*
 * Drives the class-circle screens against the test server, with each test logged in by its setup:
 * the feed with paging, theme tabs, likes, collections and comments; publishing with photos and a
 * visibility range; muting through the permissions screen; a post's detail; forwarding records,
 * posts and articles; and one teacher's posts. Helpers lay lists out at a fixed size before
 * reading rows. They answer child screens by handing the child's result intent back to the caller
 * with receiveResult, and they check outgoing requests by path and body text. Several checks rely
 * on server state left by earlier steps of the same test, such as the liked post reappearing under
 * the recommended tab.
 */
package com.rd.buildeducationteacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rd.buildeducationteacher.model.ChildTeacher;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;
import com.rd.buildeducationteacher.model.HomeListInfo;
import com.rd.buildeducationteacher.ui.center.ClassCircleNewActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentDetailActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentNewActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.PermissionManageActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.PublishMomentActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.TransparentActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rd.buildeducationteacher.GrowthRecordTest.rows;
import static com.rd.buildeducationteacher.GrowthRecordTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class circle: the feed, publishing, a post's detail, posting permissions, forwarding, someone's posts. */
public class ClassMomentsTest extends AppTest {

    /**
     * Each test starts logged in as the same teacher. The started-activity queue is cleared so the
     * login's own navigation is not taken for a screen a test opened, and storage permissions are
     * granted so photo picking does not stop at a permission request.
     */
    @Before
    public void logIn() {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The feed as the home menu (code 7) opens it, its first page loaded. */
    private ClassMomentNewActivity feed() {
        ClassMomentNewActivity feed = launch(ClassMomentNewActivity.class, new Intent());
        // A non-empty feed means the first page has arrived; tests that need exact counts check
        // them afterwards.
        waitUntil(() -> rows(feed, R.id.rv_class_circle) > 0);
        return feed;
    }

    /** The row's view (laid out) in a list. */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // RecyclerView only creates view holders for rows it has laid out, so the list gets an
        // exact 1080 by 20000 size. The tall height lets every row a test reads be bound; without
        // a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView comments(Activity feed, int position) {
        return row(feed, R.id.rv_class_circle, position).findViewById(R.id.rv_comment);
    }

    /** Picks who may see the post in the range screen the publisher opens. */
    private void pickRange(Activity screen, int position) throws InterruptedException {
        click(screen, R.id.rl_range);
        // The request is peeked before following, so the same intent can be handed to
        // receiveResult when the range screen answers.
        Intent request = peekStarted();
        Activity range = follow();
        ((ListView) range.findViewById(R.id.lv_files)).performItemClick(null, position, position);
        // Delivers the range screen's result to the caller as if it had returned, which is how the
        // caller learns the chosen range. Position 0 is every parent and teacher; position 2 is
        // labelled as all teachers in the publish test.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        Thread.sleep(600);   // the forward screen ignores a tap within half a second of the last
    }

    /** Forwards what the extras name into the class circle with a comment, for every parent and teacher. */
    private void forward(Intent extras, String comment) throws InterruptedException {
        TransparentActivity forward = launch(TransparentActivity.class, extras);
        Thread.sleep(600);   // so is its first tap, within half a second of one made before
        pickRange(forward, 0);
        type(forward, R.id.et_content, comment);
        click(forward, R.id.title_right_edit_btn);
        // The forward screen finishing ends the wait; callers then look for the forwarded post in
        // a freshly launched feed.
        waitUntil(forward::isFinishing);
    }

    /** The feed's row whose text is content. */
    private static View rowOf(Activity feed, String content) {
        // Scans rows from the top with no upper bound, so content must be the text of some row in
        // the feed.
        for (int i = 0; ; i++) {
            View row = row(feed, R.id.rv_class_circle, i);
            if (content.equals(text(row, R.id.tv_content))) {
                return row;
            }
        }
    }

    /**
     * Presses the positive button of the most recent dialog, which must be a MaterialDialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private boolean sent(String path, String part) {
        // Each recorded request holds a path at index 0 and a body at index 1. The body is matched
        // by substring, so callers pass a JSON fragment such as "newsID":"m01".
        return server.requests().stream().anyMatch(r -> r[0].equals(path) && r[1].contains(part));
    }

    @Test
    public void feedByThemePagedWithLikesCollectionsAndComments() {
        ClassMomentNewActivity feed = feed();
        assertEquals(5, rows(feed, R.id.rv_class_circle));
        assertEquals("春游出发啦", text(row(feed, R.id.rv_class_circle, 0), R.id.tv_content));
        row(feed, R.id.rv_class_circle, 0);
        View pull = feed.findViewById(R.id.smartRefreshLayout);
        // Each pair is an action and a y coordinate at x 10. Pressing at 1500 and moving to 100 is
        // a 1400-pixel upward drag, which the refresh layout takes as a request for the next page,
        // growing the feed from five rows to six.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        waitUntil(() -> rows(feed, R.id.rv_class_circle) == 6);

        // The tab strip's first child holds one view per theme; three are expected, and the theme
        // at index 1 is the one tapped next.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) feed.findViewById(R.id.v_class_tab)).getChildAt(0);
        waitUntil(() -> tabs.getChildCount() == 3);
        assertEquals("户外活动", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // That theme's feed has two posts, with m01 at position 0, the row the like, collect and
        // comment calls below act on.
        waitUntil(() -> rows(feed, R.id.rv_class_circle) == 2);

        feed.praise(0);
        // Likes and collections are checked in the request body here; their effect on the row is
        // checked later, from what the server returns under the recommended tab.
        waitUntil(() -> sent("comment/front/upvote/like", "\"newsID\":\"m01\""));
        feed.collect(0);
        waitUntil(() -> sent("comment/front/common/addCollection", "\"newsID\":\"m01\""));
        feed.comment(0);
        feed.sendCommentOrReply("我们也去");
        // A sent comment raises the first post's comment count from two to three.
        waitUntil(() -> comments(feed, 0).getAdapter().getItemCount() == 3);
        comments(feed, 0).findViewHolderForAdapterPosition(1).itemView.performClick();   // 刘老师's: a reply, not a delete
        // Tapping another teacher's comment must not offer the delete confirmation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        comments(feed, 0).findViewHolderForAdapterPosition(2).itemView.performClick();   // 王老师's own
        confirm();
        // Confirming deletes the logged-in teacher's own comment, returning the count to two.
        waitUntil(() -> comments(feed, 0).getAdapter().getItemCount() == 2);
        assertTrue(sent("comment/front/common/deleteComment"));

        tabs.getChildAt(0).performClick();   // recommended: the liked, collected post as the server now holds it
        waitUntil(() -> rows(feed, R.id.rv_class_circle) == 1);
        View m01 = row(feed, R.id.rv_class_circle, 0);
        // The praise row is visible because the server now holds the like made above.
        assertEquals(View.VISIBLE, m01.findViewById(R.id.ll_praise_person).getVisibility());
        assertEquals(2, comments(feed, 0).getAdapter().getItemCount());
    }

    @Test
    public void publishingWithTextPhotoAndRangeShowsInTheFeed() throws Exception {
        PublishMomentActivity publish = launch(PublishMomentActivity.class, new Intent());
        // Publishing with nothing typed is refused with the please-input toast.
        click(publish, R.id.title_right_edit_btn);
        assertEquals(publish.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());

        type(publish, R.id.et_content, "六一节目排练");
        // Row 0 of the media grid is the add tile, and each picked photo pushes it one place
        // along. So the second pick taps position 1, and the grid ends with three rows: two photos
        // and the tile.
        row(publish, R.id.rv_photo_video, 0).findViewById(R.id.iv_item).performClick();
        GrowthRecordTest.pickPhoto(this);
        waitUntil(() -> rows(publish, R.id.rv_photo_video) == 2);
        row(publish, R.id.rv_photo_video, 1).findViewById(R.id.iv_item).performClick();
        GrowthRecordTest.pickPhoto(this);
        waitUntil(() -> rows(publish, R.id.rv_photo_video) == 3);
        // Range position 2 is sent as visibleRange 2 and labelled as all teachers, as the checks
        // below expect.
        pickRange(publish, 2);
        assertEquals("所有教师", ((TextView) publish.findViewById(R.id.tv_invisible_range)).getText().toString());
        click(publish, R.id.title_right_edit_btn);
        waitUntil(publish::isFinishing);
        assertTrue(sent("class-circle/front/classCircle/publishClassCircle", "\"visibleRange\":\"2\""));
        assertFalse(ShadowToast.showedToast("上传图片失败"));

        // A fresh feed shows the new post first, with its two photos and its range label.
        View mine = row(feed(), R.id.rv_class_circle, 0);
        assertEquals("六一节目排练", text(mine, R.id.tv_content));
        assertEquals("所有教师", text(mine, R.id.tv_class_moment_visible_range));
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void aMutedMemberIsRefusedPublishing() {
        PermissionManageActivity members = launch(PermissionManageActivity.class, new Intent());
        waitUntil(() -> rows(members, R.id.rv_permisson) == 4);
        row(members, R.id.rv_permisson, 0).findViewById(R.id.tv_mute).performClick();   // 王老师 mutes herself
        confirm();
        // Waits for the authorization request before opening the publisher, so the mute is in
        // place when publishing is tried.
        waitUntil(() -> sent("class-circle/front/classCircle/manageAuthorization"));

        PublishMomentActivity publish = launch(PublishMomentActivity.class, new Intent());
        type(publish, R.id.et_content, "还能发吗");
        click(publish, R.id.title_right_edit_btn);
        // The refusal toast appears and the publisher stays open.
        waitUntil(() -> "您已被禁言，不能发布班级圈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPostsDetailShowsAllItsComments() {
        ClassMomentNewActivity feed = feed();
        // Tapping the feed's first row opens its detail, which lays the same post out in a list of
        // its own with both its comments.
        row(feed, R.id.rv_class_circle, 0).performClick();
        ClassMomentDetailActivity detail = (ClassMomentDetailActivity) follow();
        View post = row(detail, R.id.rv_class_circle, 0);
        assertEquals("春游出发啦", text(post, R.id.tv_content));
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        assertEquals(detail.getString(R.string.class_moment_detail), ((TextView) detail.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void membersPermissionsAreReadAndChanged() {
        PermissionManageActivity members = launch(PermissionManageActivity.class, new Intent());
        waitUntil(() -> rows(members, R.id.rv_permisson) == 4);
        // Row 3 is already muted, so its button offers to lift the mute; row 2 is not muted yet.
        assertEquals("李小红妈妈", text(row(members, R.id.rv_permisson, 3), R.id.tv_name));
        assertEquals("解除禁言", text(row(members, R.id.rv_permisson, 3), R.id.tv_mute));
        row(members, R.id.rv_permisson, 2).findViewById(R.id.tv_mute).performClick();   // 张小明爸爸
        confirm();
        // Muting row 2 flips its button label once the server answers.
        waitUntil(() -> "解除禁言".equals(text(row(members, R.id.rv_permisson, 2), R.id.tv_mute)));
        row(members, R.id.rv_permisson, 3).findViewById(R.id.tv_mute).performClick();   // 李小红妈妈 may post again
        waitUntil(() -> "禁言".equals(text(row(members, R.id.rv_permisson, 3), R.id.tv_mute)));
    }

    @Test
    public void aRecordIsForwardedIntoTheClassCircleWithAComment() throws Exception {
        GrouthRecordInfo record = new GrouthRecordInfo();
        record.setGrouthID("g002");
        record.setNewsType("8");
        record.setGrouthDetailContent("搭积木");
        record.setGrouthImgList(new java.util.ArrayList<>());
        // FromWhere 3 goes with a growth record, 2 with a class-circle post and 0 with an article,
        // each paired with the extra name that carries the item.
        forward(new Intent().putExtra("mGrouthRecordInfo", record).putExtra("FromWhere", "3"), "宝贝们真精神");

        // The forwarded post shows the comment as its text and the record's content in the forward
        // box.
        View shared = row(feed(), R.id.rv_class_circle, 0);
        assertEquals("宝贝们真精神", text(shared, R.id.tv_content));
        assertEquals("搭积木", text(shared, R.id.tv_forward));
    }

    @Test
    public void aForwardedPostOrArticleOpensWhatWasForwarded() throws Exception {
        ClassCircleInfo post = new ClassCircleInfo();
        post.setClassCircleID("m01");
        post.setClassCircleImgList(new java.util.ArrayList<>());
        forward(new Intent().putExtra("classCircleInfo", post).putExtra("FromWhere", "2"), "一起看春游");
        HomeListInfo article = new HomeListInfo();
        article.setNewsID("a101");
        forward(new Intent().putExtra("mHomeListInfo", article).putExtra("FromWhere", "0"), "看看园所");

        ClassMomentNewActivity feed = feed();
        // The post is found by text rather than position, since two posts were forwarded in this
        // test.
        View shared = rowOf(feed, "看看园所");
        // The article's title comes from the server, since the extras set only its id.
        assertEquals("园所简介", text(shared, R.id.tv_forward));
        shared.findViewById(R.id.ll_forward).performClick();
        // The forward box opens a web screen whose loaded URL must begin with the a101 article
        // page on the test server.
        String page = shadowOf((WebView) follow().findViewById(R.id.xWebView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "html/article/a101.html?newsID=a101"));
        // The forwarded post opens its detail, which shows the original m01 post first.
        rowOf(feed, "一起看春游").findViewById(R.id.ll_forward).performClick();
        assertEquals("春游出发啦", text(row(follow(), R.id.rv_class_circle, 0), R.id.tv_content));
    }

    @Test
    public void someonesPostsOpenTheirDetail() {
        ChildTeacher teacher = new ChildTeacher();
        teacher.setUserID("t1003");
        teacher.setUserName("刘老师");
        // type 0 with a ChildTeacher extra lists that teacher's posts.
        ClassCircleNewActivity posts = launch(ClassCircleNewActivity.class, new Intent().putExtra("type", 0).putExtra("teacher", teacher));
        waitUntil(() -> rows(posts, R.id.rv_class_circle) == 5);   // the one for parents only is not shown
        // Position 4 is the last of the five rows shown.
        tapRow(posts, R.id.rv_class_circle, 4);
        assertTrue(opened(ClassMomentDetailActivity.class));
        assertEquals("操场上的跳绳比赛", text(row(follow(), R.id.rv_class_circle, 0), R.id.tv_content));
    }
}
