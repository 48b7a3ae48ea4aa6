/*
 * Logs a teacher in, opens the me tab on the main screen and follows each of its rows to the
 * screen it opens, checking what those screens list from the server. meTab waits until the profile
 * request is recorded, so callers see a filled header, and open taps a row and follows the screen
 * it started. rows reads the center_list ListView through its adapter, so it sees every item
 * whether or not it is laid out, and listed waits for an exact count first. Main subscribes on the
 * default EventBus and records the codes of the SwitchRoleEven events the tab posts.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.api.even.SwitchRoleEven;
import com.rd.buildeducationteacher.ui.center.AboutUsActivity;
import com.rd.buildeducationteacher.ui.center.MyOrderDetailActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab (on the main screen login opens) and the screens its rows open. */
public class MeTabTest extends AppTest {

    /** Hears what the tab tells the main screen. */
    public static class Main {
        /**
         * Event codes in arrival order. The role-switch test reads the first one once the list is
         * non-empty.
         */
        final List<Integer> switched = new ArrayList<>();

        /**
         * Only called while the instance is registered, which happens only inside the role-switch
         * test.
         */
        @Subscribe
        public void on(SwitchRoleEven even) {
            switched.add(even.getMsgWhat());
        }
    }

    /** Logs the account in and shows the tab on the main screen, its profile fetched. */
    private Activity meTab(String phone) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, phone, "123456");
        Activity main = follow();
        click(main, R.id.tab_me);
        // The tab's header is filled from this profile request, so waiting for it lets callers
        // read the header at once.
        waitUntil(() -> sent("basis/front/teacher/userLoginInfo"));
        return main;
    }

    /** Taps a row of the tab and opens its screen. */
    private Activity open(Activity main, int row) {
        click(main, row);
        return follow();
    }

    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.center_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built afresh with no convertView and cast to TextView, so every
            // screen read this way must use a plain TextView per item or the cast fails.
            rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    private static List<String> listed(Activity screen, int count) {
        // Waits for an exact count rather than a non-empty list, then reads the items again after
        // the wait.
        waitUntil(() -> rows(screen).size() == count);
        return rows(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheTeacherAndOpensTheProfile() {
        Activity main = meTab("13800000001");
        assertEquals("王老师", text(main, R.id.personal_header_tv));
        assertEquals("示例实验幼儿园班主任", text(main, R.id.personal_position_tv));
        // The header shows name, post and phone from the profile.
        assertEquals("13800000001", text(main, R.id.personal_phone));
        click(main, R.id.personal_head_rl);
        Activity info = follow();
        assertTrue(text(info, R.id.my_info_text).contains("姓名: 王老师"));
        // The profile screen writes name and post as labelled lines in one TextView.
        assertTrue(text(info, R.id.my_info_text).contains("职务: 班主任"));
    }

    @Test
    public void operateAccountSwitchesPostAndTellsTheMainScreen() {
        Main listener = new Main();
        // The listener is registered before login so no event from the switch is missed. It is
        // unregistered in finally so a failed assertion does not leave it on the shared default
        // bus.
        EventBus.getDefault().register(listener);
        try {
            Activity main = meTab("13800000002");
            click(main, R.id.fragment_my_change_user_rl);
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView roles = popup.getContentView().findViewById(R.id.select_depart_list);
            // The operate account has two posts to choose from, and item 1 picks the second.
            assertEquals(2, roles.getAdapter().getCount());
            roles.performItemClick(null, 1, 1);   // 运营专员
            waitUntil(() -> !listener.switched.isEmpty());
            // The switch posts one event, with code 998. The user info then holds post002 and its
            // post name, the server received changeAppPost with post002, and the popup has closed.
            assertEquals(998, (int) listener.switched.get(0));
            assertEquals("切换角色成功", ShadowToast.getTextOfLatestToast());
            assertEquals("post002", MyDroid.getsInstance().getUserInfo().getuRoleID());
            assertEquals("运营专员", MyDroid.getsInstance().getUserInfo().getUserPosition());
            assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("mng/loginuser/changeAppPost") && r[1].contains("post002")));
            assertFalse(popup.isShowing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void myPostsCommentsLikesAndCollectionsListTheUsersOwn() {
        Activity main = meTab("13800000001");
        // Each post row is the title and the time separated by a newline.
        assertEquals("大一班的秋游\n2024-10-08 10:00:00", listed(open(main, R.id.fragment_my_issue_rl), 2).get(0));
        assertEquals(List.of("孩子们跑得真快！"), listed(open(main, R.id.fragment_my_comment_rl), 1));
        assertTrue(listed(open(main, R.id.fragment_my_praise_rl), 1).get(0).startsWith("中一班的运动会"));
        Activity collected = open(main, R.id.fragment_my_collect_rl);
        listed(collected, 2);
        ((ListView) collected.findViewById(R.id.center_list)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping the first collected item and confirming the dialog cancels cc02 on the server
        // and leaves only the other item.
        assertTrue(listed(collected, 1).get(0).startsWith("中一班的运动会"));
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("comment/front/common/cancelCollection") && r[1].contains("cc02")));
    }

    @Test
    public void ordersOpenTheirDetailPointsShowTheirRulesAndSchoolsList() {
        Activity main = meTab("13800000001");
        Activity orders = open(main, R.id.fragment_my_order_rl);
        // Order rows begin with the order number.
        assertTrue(listed(orders, 1).get(0).startsWith("订单编号: 202401150001"));
        ((ListView) orders.findViewById(R.id.center_list)).performItemClick(null, 0, 0);
        assertTrue(opened(MyOrderDetailActivity.class));
        Activity detail = follow();
        // The status is filled in after the detail opens, so the test waits for it.
        waitUntil(() -> text(detail, R.id.tv_order_status).equals("待发货"));

        Activity points = open(main, R.id.fragment_my_integral_rl);
        listed(points, 2);
        // The header gains the rules text only after loading, so the points check waits for it
        // first.
        waitUntil(() -> text(points, R.id.center_header).contains("积分规则"));
        assertTrue(text(points, R.id.center_header).startsWith("我的积分: 6"));

        // Schools are listed in the order the server returns them.
        assertEquals(List.of("示例实验幼儿园", "示例第二幼儿园"), listed(open(main, R.id.fragment_my_school_match_rl), 2));
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackIsSentUnlessEmpty() {
        Activity main = meTab("13800000001");
        click(main, R.id.fragment_about_us_rl);
        assertTrue(opened(AboutUsActivity.class));
        Activity about = follow();
        // The label is v plus the version name, read here the same way through APKUtil.
        assertEquals("v" + APKUtil.getVerName(about), text(about, R.id.about_version_tv));
        waitUntil(() -> text(about, R.id.about_content_tv).startsWith("教师端"));

        click(main, R.id.fragment_problem_feedback_rl);
        Activity feedback = follow();
        // Empty feedback is refused with problem_empty and nothing is sent. With text, the text is
        // posted and the screen finishes.
        click(feedback, R.id.problem_submit_btn);
        assertEquals(feedback.getString(R.string.problem_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(sent("feedback/front/feedbackProblem"));
        type(feedback, R.id.problem_content_edit, "通知发不出去");
        click(feedback, R.id.problem_submit_btn);
        waitUntil(feedback::isFinishing);
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("feedback/front/feedbackProblem") && r[1].contains("通知发不出去")));
    }

    @Test
    public void settingsChangeThePasswordAndLogOut() {
        Activity main = meTab("13800000001");
        click(main, R.id.iv_right);
        Activity settings = follow();
        click(settings, R.id.setting_password_tv);
        Activity password = follow();
        type(password, R.id.password_old_edit, "000000");
        type(password, R.id.password_new_edit, "654321");
        click(password, R.id.password_submit_btn);
        // A wrong old password is rejected with the server's toast text, so the test waits for
        // that exact text.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old field is retyped, and the new password typed earlier is kept.
        type(password, R.id.password_old_edit, "123456");
        click(password, R.id.password_submit_btn);
        waitUntil(password::isFinishing);

        // Logging out finishes settings, clears the session and starts the login screen.
        click(settings, R.id.setting_logout_btn);
        waitUntil(() -> opened(LoginActivity.class));
        assertFalse(MyDroid.getsInstance().isLogined());
        assertTrue(settings.isFinishing());
        LoginActivity login = (LoginActivity) follow();
        // The old password now fails and the new one works, so the change reached the server.
        LoginTest.logIn(this, login, "13800000001", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        LoginTest.logIn(this, login, "13800000001", "654321");
        assertTrue(MyDroid.getsInstance().isLogined());
    }
}
