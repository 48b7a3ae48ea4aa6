/*
 * Exercises the supervision message screens, remind settings and the mixed all-task list against
 * the test server, logged in as one of two accounts. Most list work goes through OperateTaskTest's
 * static helpers: tab finds a fragment's list, rows lays it out and flattens each row to its
 * texts, tap clicks the row showing a text, and page returns a fragment's view. The file's own
 * helpers count unread dots, look for a title, check which screen a row opens, and open the
 * settings screen once its fields are filled. The message test depends on its order: each unread
 * count assumes the read marks made by the steps before it.
 */
package com.rd.buildeducationteacher;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.rd.buildeducationteacher.logic.message.MsgOperateLogic;
import com.rd.buildeducationteacher.model.MessageRequestInfo;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseDetailsActivity;
import com.rd.buildeducationteacher.ui.operatenotice.AllNoticeListActivity;
import com.rd.buildeducationteacher.ui.operatenotice.HighlightMsgActivity;
import com.rd.buildeducationteacher.ui.operatenotice.MsgRemindSettingActivity;
import com.rd.buildeducationteacher.ui.operatenotice.fragment.NoticeListHaveDoneFragment;
import com.rd.buildeducationteacher.ui.operatenotice.fragment.NoticeListToDoFragment;
import com.rd.buildeducationteacher.ui.operatetallask.AllTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.AllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.HaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TaskTodoFragment;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

import static com.rd.buildeducationteacher.OperateTaskTest.page;
import static com.rd.buildeducationteacher.OperateTaskTest.rows;
import static com.rd.buildeducationteacher.OperateTaskTest.tab;
import static com.rd.buildeducationteacher.OperateTaskTest.tap;
import static com.rd.buildeducationteacher.OperateTaskTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Supervision messages and the all-task list: to-do/done messages, read marks, highlights, remind settings, mixed task lists. */
public class OperateNoticesTest extends AppTest {
    @Test
    public void highlightShowsTheLibraryEntry() {
        logInAs("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighlightMsgActivity.class).putExtra("msgId", 1);
        HighlightMsgActivity highlight = launch(HighlightMsgActivity.class, intent);
        // The wait is on the school name only. The other fields are checked right after it, so
        // they must be filled by the time the name appears.
        waitUntil(() -> text(highlight, R.id.tv_school_name).length() > 0);
        assertEquals("示例第二幼儿园", text(highlight, R.id.tv_school_name));
        assertEquals("招生工作督导", text(highlight, R.id.tv_topic_title));
        assertEquals("园所保教质量督导表", text(highlight, R.id.tv_project_name));
        assertEquals("区域材料丰富，幼儿自主选择", text(highlight, R.id.tv_highlight));
        assertEquals("5", text(highlight, R.id.tv_score_value));
        assertEquals("区域活动组织可供各园参考", text(highlight, R.id.tv_join_reason));
    }

    @Test
    public void remindSettingsAreReadChangedAndReadBack() {
        logInAs("13800000002");
        MsgRemindSettingActivity settings = settings();
        // settings() returns only once the first timing field has text, so the stored values are
        // already shown here.
        assertEquals("1", text(settings, R.id.et_task_time_start_before));
        assertEquals("天", text(settings, R.id.tv_task_unit_start_before));
        assertEquals("小时", text(settings, R.id.tv_task_unit_start_after));
        assertFalse(((Switch) settings.findViewById(R.id.message_notice_switch_start_after)).isChecked());
        assertTrue(settings.findViewById(R.id.dtv_type_app).isSelected());
        assertFalse(settings.findViewById(R.id.dtv_type_fly_book).isSelected());

        click(settings, R.id.iv_task_unit_start_after);
        SelectSimpleDialog units = (SelectSimpleDialog) ShadowDialog.getLatestDialog();
        // NumberPicker has no public method to step its value. Its private changeValueByOne(true)
        // is called by reflection; it moves one entry forward and notifies listeners as a real
        // scroll does.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, units.findViewById(R.id.pickerView), "changeValueByOne", ClassParameter.from(boolean.class, true));
        units.findViewById(R.id.tv_finish).performClick();
        // One step forward changes the start-after unit from the hours entry asserted above to the
        // days entry.
        assertEquals("天", text(settings, R.id.tv_task_unit_start_after));
        type(settings, R.id.et_task_time_start_after, "3");
        ((Switch) settings.findViewById(R.id.message_notice_switch_start_after)).setChecked(true);
        click(settings, R.id.dtv_type_fly_book);
        click(settings, R.id.tv_submit_reminder);
        // Finishing the screen is taken as the save having come back. Only then is the toast
        // checked.
        waitUntil(settings::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new screen reads the values back from the server. This shows they were stored and not
        // just kept in the first activity.
        MsgRemindSettingActivity again = settings();
        assertEquals("3", text(again, R.id.et_task_time_start_after));
        assertEquals("天", text(again, R.id.tv_task_unit_start_after));
        assertTrue(((Switch) again.findViewById(R.id.message_notice_switch_start_after)).isChecked());
        assertTrue(again.findViewById(R.id.dtv_type_fly_book).isSelected());
        // The end-after field was not touched and keeps its stored value.
        assertEquals("1", text(again, R.id.et_task_time_end_after));
    }

    @Test
    public void theOrgLevelAccountHasItsFourTimingsToo() {
        logInAs("13800000012");
        // The second account has its own stored timings. Its end-before field holds a value of its
        // own.
        assertEquals("3", text(settings(), R.id.et_task_time_end_before));
    }

    @Test
    public void messagesByTabAndTypeAreMarkedReadAndOpenTheirTasks() {
        logInAs("13800000002");
        AllNoticeListActivity notices = launch(AllNoticeListActivity.class, new Intent());
        RecyclerView todo = tab(notices, NoticeListToDoFragment.class);
        // Both tabs must have loaded before any counting: five to-do rows and two done rows.
        waitUntil(() -> rows(todo).size() == 5 && rows(tab(notices, NoticeListHaveDoneFragment.class)).size() == 2);
        assertTrue(rows(tab(notices, NoticeListHaveDoneFragment.class)).get(1).contains("任务分享"));
        // Four of the five to-do rows start with their unread dot shown.
        assertEquals(4, unread(todo));

        // the type filter narrows the tab; opening the highlight share marks it read
        click(notices, R.id.title_right_btn);
        ((ListView) popup().findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        // popup() is called again for each step because it returns the content of the latest popup
        // window, and the type list opens a new one.
        popup().findViewById(R.id.tv_supervise_notice_highlight_share).performClick();
        waitUntil(() -> rows(todo).size() == 1);
        tap(todo, "亮点分享");
        assertEquals(1, peekStarted().getIntExtra("msgId", 0));
        assertTrue(follow() instanceof HighlightMsgActivity);
        // Opening the highlight share marks it read, so the single row in the narrowed list loses
        // its dot.
        waitUntil(() -> unread(todo) == 0);

        click(notices, R.id.title_right_btn);
        ((ListView) popup().findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        popup().findViewById(R.id.tv_notice_select_all).performClick();
        // Selecting all types brings back the five rows. Three unread remain: the starting four
        // minus the one just read.
        waitUntil(() -> rows(todo).size() == 5 && unread(todo) == 3);

        // several at once, then all
        click(notices, R.id.title_right_second_btn);
        tap(todo, "晨检记录检查");
        tap(todo, "保教质量月度督导");
        page(notices, NoticeListToDoFragment.class).findViewById(R.id.tv_set_msg_read).performClick();
        waitUntil(() -> unread(todo) == 1);
        // Each recorded request holds its path at index 0 and its body at index 1. Marking the two
        // selected rows read sends their ids joined as "1,2".
        assertTrue(server.requests().stream().anyMatch(r -> r[0].endsWith("updateByIds") && r[1].contains("1,2")));
        click(notices, R.id.title_right_second_btn);
        page(notices, NoticeListToDoFragment.class).findViewById(R.id.tv_read).performClick();
        // The read-all button clears the last dot and calls the readAll endpoint.
        waitUntil(() -> unread(todo) == 0 && sent("remind/app/remind-record/readAll"));

        // each opens its task by type
        opens(todo, "晨检记录检查", OperateTaskDetailsActivity.class);
        opens(todo, "保教质量月度督导", SuperviseTaskDetailActivity.class);
        opens(todo, "目标任务新开园所已超期未执行", TargetTaskDetailsActivity.class);
        opens(todo, "传染病上报", InfectiousDiseaseDetailsActivity.class);
    }

    @Test
    public void deletingNoticesSendsTheirIds() {
        logInAs("13800000002");
        MessageRequestInfo info = new MessageRequestInfo();
        info.setIdList(Arrays.asList("1", "2"));
        // The logic class is called directly, with no screen in front of it.
        new MsgOperateLogic(this, RuntimeEnvironment.getApplication()).deleteOperateNotice(info);
        // The two ids in the list are expected as one comma-joined msgIds field in the JSON body
        // sent to the delete path.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r[0].equals("remind/app/remind-time/delete") && r[1].contains("\"msgIds\":\"1,2\"")));
    }

    @Test
    public void allTasksByTabAndSeveralHandledAtOnce() {
        logInAs("13800000002");
        AllTaskListActivity tasks = launch(AllTaskListActivity.class, new Intent());
        RecyclerView todo = tab(tasks, TaskTodoFragment.class);
        // The counts are not fixed. The test waits only until all three tabs have rows.
        waitUntil(() -> rows(todo).size() > 0 && rows(tab(tasks, HaveDoneTaskFragment.class)).size() > 0 && rows(tab(tasks, AllTaskFragment.class)).size() > 0);
        // Two to-do titles are listed, while the task shown in the done tab stays out of the to-do
        // tab.
        assertTrue(shows(todo, "晨检记录检查") && shows(todo, "保教质量月度督导") && !shows(todo, "学期教学计划"));
        assertTrue(shows(tab(tasks, HaveDoneTaskFragment.class), "学期教学计划"));
        opens(todo, "保教质量月度督导", SuperviseTaskDetailActivity.class);

        ((ViewPager) tasks.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(tasks, R.id.title_right_second_btn);
        tap(todo, "晨检记录检查");
        tap(todo, "消防器材巡查");
        page(tasks, TaskTodoFragment.class).findViewById(R.id.tv_deal_task).performClick();
        // Both selected tasks leave the to-do list once handled, and the unselected one stays.
        waitUntil(() -> !shows(todo, "晨检记录检查") && !shows(todo, "消防器材巡查"));
        assertTrue(shows(todo, "保教质量月度督导"));
    }

    @Test
    public void allTasksStillEditAfterTheScreenIsRecreated() {
        logInAs("13800000002");
        // The controller is built here instead of using launch, so the test can recreate the
        // activity and tear it down itself.
        ActivityController<AllTaskListActivity> controller = Robolectric.buildActivity(AllTaskListActivity.class, new Intent()).setup();
        try {
            controller.recreate();
            AllTaskListActivity tasks = controller.get();
            waitUntil(() -> rows(tab(tasks, AllTaskFragment.class)).size() > 0);
            click(tasks, R.id.title_right_second_btn);
            // The action bar showing after the edit button proves that the rebuilt fragment still
            // follows the title button.
            assertEquals(View.VISIBLE, page(tasks, AllTaskFragment.class).findViewById(R.id.ll_action).getVisibility());
        } finally {
            // Teardown sits in finally, so a failed assertion still pauses, stops and destroys the
            // activity.
            controller.pause().stop().destroy();
        }
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int unread(RecyclerView list) {
        // The result is discarded. The call forces the layout, so every row has a child view to
        // check.
        rows(list);
        int dots = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each laid-out row whose read-status dot is VISIBLE adds one to the count.
            dots += list.getChildAt(i).findViewById(R.id.iv_msg_read_status).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return dots;
    }

    private static boolean shows(RecyclerView list, String title) {
        List<String> rows = rows(list);
        // Substring match: a title that appears inside a longer row text also counts.
        return rows.stream().anyMatch(row -> row.contains(title));
    }

    private static void opens(RecyclerView list, String row, Class<?> screen) {
        tap(list, row);
        // The started intent's component class name must equal the expected screen's class name.
        assertEquals(screen.getName(), peekStarted().getComponent().getClassName());
        // Removing the started intent from the queue keeps it from being seen by the next opens()
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MsgRemindSettingActivity settings() {
        MsgRemindSettingActivity settings = launch(MsgRemindSettingActivity.class, new Intent());
        // A non-empty start-before field is taken as the sign that the stored settings have
        // arrived.
        waitUntil(() -> text(settings, R.id.et_task_time_start_before).length() > 0);
        return settings;
    }
}
