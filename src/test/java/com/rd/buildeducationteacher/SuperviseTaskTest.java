/*
 * Exercises the supervision-task screens for two logins, a head-office account and a school-staff
 * account, against the test server that AppTest provides. List tests read the all, to-do and done
 * tabs and narrow them with the school, company and status filters. Detail tests extend an overdue
 * task, recall a rejected one and supervise with a typed comment. Evaluation tests answer
 * questions, attach a file and submit, or add an answer to the highlight library and reject. Each
 * detail is opened through a helper that waits for the task to load, and the evaluation screen is
 * reached by following the detail's right action.
 */
package com.rd.buildeducationteacher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.ui.operatetallask.SuperviseTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseToDoTaskFragment;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskEvaluateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.rd.buildeducationteacher.OperateTaskTest.pick;
import static com.rd.buildeducationteacher.OperateTaskTest.rows;
import static com.rd.buildeducationteacher.OperateTaskTest.tab;
import static com.rd.buildeducationteacher.OperateTaskTest.tap;
import static com.rd.buildeducationteacher.OperateTaskTest.text;
import static com.rd.buildeducationteacher.OperateTaskTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Supervision tasks: the lists by level, a task's detail (extend, recall, supervise), its evaluation and rejection. */
public class SuperviseTaskTest extends AppTest {
    /**
     * Phone number used by logInAs for the school-staff account, which sees only its own school's
     * tasks.
     */
    private static final String SCHOOL_STAFF = "13800000002";
    /**
     * Phone number used by logInAs for the head-office account, which sees every task.
     */
    private static final String HEAD_OFFICE = "13800000012";

    @Test
    public void headOfficeSeesEveryTaskOnOnePageNarrowedByItsFilters() {
        logInAs(HEAD_OFFICE);
        SuperviseTaskListActivity list = launch(SuperviseTaskListActivity.class, new Intent());
        RecyclerView all = tab(list, SuperviseAllTaskFragment.class);
        // Head office gets six tasks on the all tab, and the hidden tab strip shows it has no
        // to-do or done pages.
        waitUntil(() -> titles(all).size() == 6);
        assertEquals(View.GONE, list.findViewById(R.id.tabs).getVisibility());

        // Picking a school also fills its company (checked next) and narrows the list to that
        // school's single task.
        pick(list, R.id.dtv_school_select, "示例南湖幼儿园");
        waitUntil(() -> titles(all).equals(Arrays.asList("安全隐患排查督导")));
        assertEquals("示例南方分公司", text(list, R.id.dtv_company_select));
        pick(list, R.id.dtv_company_select, "示例教育集团");
        // Widening the company filter to the group brings the list back to five tasks.
        waitUntil(() -> titles(all).size() == 5);
        click(list, R.id.ll_choose_by_task_status);
        NumberPicker status = list.findViewById(R.id.wv_task_status);
        assertEquals("总部未评分", status.getDisplayedValues()[6]);
        // The listener is called directly because NumberPicker.setValue does not notify it; the
        // move from position 0 to 6 selects the status checked just above.
        shadowOf(status).getOnValueChangeListener().onValueChange(status, 0, 6);
        click(list, R.id.ensure);
        waitUntil(() -> titles(all).equals(Arrays.asList("园所环境创设督导")));
    }

    @Test
    public void schoolStaffSeeTheirSchoolsTasksInAllToDoAndDoneTabs() {
        logInAs(SCHOOL_STAFF);
        SuperviseTaskListActivity list = launch(SuperviseTaskListActivity.class, new Intent());
        RecyclerView todo = tab(list, SuperviseToDoTaskFragment.class);
        RecyclerView done = tab(list, SuperviseHaveDoneTaskFragment.class);
        // The four tasks of the all tab split into two to-do and two done, and all three tabs must
        // have loaded before their titles are compared.
        waitUntil(() -> titles(tab(list, SuperviseAllTaskFragment.class)).size() == 4 && titles(todo).size() == 2 && titles(done).size() == 2);
        assertEquals(Arrays.asList("保教质量月度督导", "卫生保健督导"), titles(todo));
        assertEquals(Arrays.asList("食品安全专项督导", "园所环境创设督导"), titles(done));
        // School staff cannot choose a school, so the selector is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.dtv_school_select).getVisibility());
    }

    @Test
    public void detailExtendsAnOverdueTaskRecallsARejectionAndSupervises() {
        logInAs(HEAD_OFFICE);
        // Task 204 is past its deadline, so the left action offers to extend it.
        SuperviseTaskDetailActivity overdue = detail(204);
        assertEquals("已逾期", text(overdue, R.id.tv_supervise_over_left));
        assertEquals("延长时间", text(overdue, R.id.tv_left_action));
        click(overdue, R.id.tv_left_action);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Position 109 is 2099 minus 1990; the expected date below requires the year wheel to
        // start at 1990. Month position 5 and day position 29 give 06 and 30 in the expected
        // 2099-06-30.
        wheel(picker, R.id.year_pv, 2099 - 1990);
        wheel(picker, R.id.month_pv, 5);
        wheel(picker, R.id.dates_pv, 29);
        picker.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> "2099-06-30".equals(text(overdue, R.id.tv_supervise_final_time)));
        assertEquals("剩余", text(overdue, R.id.tv_supervise_over_left));
        // Once the deadline lies in the future the label switches to the remaining time and the
        // extend action is hidden.
        assertEquals(View.GONE, overdue.findViewById(R.id.tv_left_action).getVisibility());

        // Task 205 was rejected, so the left action recalls it, after which the right action turns
        // to scoring.
        SuperviseTaskDetailActivity rejected = detail(205);
        assertEquals("撤回", text(rejected, R.id.tv_left_action));
        click(rejected, R.id.tv_left_action);
        waitUntil(() -> "评分".equals(text(rejected, R.id.tv_right_action)));

        SuperviseTaskDetailActivity detail = detail(201);
        assertEquals("督办", text(detail, R.id.tv_right_action));
        click(detail, R.id.tv_right_action);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edit)).setText("请本周内完成自评");
        sheet.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "已督办".equals(text(detail, R.id.tv_right_action)));
        // The newest history row comes first, labelled as head-office supervision and carrying the
        // comment typed in the sheet.
        assertTrue(rows(detail.findViewById(R.id.rcv_supervise_history)).get(0).startsWith("总部督办 "));
        assertTrue(rows(detail.findViewById(R.id.rcv_supervise_history)).get(0).contains("请本周内完成自评"));
    }

    @Test
    public void schoolAnswersEveryQuestionAttachesTheRequiredFileAndSubmitsItsScore() throws Exception {
        // Storage permission is granted and a small file with a PDF header is written into
        // external Documents so that the file picker has an entry at position 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File record = new File(Environment.getExternalStorageDirectory(), "Documents/晨检记录表.pdf");
        record.getParentFile().mkdirs();
        Files.write(record.toPath(), "%PDF-1.4".getBytes());
        logInAs(SCHOOL_STAFF);
        SuperviseTaskDetailActivity detail = detail(201);
        click(detail, R.id.tv_right_action);
        Activity evaluate = follow();
        assertTrue(evaluate instanceof SuperviseTaskEvaluateActivity);
        assertEquals("自评", text(evaluate, R.id.title_txt));
        RecyclerView questions = evaluate.findViewById(R.id.rcv_all_question);
        // The evaluation holds three questions; the first is answered last so that the unanswered
        // check fires before the attachment check.
        waitUntil(() -> rows(questions).size() == 3);
        choose(questions, 1, "B (3分)");
        choose(questions, 2, "A (5分)");
        click(evaluate, R.id.tv_commit_action);
        // With question 0 still open, commit is refused with the unfinished-questions toast.
        assertEquals("有未完成的题目，请先答完所有题目", ShadowToast.getTextOfLatestToast());
        choose(questions, 0, "A (10分)");
        click(evaluate, R.id.tv_commit_action);
        // With all answers given, commit is still refused because question 0 needs an attached
        // file, and neither refusal reaches the save endpoint.
        assertEquals("有题目未上传文件，请上传文件", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("supervise/app/order/saveRecord"));

        questions.getChildAt(0).findViewById(R.id.dtv_add_file).performClick();
        // The picker intent is kept so receiveResult can match it to its request and hand the
        // picked file back to the evaluation screen.
        Intent pick = peekStarted();
        Activity files = follow();
        ((ListView) files.findViewById(R.id.lv_files)).performItemClick(null, 0, 0);
        click(files, R.id.title_right_btn);
        shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        waitUntil(() -> rows(questions).get(0).contains("已上传1个附件"));
        click(evaluate, R.id.tv_commit_action);
        waitUntil(evaluate::isFinishing);

        SuperviseTaskDetailActivity submitted = detail(201);
        waitUntil(() -> rows(submitted.findViewById(R.id.rcv_all_score_history)).size() == 1);
        // The submitted self-evaluation scores 3 + 5 + 10 = 18 from the three chosen options.
        assertTrue(rows(submitted.findViewById(R.id.rcv_all_score_history)).get(0).startsWith("园校自评 18分 "));
        // After submission the school has no further action, so the bottom controls are hidden.
        assertEquals(View.GONE, submitted.findViewById(R.id.ll_bottom_control).getVisibility());
    }

    @Test
    public void headOfficeJoinsTheBestAnswerToTheHighlightLibraryAndRejectsAMarkedItem() {
        logInAs(HEAD_OFFICE);
        SuperviseTaskDetailActivity detail = detail(203);
        // Task 203 already holds a school self-evaluation and a company score, in that order.
        assertEquals(Arrays.asList("园校自评 20分 2024-01-20 10:00:00 ", "分公司评分 16分 2024-01-25 10:00:00 "), rows(detail.findViewById(R.id.rcv_all_score_history)));
        click(detail, R.id.tv_right_action);
        Activity evaluate = follow();
        RecyclerView questions = evaluate.findViewById(R.id.rcv_all_question);
        waitUntil(() -> text(evaluate, R.id.dtv_need_change_select).length() > 0 && evaluate.findViewById(R.id.dtv_need_change_select).getVisibility() == View.VISIBLE);
        click(evaluate, R.id.dtv_need_change_select);   // off: every question, not only those to change
        assertEquals(3, rows(questions).size());
        click(evaluate, R.id.title_right_btn);          // the earlier scores of each question
        // The first question's earlier scores include the company's 10 points with its remark.
        assertTrue(rows(questions).get(0).contains("分公司评分 10分 0 2024-01-25 10:00:00 晨检记录完整"));

        TextView join = questions.getChildAt(0).findViewById(R.id.tv_join_library);
        assertEquals("加入亮点库", join.getText().toString());
        join.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_sure).performClick();
        // An empty reason is refused with a toast and the sheet stays usable for the second try.
        assertEquals("加入原因不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) sheet.findViewById(R.id.edit)).setText("晨检流程规范可推广");
        sheet.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> rows(questions).get(0).contains("已加入亮点库"));

        click(evaluate, R.id.tv_cancel_action);
        // Rejecting needs at least one question marked for change; marking question 1 lets the
        // second reject go through.
        assertEquals("请标记园校需要整改事项", ShadowToast.getTextOfLatestToast());
        questions.getChildAt(1).findViewById(R.id.dtv_change_select).performClick();
        click(evaluate, R.id.tv_cancel_action);
        waitUntil(evaluate::isFinishing);
        // The library request body must carry the reason typed in the sheet.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("supervise/app/order/saveLibrary") && r[1].contains("晨检流程规范可推广")));
        assertEquals("撤回", text(detail(203), R.id.tv_left_action));   // rejected back to the school
    }

    /**
     * Opens a supervision task by its taskId extra and waits until the name is filled, meaning the
     * detail has loaded.
     */
    private SuperviseTaskDetailActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseTaskDetailActivity.class).putExtra("taskId", id);
        SuperviseTaskDetailActivity detail = launch(SuperviseTaskDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_supervise_task_name).length() > 0);
        return detail;
    }

    /** Turns a wheel of a dialog to position, as a user's scroll does. */
    private static void wheel(Dialog dialog, int id, int position) {
        NumberPicker wheel = dialog.findViewById(id);
        // Passes the wheel's current value as the old value; setValue alone would not reach the
        // listener.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), position);
    }

    /** Picks the option shown as text of the question in row. */
    private static void choose(RecyclerView questions, int row, String text) {
        // The result of rows is discarded and the call is kept only for its effect on the list
        // before getChildAt(row) is read.
        rows(questions);
        tap(questions.getChildAt(row).findViewById(R.id.rcv_option), text);
    }
}
