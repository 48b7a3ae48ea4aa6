/*
 * Logs into the app and drives MainActivity: it switches the tabs, reads and taps the message
 * tab's rows, rebuilds the home menus after a role switch on the me tab, and answers the update
 * dialog. The private logIn reuses LoginTest.logIn and follows the started screen, so each test
 * begins on the main screen of a fresh login. Rows are read and tapped with the rows and tap
 * helpers of OperateTaskTest. The private open drains the started-activity queue after each tap,
 * so the next check sees only the next screen.
 */
package com.rd.buildeducationteacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rd.buildeducationteacher.ui.main.activity.MailBoxActivity;
import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.main.activity.QuestionListActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageSystemActivity;
import com.rd.buildeducationteacher.ui.operatenotice.AllNoticeListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.AllTaskListActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.rd.buildeducationteacher.OperateTaskTest.rows;
import static com.rd.buildeducationteacher.OperateTaskTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, the message tab's rows, the home page after a role switch, the version check. */
public class MainScreenTest extends AppTest {

    private MainActivity logIn(String phone) {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), phone, "123456");
        return (MainActivity) follow();
    }

    private static boolean shown(MainActivity main, int id) {
        // isShown is true only when the view and all its ancestors are visible, which tells the
        // page of the selected tab apart from the hidden ones.
        return main.findViewById(id).isShown();
    }

    /** Taps a row of the message tab and tells which screen it opened. */
    private String open(RecyclerView list, String row) {
        tap(list, row);
        // The intent is read first and then removed from the application's queue by
        // getNextStartedActivity, so the next tap is judged on its own screen.
        Intent next = peekStarted();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void tabsShowTheirPagesAndTheMessageTabCountsTheUnread() {
        MainActivity main = logIn("13800000001");
        // unread: 8 system messages, 1 notice, 2 questionnaires
        waitUntil(() -> shown(main, R.id.tv_message_badge));
        // The badge is the sum of the three rows' counts: 8 + 1 + 2 = 11.
        assertEquals("11", ((TextView) main.findViewById(R.id.tv_message_badge)).getText().toString());
        assertTrue(shown(main, R.id.rv_home_menu));
        click(main, R.id.tab_message);
        assertTrue(shown(main, R.id.rv_message));
        assertFalse(shown(main, R.id.rv_home_menu));
        List<String> rows = rows(main.findViewById(R.id.rv_message));
        // Each row's text begins with its unread count and a space, followed by the row's name
        // and, for notices, the latest title.
        assertTrue(rows.get(0).startsWith("8 ") && rows.get(0).contains("系统通知"));
        assertTrue(rows.get(1).startsWith("1 ") && rows.get(1).contains("我的通知 关于开展消防演练的通知"));
        assertTrue(rows.get(2).startsWith("2 ") && rows.get(2).contains("问卷通知"));
        click(main, R.id.tab_address_book);
        assertTrue(shown(main, R.id.et_search));
        assertFalse(shown(main, R.id.rv_message));
        click(main, R.id.tab_me);
        assertTrue(shown(main, R.id.personal_header_tv));
        click(main, R.id.tab_home);
        assertTrue(shown(main, R.id.rv_home_menu));
    }

    @Test
    public void messageRowsOpenSystemMessagesNoticesQuestionnairesAndTheChat() {
        // A private text message is sent through RongIM before login, so the message tab has a
        // chat row besides the three fixed rows.
        RongIM.getInstance().sendMessage(Message.obtain("p03rc0", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天见")), null, null, null);
        MainActivity main = logIn("13800000001");
        click(main, R.id.tab_message);
        RecyclerView list = main.findViewById(R.id.rv_message);
        waitUntil(() -> rows(list).stream().anyMatch(row -> row.contains("明天见") && row.contains("李秀英")));
        // ll_operate stays hidden for the plain teacher account. The operate account in the next
        // test is the one that shows it.
        assertFalse(shown(main, R.id.ll_operate));
        assertEquals(MailBoxActivity.class.getName(), open(list, "我的通知"));
        assertEquals(QuestionListActivity.class.getName(), open(list, "问卷通知"));
        // The system row is tapped directly rather than through open, because follow takes that
        // screen off the queue itself.
        tap(list, "系统通知");
        assertTrue(follow() instanceof MessageSystemActivity);
        // opening the system messages marks them read: the badge keeps the notice and the questionnaires
        waitUntil(() -> "3".equals(((TextView) main.findViewById(R.id.tv_message_badge)).getText().toString()));
        tap(list, "李秀英");
        assertTrue(follow() instanceof ConversationActivity);
        // The chat is child 3, after the three fixed rows. Its right button asks for confirmation
        // in a MaterialDialog before the row is removed.
        list.getChildAt(3).findViewById(R.id.right).performClick();   // the chat's 删除
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> rows(list).stream().noneMatch(row -> row.contains("李秀英")));
    }

    @Test
    public void anOperateAccountsRowsOpenTheSupervisionMessagesAndAllTasks() {
        MainActivity main = logIn("13800000002");
        click(main, R.id.tab_message);
        assertTrue(shown(main, R.id.ll_operate));
        click(main, R.id.tv_operate_notice);
        assertTrue(opened(AllNoticeListActivity.class));
        // Drains the notice screen so the next opened check is not answered by it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        click(main, R.id.tv_operate_task);
        assertTrue(opened(AllTaskListActivity.class));
    }

    @Test
    public void switchingRoleOnTheMeTabRebuildsTheHomePage() {
        MainActivity main = logIn("13800000001");
        RecyclerView menus = main.findViewById(R.id.rv_home_menu);
        // The home menus are read first, so the later absence of 官网 shows a real change.
        waitUntil(() -> rows(menus).toString().contains("官网"));
        click(main, R.id.tab_me);
        click(main, R.id.fragment_my_change_user_rl);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.select_depart_list)).performItemClick(null, 1, 1);   // 保健老师
        // The role switch replaces the home page's list view. The test therefore waits for a new
        // rv_home_menu instance rather than new rows in the old one, and then taps the home tab to
        // show it.
        waitUntil(() -> main.findViewById(R.id.rv_home_menu) != menus);
        click(main, R.id.tab_home);
        RecyclerView rebuilt = main.findViewById(R.id.rv_home_menu);
        waitUntil(() -> rows(rebuilt).size() == 4);   // the 保健老师's three menus and "更多"
        assertTrue(rows(rebuilt).toString().contains("菜谱"));
        assertFalse(rows(rebuilt).toString().contains("官网"));
        // The new list is visible as well as filled.
        assertEquals(View.VISIBLE, rebuilt.getVisibility());
        // shown again, the me tab draws the profile the server now gives
        click(main, R.id.tab_me);
        waitUntil(() -> ((TextView) main.findViewById(R.id.personal_position_tv)).getText().toString().contains("保健"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAtStart() {
        // The server publishes a newer version before login. The dialog that appears after login
        // has the version with a v prefix in its title and the release note as its message.
        server.publishVersion("5.1.0", "新增消息角标");
        MainActivity main = logIn("13800000001");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("v5.1.0"));
        assertEquals("新增消息角标", shadowOf(dialog).getMessage().toString());
        // 立即更新 downloads the package and hands it to the installer
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> peekStarted() != null && "application/vnd.android.package-archive".equals(peekStarted().getType()));
        // The package is fetched from the server's files path named after the version.
        assertTrue(sent("files/app/buildeducationteacher-5.1.0.apk"));
        assertEquals("content", peekStarted().getData().getScheme());   // no file:// URI leaves the app
    }
}
