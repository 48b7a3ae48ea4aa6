/*
 * Logs accounts of different roles in through the login screen and checks the home tab they land
 * on: the menu grid, the class feed and articles, the operate task list, the more-apps editor, the
 * "+" shortcut popup and the banners. State is shared through the test server, whose recorded
 * requests sent() and server.requests() inspect, and through the MyDroid singleton that holds the
 * logged-in user, its token and the current class. A test that logs in twice clears the saved user
 * with saveLoginUser(null) first. Screens opened by a tap are checked through started(), which
 * removes each intent so the next read sees the following one.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.rd.buildeducationteacher.model.home.Advertisement;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentNewActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.PublishMomentActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthIBAddActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordChildActivity;
import com.rd.buildeducationteacher.ui.main.activity.AdvertisementDetailActivity;
import com.rd.buildeducationteacher.ui.main.activity.ClassAttendanceActivity;
import com.rd.buildeducationteacher.ui.main.activity.FoodBookActivity;
import com.rd.buildeducationteacher.ui.main.activity.MoreApplicationActivity;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageEditActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageManagerApproveActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageMyActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageQuestionActivity;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.ReportInfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.AddSchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.SchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operatetallask.OperateTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.SuperviseTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskAllListActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.MyWorkCalendarActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.ui.website.CampusDynamicsActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab by role, its menu grid, more apps, the "+" shortcuts and the banners. */
public class HomeTest extends AppTest {

    /** The screen each menu code opens, by code (1 to 21). */
    private static final Class<?>[] SCREENS = {null, OfficialWebsiteActivity.class, CampusDynamicsActivity.class,
            FoodBookActivity.class, GrowthRecordChildActivity.class, PaymentActivity.class, HabitActivity.class,
            ClassMomentNewActivity.class, MessageMyActivity.class, MessageManagerApproveActivity.class, ActivityActivity.class,
            MasterMailboxActivity.class, ClassAttendanceActivity.class, MessageQuestionActivity.class, MyWorkCalendarActivity.class,
            InfectiousDiseaseActivity.class, SchoolDutyInsuranceActivity.class, DataActivity.class, SuperviseTaskListActivity.class,
            TargetTaskAllListActivity.class, OperateTaskListActivity.class, OfficialWebsiteActivity.class};

    /** Logs the account in: the main screen opens on the home tab, its menus loaded. */
    private Activity home(String phone) {
        // Every account uses the same password; follow() then yields the main screen the login
        // opened.
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), phone, "123456");
        Activity main = follow();
        // The wait needs both the tiles and the shortcut-menu request, so callers can read the
        // grid and the "+" button's state.
        waitUntil(() -> !tiles(main).isEmpty() && sent("system/front/common/getShortcutMenu/v4"));
        return main;
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children already attached are read, so for a RecyclerView this covers the laid-out
        // rows alone; tests that need the full count use the adapter's item count instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Tile labels in grid order, the last being the more-apps tile.
     */
    private static List<String> tiles(Activity main) {
        return texts(main.findViewById(R.id.rv_home_menu), R.id.item_school_head);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void tapTile(Activity main, int position) {
        ((RecyclerView) main.findViewById(R.id.rv_home_menu)).getChildAt(position).findViewById(R.id.item_school_head).performClick();
    }

    /** The next screen started, taken off the queue. */
    private static Intent started() {
        // The intent is read first and then popped, so two started() calls in a row return two
        // different screens.
        Intent next = peekStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The "+" popup, opened from the toolbar. */
    private static View shortcuts(Activity main) {
        // Each call taps the "+" button again and returns the newest popup's content, so tests
        // call it once per shortcut they tap.
        click(main, R.id.iv_add);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Saves the menu codes as the logged-in user's home menu, as more apps does. */
    private void saveHomeMenu(List<String> codes) throws Exception {
        // Each code becomes an object with a 1-based sort; for codes 1 and 2 the body is
        // {"userCustomizeMenus":[{"appModuleSettingId":"1","sort":"1"},{"appModuleSettingId":"2","sort":"2"}]}.
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < codes.size(); i++) {
            menus.append(i == 0 ? "" : ",").append("{\"appModuleSettingId\":\"").append(codes.get(i)).append("\",\"sort\":\"").append(i + 1).append("\"}");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "system/front/common/updateAppMenus/v4").openConnection();
        connection.setRequestMethod("POST");
        // The request is sent with the logged-in user's token, so this must run after login; the
        // caller does it before following to the main screen, so the grid loads the saved menu.
        connection.setRequestProperty("token", MyDroid.getsInstance().getUserInfo().getToken());
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"userCustomizeMenus\":[" + menus + "]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void teacherSeesBannersMenusClassFeedAndArticlesAndSwitchesClass() {
        Activity main = home("13800000001");
        // The teacher's grid shows seven apps plus the more-apps tile at the end.
        assertEquals(Arrays.asList("官网", "校园动态", "菜谱", "成长档案", "缴费", "习惯养成", "班级圈", "更多"), tiles(main));
        assertEquals("大一班", text(main, R.id.tv_head_name));
        RecyclerView feed = main.findViewById(R.id.rv_class_circle);
        RecyclerView articles = main.findViewById(R.id.rv_home_article);
        waitUntil(() -> feed.getChildCount() == 5 && articles.getChildCount() > 0);
        assertEquals("春游出发啦", texts(feed, R.id.tv_content).get(0));
        assertEquals("园所简介", texts(articles, R.id.tv_title).get(0));
        assertEquals(View.VISIBLE, visibility(main, R.id.homeBanner));
        assertEquals(View.VISIBLE, visibility(main, R.id.banner_advertise_middle));
        assertEquals(View.GONE, visibility(main, R.id.ll_operate_view));

        click(main, R.id.tv_head_name);
        SelectSimpleDialog classes = (SelectSimpleDialog) ShadowDialog.getLatestDialog();
        // NumberPicker's private changeValueByOne(true) is called by reflection to move the class
        // picker one step forward, as a swipe would.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, classes.findViewById(R.id.pickerView), "changeValueByOne", ClassParameter.from(boolean.class, true));
        classes.findViewById(R.id.tv_finish).performClick();
        assertEquals("中一班", text(main, R.id.tv_head_name));
        // The second class has no posts, so the feed empties and its empty view shows; the
        // singleton's current class is switched to c02 as well.
        waitUntil(() -> visibility(main, R.id.empty_view_ll) == View.VISIBLE);
        assertEquals(0, feed.getChildCount());
        assertEquals("c02", MyDroid.getsInstance().getCurrentClassInfo().getClassID());
    }

    @Test
    public void scrollingToTheEndAddsPostsAndKeepsTheArticles() {
        Activity main = home("13800000001");
        RecyclerView feed = main.findViewById(R.id.rv_class_circle);
        RecyclerView articles = main.findViewById(R.id.rv_home_article);
        waitUntil(() -> feed.getAdapter().getItemCount() == 5 && articles.getAdapter().getItemCount() == 5);
        // Scrolling far past the end of the refresh view loads the next page of the feed, which
        // grows from five posts to six while the articles stay at five.
        main.findViewById(R.id.refreshScrollView).scrollTo(0, 100000);
        waitUntil(() -> feed.getAdapter().getItemCount() == 6);
        assertEquals(5, articles.getAdapter().getItemCount());
    }

    @Test
    public void operateHomeListsTheDaysTasksAndOpensEachByType() {
        // The operate account shows the operate task panel and hides the class tab and feed.
        Activity main = home("13800000012");
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_operate_view));
        assertEquals(View.GONE, visibility(main, R.id.rv_class_circle));
        assertEquals(View.GONE, visibility(main, R.id.ll_class));
        RecyclerView tasks = main.findViewById(R.id.rcv_all_task);
        // Collapsed, the panel shows two tasks; the "more" row expands it to the whole list.
        waitUntil(() -> tasks.getChildCount() == 2);
        assertEquals("全部任务", text(main, R.id.dtv_task_expand));
        click(main, R.id.rl_more_task);
        waitUntil(() -> tasks.getChildCount() == 20);   // the org sees every undone task, the overdue ones first
        assertEquals(Arrays.asList("园所环境创设督导", "安全隐患排查督导", "户外活动安全检查"), texts(tasks, R.id.tv_event_content).subList(0, 3));
        tasks.getChildAt(0).performClick();
        Intent supervise = started();
        assertOpened(SuperviseTaskDetailActivity.class, supervise);
        // Each task type opens its own detail screen: supervise tasks pass "taskId", operate and
        // target tasks pass "id", so the same number 203 appears under two keys.
        assertEquals(203, supervise.getIntExtra("taskId", 0));
        tasks.getChildAt(2).performClick();
        Intent operate = started();
        assertOpened(OperateTaskDetailsActivity.class, operate);
        assertEquals(108, operate.getIntExtra("id", 0));
        tasks.getChildAt(11).performClick();
        Intent target = started();
        assertOpened(TargetTaskDetailsActivity.class, target);
        assertEquals(203, target.getIntExtra("id", 0));
        // The "more" link beside the list opens the work calendar, the same screen as menu code
        // 14.
        click(main, R.id.tv_more_task);
        assertOpened(MyWorkCalendarActivity.class, started());
    }

    @Test
    public void managerSeesMenusOnly() {
        Activity main = home("13800000003");
        assertEquals(Arrays.asList("通知", "审核", "园长信箱", "问卷调查", "更多"), tiles(main));
        for (int id : new int[]{R.id.ll_operate_view, R.id.ll_class, R.id.v_class_tab, R.id.rv_class_circle, R.id.rv_home_article}) {
            assertEquals(View.GONE, visibility(main, id));
        }
        // The manager's home sends neither the ad request nor the class-feed request, so those
        // sections stay empty rather than merely hidden.
        assertFalse(sent("activity/front/ad/selectAdList"));
        assertFalse(sent("class-circle/front/classCircle/classCircleNews"));
    }

    @Test
    public void eachMenuCodeOpensItsScreenAndTheLastTileMoreApps() throws Exception {
        // Two accounts between them cover codes 1 to 21; each pair is an account and the menu
        // codes to save for it.
        String[][] accounts = {{"13800000001", "1,2,3,4,5,6,7,8,9,10,11,12,13"}, {"13800000012", "11,14,15,16,17,18,19,20,21"}};
        for (String[] account : accounts) {
            // Clearing the saved user makes the login screen ask again for the second account
            // instead of reusing the first.
            MyDroid.getsInstance().saveLoginUser(null);
            LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), account[0], "123456");
            List<String> codes = Arrays.asList(account[1].split(","));
            saveHomeMenu(codes);
            Activity main = follow();
            // The grid shows one tile per saved code plus the more-apps tile, so 13 codes give 14
            // tiles.
            waitUntil(() -> tiles(main).size() == codes.size() + 1);
            for (int i = 0; i < codes.size(); i++) {
                tapTile(main, i);
                int code = Integer.parseInt(codes.get(i));
                Intent intent = started();
                assertOpened(SCREENS[code], intent);
                if (code == 1 || code == 21) {
                    // Code 1 passes type 0 and code 21 passes type 22, the same screen opened for
                    // different content.
                    assertEquals(code == 1 ? 0 : 22, intent.getIntExtra("type", -1));
                }
            }
            tapTile(main, codes.size());
            Intent more = started();
            assertOpened(MoreApplicationActivity.class, more);
            // More apps receives the home menu list, one entry per saved code.
            assertEquals(codes.size(), ((List<?>) more.getSerializableExtra("HomeMenuList")).size());
        }
    }

    @Test
    public void moreAppsOpensTheHealthClassAsTheHomeGridDoes() {
        Activity main = home("13800000012");
        // The last tile is more apps; its list is searched by label because the health class's
        // position is not fixed.
        tapTile(main, tiles(main).size() - 1);
        Activity more = follow();
        RecyclerView all = more.findViewById(R.id.rc_more_application);
        waitUntil(() -> texts(all, R.id.item_school_head).contains("健康课堂"));
        all.getChildAt(texts(all, R.id.item_school_head).indexOf("健康课堂")).findViewById(R.id.item_school_head).performClick();
        Intent health = started();
        assertOpened(OfficialWebsiteActivity.class, health);
        // Type 22 matches what menu code 21 passes from the home grid.
        assertEquals(22, health.getIntExtra("type", -1));
    }

    @Test
    public void moreAppsListsAllByGroupAndSavingChangesTheHomeGrid() {
        Activity main = home("13800000001");
        // Tile 7 is the eighth, the more-apps tile after the teacher's seven apps.
        tapTile(main, 7);
        Activity more = follow();
        RecyclerView all = more.findViewById(R.id.rc_more_application);
        waitUntil(() -> all.getChildCount() == 13);
        click(more, R.id.title_right_edit_btn);
        assertEquals(View.VISIBLE, visibility(more, R.id.ll_edit_menu));
        GridView onHome = more.findViewById(R.id.gv_already_add);
        RecyclerView groups = more.findViewById(R.id.rcv_can_add);
        // The home grid already holds seven apps, the limit the toast below names.
        assertEquals(7, onHome.getAdapter().getCount());
        waitUntil(() -> {
            // The group list is measured and laid out at a fixed 1080 by 5000 each poll so that
            // all three group rows get bound and can be read as children.
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            groups.layout(0, 0, 1080, 5000);
            return groups.getChildCount() == 3;
        });
        assertEquals(Arrays.asList("家园共育", "班级管理", "运营管理"), texts(groups, R.id.tv_module_title));
        GridView classGroup = groups.getChildAt(1).findViewById(R.id.gv_can_add);
        assertEquals("通知", ((HomeMenuInfo) classGroup.getAdapter().getItem(0)).getName());

        // With seven apps on the home grid, adding another is refused with a toast.
        classGroup.performItemClick(null, 0, 0);
        assertEquals("首页最多添加7个应用", ShadowToast.getTextOfLatestToast());
        // Removing an app first frees a place, so the add succeeds and the count stays at seven.
        onHome.performItemClick(null, 2, 2);                // 菜谱 off the home page
        classGroup.performItemClick(null, 0, 0);            // 通知 on
        assertEquals(7, onHome.getAdapter().getCount());
        // Tapping the edit button again leaves edit mode and saves; the main grid then reloads
        // with the removed app gone and the added one before more apps.
        click(more, R.id.title_right_edit_btn);
        waitUntil(() -> visibility(more, R.id.ll_edit_menu) == View.GONE);
        waitUntil(() -> tiles(main).contains("通知"));
        assertEquals(Arrays.asList("官网", "校园动态", "成长档案", "缴费", "习惯养成", "班级圈", "通知", "更多"), tiles(main));
    }

    @Test
    public void shortcutsTheAccountIsAllowedOpenTheirScreens() {
        Activity main = home("13800000001");
        waitUntil(() -> visibility(main, R.id.iv_add) == View.VISIBLE);
        Object[][] teacher = {{R.id.ll_class_circle_release, PublishMomentActivity.class}, {R.id.ll_notice_release, MessageEditActivity.class},
                {R.id.ll_ib, GrowthIBAddActivity.class}};
        for (Object[] row : teacher) {
            shortcuts(main).findViewById((int) row[0]).performClick();
            assertOpened((Class<?>) row[1], started());
        }
        // The teacher's popup hides the disease report, while the operate account sees it and the
        // insurance shortcut but not the class-circle post.
        assertEquals(View.GONE, shortcuts(main).findViewById(R.id.ll_disease_report).getVisibility());

        MyDroid.getsInstance().saveLoginUser(null);
        Activity operate = home("13800000012");
        waitUntil(() -> visibility(operate, R.id.iv_add) == View.VISIBLE);
        View popup = shortcuts(operate);
        assertEquals(View.GONE, popup.findViewById(R.id.ll_class_circle_release).getVisibility());
        popup.findViewById(R.id.ll_disease_report).performClick();
        assertOpened(ReportInfectiousDiseaseActivity.class, started());
        shortcuts(operate).findViewById(R.id.ll_school_insurance).performClick();
        assertOpened(AddSchoolDutyInsuranceActivity.class, started());
    }

    @Test
    public void aPostPublishedFromTheShortcutIsInTheFeedBackOnHome() {
        Activity main = home("13800000001");
        RecyclerView feed = main.findViewById(R.id.rv_class_circle);
        waitUntil(() -> feed.getChildCount() == 5 && visibility(main, R.id.iv_add) == View.VISIBLE);
        shortcuts(main).findViewById(R.id.ll_class_circle_release).performClick();
        Activity publish = follow();
        type(publish, R.id.et_content, "六一节目排练");
        click(publish, R.id.title_right_edit_btn);
        // The publish screen finishes once the post is sent; back(main) then returns to the home
        // tab, whose feed must list the new post first.
        waitUntil(publish::isFinishing);
        back(main);
        waitUntil(() -> "六一节目排练".equals(texts(feed, R.id.tv_content).get(0)));
    }

    /** The action of the bar under the first row of a list: 0 收藏, 3 赞. */
    private static TextView action(RecyclerView list, int action) {
        // Reads the first row's action bar by child position, the bar's order being fixed for both
        // lists.
        return (TextView) ((ViewGroup) list.getChildAt(0).findViewById(R.id.rcv_praise_collect)).getChildAt(action);
    }

    @Test
    public void aLikeOrCollectChangesOnlyTheListTapped() {
        Activity main = home("13800000001");
        RecyclerView feed = main.findViewById(R.id.rv_class_circle);
        RecyclerView articles = main.findViewById(R.id.rv_home_article);
        waitUntil(() -> feed.getChildCount() == 5 && articles.getChildCount() > 0);
        String articleLikes = action(articles, 3).getText().toString();
        // Liking the first post must leave the first article's like label unchanged, so both lists
        // keep separate state.
        action(feed, 3).performClick();
        waitUntil(() -> action(feed, 3).getText().toString().startsWith("已赞"));
        assertEquals(articleLikes, action(articles, 3).getText().toString());
        action(articles, 0).performClick();
        // Collecting the article likewise leaves the post's collect label as it was.
        waitUntil(() -> "已收藏".contentEquals(action(articles, 0).getText()));
        assertEquals("收藏", action(feed, 0).getText().toString());
    }

    @Test
    public void aBannerTapCountsTheClickAndOpensItsDetail() throws Exception {
        Activity main = home("13800000001");
        // The banner's first child holds the page views; taps go to the first of them.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.homeBanner)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // A banner tap records the click on the server, whose request body names ad02, before the
        // detail screen opens.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r[0].equals("activity/front/ad/addClickAd") && r[1].contains("\"adInfoId\":\"ad02\"")));
        Activity detail = follow();
        assertTrue(detail instanceof AdvertisementDetailActivity);
        Advertisement ad = (Advertisement) detail.getIntent().getSerializableExtra("Advertisement");
        assertEquals("秋季招生开始啦", ad.getTitle());
        // The ad's link is fetched and must contain the ad's title; ImageIO.read returns null for
        // data it cannot decode, so a non-null result shows the picture URL serves an image.
        assertTrue(new String(new URL(ad.getLinkUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("秋季招生开始啦"));
        assertTrue(ImageIO.read(new URL(ad.getPicUrlList().get(0))) != null);   // the banner's picture
    }
}
