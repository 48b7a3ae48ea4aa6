/*
 * Covers the operation task list, the task detail and the three follow-up screens: completion,
 * overdue feedback and review. The tests log in with one of two accounts held in constants. Most
 * tests launch a screen, wait for server data and act through taps and typed text. They then
 * reopen the detail with the same id to check what the server recorded. The static helpers are
 * shared with other test classes: rows forces a layout and flattens each row to its visible texts,
 * titles keeps the first word of each, tap climbs from a matching text to the nearest clickable
 * view, and pick and chooseInSheet drive the filter and sheet lists through tap.
 */
package com.rd.buildeducationteacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.ui.operatetallask.OperateTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateToDoTaskFragment;
import com.rd.buildeducationteacher.ui.operatetask.OperateOverdueFeedbackActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateReviewActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTransactCompleteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operation tasks: the list's tabs and filters, batch handling, detail, completion, overdue feedback and review. */
public class OperateTaskTest extends AppTest {
    private static final String SCHOOL_STAFF = "13800000002";
    private static final String HEAD_OFFICE = "13800000012";

    @Test
    public void tabsShowTheirOwnTasksAndFiltersNarrowThem() {
        logInAs(HEAD_OFFICE);
        OperateTaskListActivity list = launch(OperateTaskListActivity.class, new Intent());
        RecyclerView all = tab(list, OperateAllTaskFragment.class);
        // For the head office account the all tab holds eight rows and the done tab one. The to-do
        // tab is waited on separately, since it may fill later.
        waitUntil(() -> rows(all).size() == 8 && rows(tab(list, OperateHaveDoneTaskFragment.class)).size() == 1);
        assertEquals(Arrays.asList("学期教学计划"), titles(tab(list, OperateHaveDoneTaskFragment.class)));
        waitUntil(() -> rows(tab(list, OperateToDoTaskFragment.class)).size() == 7);
        // The first row's texts include the company label and a school label whose value is padded
        // with spaces, so the expected strings keep those spaces.
        assertTrue(rows(all).get(0).contains("分公司：示例教育集团") && rows(all).get(0).contains("园校：    示例实验幼儿园"));
        // This list hides the task status filter.
        assertEquals(View.GONE, list.findViewById(R.id.ll_choose_by_task_status).getVisibility());

        // the school filter offers every company's schools; picking one narrows all three tabs
        pick(list, R.id.dtv_school_select, "示例南湖幼儿园");
        // One school choice narrows every tab: the all tab keeps one title and the done tab
        // empties.
        waitUntil(() -> titles(all).equals(Arrays.asList("园所安全评估")) && rows(tab(list, OperateHaveDoneTaskFragment.class)).isEmpty());
        // The company filter label follows the chosen school's company.
        assertEquals("示例南方分公司", text(list, R.id.dtv_company_select));

        // another company clears the school; the position filter narrows further
        pick(list, R.id.dtv_company_select, "示例教育集团");
        pick(list, R.id.dtv_position_select, "保健医");
        waitUntil(() -> titles(all).equals(Arrays.asList("食堂卫生自查")));
        // Choosing a company resets the school filter to its placeholder label, and the position
        // filter then leaves one title.
        assertEquals("园校", text(list, R.id.dtv_school_select));
    }

    @Test
    public void severalToDoTasksHandledAtOnceMoveToDone() {
        logInAs(SCHOOL_STAFF);
        OperateTaskListActivity list = launch(OperateTaskListActivity.class, new Intent());
        RecyclerView todo = tab(list, OperateToDoTaskFragment.class);
        waitUntil(() -> rows(todo).size() == 5);
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(list, R.id.title_right_second_btn);
        tap(todo, "晨检记录检查");
        tap(todo, "消防器材巡查");
        tap(todo, "家长会组织");   // must-do: not handled at once
        page(list, OperateToDoTaskFragment.class).findViewById(R.id.tv_deal_task).performClick();
        // Five rows minus the two handled tasks leaves three. The must-do task stays.
        waitUntil(() -> titles(todo).size() == 3);
        // the done tab shows them once pulled to refresh (the handling's result reaches only the to-do tab)
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) page(list, OperateHaveDoneTaskFragment.class).findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> titles(tab(list, OperateHaveDoneTaskFragment.class)).size() == 3);
        assertTrue(titles(tab(list, OperateHaveDoneTaskFragment.class)).containsAll(Arrays.asList("晨检记录检查", "消防器材巡查")));
        // The to-do list keeps its remaining three tasks in their order.
        assertEquals(Arrays.asList("食堂卫生自查", "家长会组织", "户外活动安全检查"), titles(todo));
    }

    @Test
    public void detailShowsHistoryAndSupervisionAndSupervisesWithTheTypedReason() {
        logInAs(HEAD_OFFICE);
        OperateTaskDetailsActivity detail = detail(105);
        RecyclerView records = detail.findViewById(R.id.rc);
        RecyclerView history = detail.findViewById(R.id.rc2);
        // rc holds the supervision records and rc2 the handling history.
        waitUntil(() -> rows(records).size() == 1 && rows(history).size() == 2);
        assertTrue(rows(records).get(0).contains("分公司督办 请加快进度"));
        assertTrue(rows(history).get(0).contains("场地预约延后"));
        // texts() adds a space after each text, so a history row reads as its label, time and
        // remark joined by single spaces.
        assertTrue(rows(history).get(1).contains("重办 重办结束时间 2099-05-31 18:00:00 请按新时间完成"));
        assertEquals("陈主任", text(detail, R.id.tv_task_receiver_name));
        assertEquals("招生主任", text(detail, R.id.tv_position));

        assertEquals("督办", text(detail, R.id.btn));
        click(detail, R.id.btn);
        // The supervise button opens a dialog with a text field and a confirm button. The typed
        // reason becomes the new record's remark.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edit)).setText("本周内完成");
        sheet.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> rows(records).size() == 2 && "已督办".equals(text(detail, R.id.btn)));
        assertTrue(rows(records).get(1).contains("总部督办 本周内完成"));
        // Once supervised, the button shows its done label and can no longer be pressed.
        assertFalse(detail.findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void completionNeedsTextThenTakesAnUploadedAttachmentAndTheTaskIsDone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File report = new File(Environment.getExternalStorageDirectory(), "Documents/晨检汇总.pdf");
        // The parent folders are created first, since Files.write throws if the Documents folder
        // is missing.
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), "%PDF-1.4".getBytes());
        logInAs(SCHOOL_STAFF);
        OperateTaskDetailsActivity detail = detail(101);
        assertEquals("办理", text(detail, R.id.btn));
        click(detail, R.id.btn);
        Activity complete = follow();
        assertTrue(complete instanceof OperateTransactCompleteActivity);
        click(complete, R.id.title_right_btn);
        // Submitting with no completion text only shows the toast.
        assertEquals("请输入完成情况！", ShadowToast.getTextOfLatestToast());

        click(complete, R.id.iv_add);
        // The picker intent is kept before follow consumes it, because receiveResult needs that
        // same intent to deliver the result.
        Intent pick = peekStarted();
        Activity files = follow();
        ((ListView) files.findViewById(R.id.lv_files)).performItemClick(null, 0, 0);
        click(files, R.id.title_right_btn);
        // The picker's result is passed back to the completion screen by hand through its shadow.
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        RecyclerView attachments = complete.findViewById(R.id.rv_file_list);
        waitUntil(() -> rows(attachments).size() == 1);
        // The attachment is listed after its upload, but the save endpoint has not been called
        // yet.
        assertFalse(sent("operate/app/task-execute/save"));
        type(complete, R.id.et_complete_situation, "本周晨检均已记录");
        click(complete, R.id.title_right_btn);
        waitUntil(complete::isFinishing);

        detail = detail(101);
        RecyclerView history = detail.findViewById(R.id.rc2);
        waitUntil(() -> rows(history).size() == 1);
        // The history row starts with the completion text, followed by the attachment's file name.
        assertTrue(rows(history).get(0).startsWith("本周晨检均已记录 晨检汇总.pdf"));
        // A completed task no longer shows the action button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void overdueTaskGetsItsFeedbackThenWaitsForReview() {
        logInAs(SCHOOL_STAFF);
        OperateTaskDetailsActivity detail = detail(103);
        assertEquals("逾期反馈", text(detail, R.id.btn));
        click(detail, R.id.btn);
        Activity feedback = follow();
        assertTrue(feedback instanceof OperateOverdueFeedbackActivity);
        type(feedback, R.id.et_complete_situation, "食材供应商更换");
        click(feedback, R.id.title_right_btn);
        waitUntil(feedback::isFinishing);

        detail = detail(103);
        RecyclerView history = detail.findViewById(R.id.rc2);
        waitUntil(() -> rows(history).size() == 1);
        assertTrue(rows(history).get(0).contains("食材供应商更换"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());   // the review is the superior's
    }

    @Test
    public void superiorDropsAnOverdueTaskOnReview() {
        logInAs(HEAD_OFFICE);
        OperateTaskDetailsActivity detail = detail(108);
        assertEquals("审批", text(detail, R.id.btn));
        click(detail, R.id.btn);
        Activity review = follow();
        assertTrue(review instanceof OperateReviewActivity);
        click(review, R.id.btn_sure);
        // Submitting before an option is chosen only shows this toast.
        assertEquals("请选择审批意见", ShadowToast.getTextOfLatestToast());
        click(review, R.id.cl_approval_opinion);
        chooseInSheet("废弃");
        type(review, R.id.et_remark, "活动已取消");
        click(review, R.id.btn_sure);
        waitUntil(review::isFinishing);

        detail = detail(108);
        RecyclerView history = detail.findViewById(R.id.rc2);
        waitUntil(() -> rows(history).size() == 2);
        // The review adds a second history row that starts with the chosen option and contains the
        // remark.
        assertTrue(rows(history).get(1).startsWith("废弃") && rows(history).get(1).contains("活动已取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void aTaskTheServerRefusesToastsItsMessage() {
        logInAs(SCHOOL_STAFF);
        // Id 999 is refused by the server, and the screen shows the server's message as a toast.
        launch(OperateTaskDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), OperateTaskDetailsActivity.class).putExtra("id", 999));
        waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private OperateTaskDetailsActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperateTaskDetailsActivity.class).putExtra("id", id);
        OperateTaskDetailsActivity detail = launch(OperateTaskDetailsActivity.class, intent);
        // A non-empty task name is taken as the sign that the detail has loaded.
        waitUntil(() -> text(detail, R.id.tv_task_name).length() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, each as the texts of its views. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 by 20000 px makes the RecyclerView create a
        // child for each row that fits that height. For these lists getChildCount then covers
        // every row, even with no window attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A visible, non-empty TextView gives its text plus a trailing space. A hidden or
            // empty one gives nothing, so a row with labels A and B yields "A B ".
            return view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0 ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder all = new StringBuilder();
        // A hidden group contributes nothing, even if its children are marked visible. Other
        // non-text views also yield an empty string.
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static View page(FragmentActivity list, Class<? extends Fragment> cls) {
        // Only fragments held directly by the activity's manager are searched, and the first of
        // the given class wins.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Failing with the fragment's simple name makes a missing tab show up as a test failure.
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    static RecyclerView tab(FragmentActivity list, Class<? extends Fragment> cls) {
        // Every tab fragment used here is expected to hold its list under rv_all.
        return page(list, cls).findViewById(R.id.rv_all);
    }

    /** Taps the row of a list that shows text, as a user would. */
    static void tap(RecyclerView list, String text) {
        // Called for its layout side effect, so the rows to search exist as children.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = find(list.getChildAt(i), text);
            // Climbs from the matching text to the nearest view with a click listener, so tapping
            // a label triggers its row or item handler.
            while (view != null && !view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
                // Idling the main looper runs the work posted by the click before the helper
                // returns.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View find(View view, String text) {
        // Matches only the whole text, depth first, and returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a filter of the list and picks the entry shown as name. */
    static void pick(Activity list, int filter, String name) {
        click(list, filter);
        // All filters share one list view, rv_task_target_position, which each filter fills with
        // its own entries.
        RecyclerView rows = list.findViewById(R.id.rv_task_target_position);
        // the entries come from the server: wait for them
        waitUntil(() -> find(rows, name) != null);
        tap(rows, name);
    }

    static void chooseInSheet(String text) {
        // The latest dialog is taken to be the sheet, and its rc list holds the choices.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rc), text);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(list)) {
            // Keeps the first space-separated word of each row, so a row "A B " gives "A", an
            // empty row gives "", and a title with a space would be cut short.
            titles.add(row.split(" ")[0]);
        }
        return titles;
    }
}
