/*
 * Drives the infectious-disease screens under Robolectric, once as a campus account and once as a
 * head-office account, and checks row texts, toasts and the requests the test server recorded.
 * Each test starts with list(), which logs in, stores a module code under the user's key and waits
 * until rows are bound. Later screens are reached by a click and then follow(). back() hands a
 * finished screen's result to the screen that opened it, so the list or detail screen reloads
 * before the next check. The row positions and texts asserted assume the fixed data each login
 * receives.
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

import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.EndInfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseActivity;
import com.rd.buildeducationteacher.util.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Infectious disease reports: the list, reporting, detail and histories, review, closing, resubmitting. */
public class InfectiousDiseaseTest extends AppTest {
    /**
     * Phone numbers used as login names; the counts asserted below show CAMPUS with four reports
     * and HEAD_OFFICE with five.
     */
    private static final String CAMPUS = "13800000002", HEAD_OFFICE = "13800000012";

    @Test
    public void campusSeesItsReportsWithTheirStates() {
        Activity list = list(CAMPUS);
        RecyclerView rc = list.findViewById(R.id.rc);
        assertEquals(4, rc.getAdapter().getItemCount());
        // Row order is fixed: row 0 waits for head-office review and shows no review button to a
        // campus user, row 1 offers resubmitting, row 2 shows closing feedback on the same
        // tv_resubmit view, and row 3 is done.
        assertEquals("待总部审核", text(row(rc, 0), R.id.tv_state));
        assertEquals("流行性腮腺炎", text(row(rc, 0), R.id.tv_infectious_disease_name));
        assertEquals(View.GONE, row(rc, 0).findViewById(R.id.tv_review).getVisibility());
        assertEquals("重新提交", text(row(rc, 1), R.id.tv_resubmit));
        assertEquals("结束反馈", text(row(rc, 2), R.id.tv_resubmit));
        assertEquals("已完成", text(row(rc, 3), R.id.tv_state));
    }

    @Test
    public void aReportNeedsItsFieldsAndTheFourthOfTheMonthIsWarned() throws Exception {
        Activity list = list(CAMPUS);
        // Only the PDF header bytes are written, which gives the file list one entry at position
        // 0; the storage permission is granted before any picker opens.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/checkup.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Four reports go out in turn, and i doubles as the sick count typed, so only the last
        // request carries sickNum 4 together with the attachment.
        for (int i = 1; i <= 4; i++) {
            click(list, R.id.title_right_btn);
            Activity form = follow();
            assertEquals(View.GONE, form.findViewById(R.id.ll_notice).getVisibility());
            // The empty commit fails on the class first; the second commit has everything but
            // measures filled and fails on measures, so the checks run in that order.
            click(form, R.id.btn_commit);
            assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
            pickFirst(form, R.id.cl_class);
            pickFirst(form, R.id.cl_infectious_disease_name);
            pickFirst(form, R.id.cl_degree);
            type(form, R.id.et_people_number_label, String.valueOf(i));
            type(form, R.id.et_reason, "接触传播");
            click(form, R.id.btn_commit);
            assertEquals("请输入采取措施", ShadowToast.getTextOfLatestToast());
            type(form, R.id.et_take_measures, "晨午检");
            // Only the fourth report attaches a file: item 0 is the PDF written above, the title
            // button confirms it, and back() passes the choice to the form, whose file container
            // must then show.
            if (i == 4) {
                click(form, R.id.ll_file_upload);
                Activity files = follow();
                ((ListView) files.findViewById(R.id.lv_files)).performItemClick(null, 0, 0);
                click(files, R.id.title_right_btn);
                back(form, files);
                waitUntil(() -> form.findViewById(R.id.ll_file_container).getVisibility() == View.VISIBLE);
            }
            click(form, R.id.btn_commit);
            // Waiting for the form to finish makes each save complete before the next form opens.
            waitUntil(form::isFinishing);
        }
        // The sick count, the file name and the uploaded path must all appear in the body of one
        // save request.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("contagion/app/report-record/save")
                && r[1].contains("\"sickNum\":\"4\"") && r[1].contains("\"name\":\"checkup.pdf\"") && r[1].contains("/files/upload/")));
        click(list, R.id.title_right_btn);
        Activity form = follow();
        // The form opened after four reports shows the notice, and the count inside it is 4; it
        // appears only after loading, hence the wait.
        waitUntil(() -> form.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
        assertEquals("您所在园所本月已上报传染病4起，请注意传染病预防工作", text(form.getWindow().getDecorView(), R.id.tv_notice));
    }

    @Test
    public void detailShowsTheReportAndItsHistories() {
        Activity list = list(CAMPUS);
        RecyclerView rc = list.findViewById(R.id.rc);
        // Row 1 is the rejected report. Its detail loads asynchronously, so the wait keys on the
        // disease name before the other fields are read.
        row(rc, 1).performClick();
        Activity detail = follow();
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> "诺如病毒感染".equals(text(page, R.id.tv_infectiousDiseaseName)));
        assertEquals("总部驳回", text(page, R.id.tv_state));
        assertEquals("小一班", text(page, R.id.tv_class));
        assertEquals("审核驳回", text(page, R.id.tv_review_result));
        assertEquals("请补充隔离措施", text(page, R.id.tv_suggestion));
        // Each history button opens a list screen; firstRowText waits for its rows and reads the
        // first one.
        click(detail, R.id.tv_review_history);
        assertEquals("请补充隔离措施", firstRowText(follow(), R.id.tv_suggestion));
        click(detail, R.id.tv_take_measures_history);
        assertEquals("教室消毒", firstRowText(follow(), R.id.tv_take_measures));
    }

    @Test
    public void headOfficeSendsAReportBackWithAComment() {
        Activity list = list(HEAD_OFFICE);
        RecyclerView rc = list.findViewById(R.id.rc);
        // Head office sees five reports, one more than the campus account.
        assertEquals(5, rc.getAdapter().getItemCount());
        row(rc, 1).findViewById(R.id.tv_review).performClick();
        Activity review = follow();
        // The three commits show the order of checks: first a decision must be chosen, and once
        // rejection is chosen a comment is required.
        click(review, R.id.btn_commit);
        assertEquals("请选择是否通过", ShadowToast.getTextOfLatestToast());
        click(review, R.id.ll_review_rejection);
        click(review, R.id.btn_commit);
        assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
        type(review, R.id.et_suggestion, "请写明隔离天数");
        click(review, R.id.btn_commit);
        waitUntil(review::isFinishing);
        // Passing the review screen's result back makes the list reload, so row 1 now reads as
        // rejected by head office.
        back(list, review);
        assertEquals("总部驳回", text(row(rc, 1), R.id.tv_state));
        // A rejection is sent as status "1" together with the typed comment.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("contagion/app/comment/save")
                && r[1].contains("\"status\":\"1\"") && r[1].contains("请写明隔离天数")));
    }

    @Test
    public void campusClosesACaseWithFeedback() {
        Activity list = list(CAMPUS);
        RecyclerView rc = list.findViewById(R.id.rc);
        // On row 2 the tv_resubmit view opens the closing screen, not the report form.
        row(rc, 2).findViewById(R.id.tv_resubmit).performClick();
        Activity end = follow();
        assertTrue(end instanceof EndInfectiousDiseaseActivity);
        click(end, R.id.btn_commit);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // Submitting the date dialog unchanged fills the end time that the first commit asked for.
        click(end, R.id.rl_date_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        type(end, R.id.et_current_situation, "患儿已返园");
        click(end, R.id.btn_commit);
        waitUntil(end::isFinishing);
        back(list, end);
        assertEquals("已完成", text(row(rc, 2), R.id.tv_state));
        // The feedback update names the report by id "2", sent as a string.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("contagion/app/report-record/updateFeedback")
                && r[1].contains("患儿已返园") && r[1].contains("\"id\":\"2\"")));
    }

    @Test
    public void aSentBackReportIsEditedAndSentAgain() {
        Activity list = list(CAMPUS);
        RecyclerView rc = list.findViewById(R.id.rc);
        row(rc, 1).performClick();
        Activity detail = follow();
        // The commit button on the detail shows only once the rejected report has loaded; it opens
        // the form prefilled with the old reason and class.
        waitUntil(() -> detail.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_commit);
        Activity form = follow();
        waitUntil(() -> "饮食不洁".equals(text(form.getWindow().getDecorView(), R.id.et_reason)));
        assertEquals("小一班", text(form.getWindow().getDecorView(), R.id.tv_class));
        type(form, R.id.et_take_measures, "教室消毒，患儿隔离七天");
        click(form, R.id.btn_commit);
        waitUntil(form::isFinishing);
        // The form's result finishes the detail screen as well, so the detail's own result is then
        // passed to the list, and the report reads as waiting for review again.
        back(detail, form);
        assertTrue(detail.isFinishing());
        back(list, detail);
        assertEquals("待总部审核", text(row(rc, 1), R.id.tv_state));
        // Resubmitting uses updateById with row 1's id as the number 3 and the new measures text.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("contagion/app/report-record/updateById")
                && r[1].contains("\"id\":3") && r[1].contains("患儿隔离七天")));
    }

    /** Logs in and opens the report list as the home menu does; the menu stores the account's module codes. */
    private Activity list(String phone) {
        logInAs(phone);
        // The key is the user id followed by PERMISSION_OPERATE, as the home menu stores it; the
        // value lists module code 15.
        Storage.saveString(MyDroid.getsInstance().getUserInfo().getUserID() + "PERMISSION_OPERATE", "[15]");
        Activity list = launch(InfectiousDiseaseActivity.class, new Intent());
        RecyclerView rc = list.findViewById(R.id.rc);
        // Returning only after rows are bound lets callers index rows at once.
        waitUntil(() -> rc.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Picks the first entry of a choice once the app has loaded the choices. */
    private static void pickFirst(Activity form, int choice) {
        // An empty first entry means the choices have not arrived yet. In that case the dialog is
        // dismissed without a choice and waitUntil reopens it.
        waitUntil(() -> {
            click(form, choice);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean loaded = !((NumberPicker) dialog.findViewById(R.id.pickerView)).getDisplayedValues()[0].isEmpty();
            if (loaded) {
                dialog.findViewById(R.id.tv_finish).performClick();
            } else {
                dialog.dismiss();
            }
            return loaded;
        });
    }

    /** Hands the finished screen's result to the screen that opened it, as Android does. */
    private static void back(Activity opener, Activity finished) {
        // receiveResult matches the finished screen's intent against the opener's pending request,
        // so it must be the intent the opener started; idling the main looper then runs the work
        // the result posts.
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView rc, int position) {
        // Scrolling and idling for 100 ms lays out the row; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and this line would then throw.
        rc.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String firstRowText(Activity history, int id) {
        RecyclerView rc = history.findViewById(R.id.rc);
        // History rows arrive after the screen opens, so the wait comes before row 0 is read.
        waitUntil(() -> rc.getAdapter().getItemCount() > 0);
        return text(row(rc, 0), id);
    }

    private static String text(View parent, int id) {
        // Throws a ClassCastException if id is not a TextView, and a NullPointerException if id is
        // absent from parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
