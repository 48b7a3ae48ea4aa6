/*
 * Exercises the target-task screens for the head-office and school-staff accounts against the test
 * server that AppTest provides. The list tests check each tab's rows, narrow them by a typed
 * search and open a target's progress split by company. The detail tests supervise a target and
 * its sub-items, reload the screen through a new intent, and update progress until the target is
 * done. Further tests add, rename and delete new schools and add and edit developing schools,
 * relaunching the school list from its first intent to see saved rows. Request bodies are read
 * back from the server's recorded requests.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskAllListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskProgressActivity;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetAllProgressTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetToDoTaskFragment;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsListActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDevelopSchoolAddActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskNewSchoolAddActivity;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskUpdateProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.rd.buildeducationteacher.OperateTaskTest.chooseInSheet;
import static com.rd.buildeducationteacher.OperateTaskTest.rows;
import static com.rd.buildeducationteacher.OperateTaskTest.tab;
import static com.rd.buildeducationteacher.OperateTaskTest.tap;
import static com.rd.buildeducationteacher.OperateTaskTest.text;
import static com.rd.buildeducationteacher.OperateTaskTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Target tasks: tabs and progress, detail with supervision, progress update, new and developing schools. */
public class TargetTaskTest extends AppTest {
    /**
     * Phone number used by logInAs for the school-staff account, the duty user of the targets
     * below.
     */
    private static final String SCHOOL_STAFF = "13800000002";
    /**
     * Phone number used by logInAs for the head-office account, which supervises targets.
     */
    private static final String HEAD_OFFICE = "13800000012";

    @Test
    public void tabsListTargetsTheSearchNarrowsThemAndProgressOpensATargetsParts() {
        logInAs(HEAD_OFFICE);
        TargetTaskAllListActivity list = launch(TargetTaskAllListActivity.class, new Intent());
        RecyclerView progress = tab(list, TargetAllProgressTaskFragment.class);
        RecyclerView all = tab(list, TargetAllTaskFragment.class);
        // Progress shows five targets and the all tab nine; the to-do tab is read only after these
        // have loaded.
        waitUntil(() -> rows(progress).size() == 5 && rows(all).size() == 9);
        assertEquals(8, rows(tab(list, TargetToDoTaskFragment.class)).size());
        waitUntil(() -> titles(tab(list, TargetHaveDoneTaskFragment.class)).equals(Arrays.asList("食堂安全检查达标")));

        EditText search = list.findViewById(R.id.et_search_by_name);
        search.setText("招生");
        // The search runs on the keyboard's search action, not on each typed character, so the
        // action is sent after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(all).size() == 5 && rows(progress).size() == 1);
        // Progress is 180 of 300, which is 60.00%.
        assertTrue(rows(progress).get(0).contains("全年招生目标") && rows(progress).get(0).contains("300 180 60.00%"));

        tap(progress, "全年招生目标");
        Activity parts = follow();
        assertTrue(parts instanceof TargetTaskProgressActivity);
        // The progress screen reuses the progress fragment class to list the target's companies.
        RecyclerView companies = tab((TargetTaskProgressActivity) parts, TargetAllProgressTaskFragment.class);
        waitUntil(() -> rows(companies).size() == 2);
        // The first company has 120 of 200, also 60.00%.
        assertTrue(rows(companies).get(0).contains("分公司：示例教育集团 200 120 60.00%"));
        assertTrue(rows(companies).get(1).contains("分公司：示例南方分公司"));
        assertEquals(1, rows(progress).size());   // the list's own progress tab keeps its rows
    }

    @Test
    public void detailIsSupervisedWithTheTypedCommentAndItsSubItemsOneByOneThenAtOnce() {
        logInAs(HEAD_OFFICE);
        TargetTaskDetailsActivity detail = detail(203);
        assertEquals("60.00%", text(detail, R.id.tv_progress));
        // The head-office block stays hidden until the target has been supervised.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_head_office).getVisibility());
        assertEquals("督办", text(detail, R.id.btn_target_update));
        click(detail, R.id.btn_target_update);
        // Fills the comment sheet opened by the supervise button and confirms it.
        confirmSheet("请本月内完成调查");
        waitUntil(() -> "已督办".equals(text(detail, R.id.btn_target_update)));
        waitUntil(() -> detail.findViewById(R.id.ll_head_office).getVisibility() == View.VISIBLE
                && "请本月内完成调查".equals(text(detail, R.id.tv_head_office_desc)));
        assertEquals("总部督办", text(detail, R.id.tv_head_office_desc_label));
        // The first detail is finished so the next launch's dialogs and follows belong to the
        // parent task.
        detail.finish();

        TargetTaskDetailsActivity parent = detail(210);
        // Task 210 has sub-items, so the progress-details link is shown.
        assertEquals(View.VISIBLE, parent.findViewById(R.id.tv_progress_details).getVisibility());
        click(parent, R.id.tv_progress_details);
        Activity items = follow();
        assertTrue(items instanceof TargetTaskDetailsListActivity);
        RecyclerView rc = items.findViewById(R.id.rc);
        waitUntil(() -> rows(rc).size() == 2);
        assertEquals("示例实验幼儿园 进行中 120 80 督办 ", rows(rc).get(0));
        tap(rc, "督办");
        confirmSheet("加快招生");
        // Supervising the first item alone marks only that row, and the second still offers
        // supervision.
        waitUntil(() -> rows(rc).get(0).contains("已督办") && rows(rc).get(1).contains("督办"));
        assertEquals("一键督办", text(items, R.id.btn_oversee));
        click(items, R.id.btn_oversee);
        confirmSheet("全部加快");
        waitUntil(() -> "已督办".equals(text(items, R.id.btn_oversee)) && rows(rc).get(1).contains("已督办"));
        // One-click supervision covers the remaining items and then disables its button.
        assertFalse(items.findViewById(R.id.btn_oversee).isEnabled());
        // The batch request lists only item 214, the one not yet supervised alone, as a
        // comma-terminated string.
        assertTrue(server.requests().stream().anyMatch(r -> r[0].equals("target/app/supervision-record/batchSave") && r[1].contains("\"detailIds\":\"214,\"")));
    }

    @Test
    public void detailOpenedAgainForAnotherTaskShowsThatTask() {
        logInAs(SCHOOL_STAFF);
        // The controller is built by hand so that a new intent can be delivered to the same
        // activity instance.
        ActivityController<TargetTaskDetailsActivity> controller = Robolectric.buildActivity(TargetTaskDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetTaskDetailsActivity.class).putExtra("id", 203)).setup();
        try {
            TargetTaskDetailsActivity detail = controller.get();
            waitUntil(() -> "家长满意度".equals(text(detail, R.id.tv_target_task_name)));
            // Delivering task 202 to the running activity must reload the screen with that task.
            controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), TargetTaskDetailsActivity.class).putExtra("id", 202));
            waitUntil(() -> "厂园融合园所".equals(text(detail, R.id.tv_target_task_name)));
            // The activity must adopt the new intent, since getIntent returns the id of task 202.
            assertEquals(202, detail.getIntent().getIntExtra("id", 0));
        } finally {
            // The controller is torn down in finally because it was built outside the launch
            // helper.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void dutyUserUpdatesTheProgressAndTheTargetIsDone() {
        logInAs(SCHOOL_STAFF);
        TargetTaskDetailsActivity detail = detail(203);
        click(detail, R.id.btn_target_update);
        Activity update = follow();
        assertTrue(update instanceof TargetTaskUpdateProgressActivity);
        // The update screen opens with the current progress of 60.
        assertEquals("60", text(update, R.id.et_target_progress));
        type(update, R.id.et_target_progress, "");
        click(update, R.id.btn_ok);
        // An empty value is refused with a toast before anything is saved.
        assertEquals("请输入进度值！", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_target_progress, "100");
        click(update, R.id.btn_ok);
        waitUntil(update::isFinishing);

        TargetTaskDetailsActivity again = detail(203);
        // After progress reaches 100 the target shows as done and the update button is hidden.
        assertEquals("100.00%", text(again, R.id.tv_progress));
        assertEquals("已完成", text(again, R.id.tv_state));
        assertEquals(View.GONE, again.findViewById(R.id.btn_target_update).getVisibility());
    }

    @Test
    public void newSchoolsAreAddedWithTheirTickedItemsRenamedAndDeleted() {
        logInAs(SCHOOL_STAFF);
        TargetTaskDetailsActivity detail = detail(201);
        click(detail, R.id.btn_target_update);
        // The list intent is kept so the school list can be relaunched with the same extras to
        // show saved changes.
        Intent listIntent = peekStarted();
        Activity schools = follow();
        RecyclerView rc = schools.findViewById(R.id.rc);
        // Task 201 starts with one unfinished new school.
        waitUntil(() -> rows(rc).equals(Arrays.asList("示例东城新园 未完成 ")));

        click(schools, R.id.ll_btn_add);
        Activity add = follow();
        assertTrue(add instanceof TargetTaskNewSchoolAddActivity);
        click(add, R.id.btn_save);
        assertEquals("请输入园校名称", ShadowToast.getTextOfLatestToast());
        // Saving without a school name is refused with a toast and sends no save request.
        assertFalse(sent("target/app/new-garden/save"));
        type(add, R.id.et_school, "示例西城新园");
        // Each section's header is clicked to open it after its items have loaded, then every item
        // in it is ticked so the new school counts as complete.
        for (String section : new String[]{"open_school", "design_decoration", "items_with", "personnel_in_place", "enrollment_work", "certificate_is_dealt_with"}) {
            RecyclerView items = add.findViewById(id("rc_" + section));
            waitUntil(() -> items.getAdapter().getItemCount() > 0);
            click(add, id("cl_" + section));
            for (String name : titles(items)) {
                tap(items, name);
            }
        }
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);

        Activity reloaded = launch(schools.getClass(), listIntent);
        RecyclerView rows = reloaded.findViewById(R.id.rc);
        // The new school is complete because every item was ticked, so completed progress becomes
        // 1.
        waitUntil(() -> rows(rows).size() == 2 && "1".equals(text(reloaded, R.id.tv_target_progress)));
        assertEquals("示例西城新园 已完成 ", rows(rows).get(1));

        tap(rows, "示例东城新园");
        Activity edit = follow();
        waitUntil(() -> "示例东城新园".equals(text(edit, R.id.et_school)));
        // Renaming the first school through its edit screen changes only its title.
        type(edit, R.id.et_school, "示例东城一园");
        click(edit, R.id.btn_save);
        waitUntil(edit::isFinishing);
        Activity renamed = launch(schools.getClass(), listIntent);
        RecyclerView renamedRows = renamed.findViewById(R.id.rc);
        waitUntil(() -> titles(renamedRows).equals(Arrays.asList("示例东城一园", "示例西城新园")));

        tap(renamedRows, "示例西城新园");
        Activity delete = follow();
        waitUntil(() -> text(delete, R.id.et_school).length() > 0);
        click(delete, R.id.btn_delete);
        waitUntil(delete::isFinishing);
        Activity left = launch(schools.getClass(), listIntent);
        // Deleting the completed school leaves only the unfinished one, so completed progress
        // drops to 0.
        waitUntil(() -> titles(left.findViewById(R.id.rc)).equals(Arrays.asList("示例东城一园")) && "0".equals(text(left, R.id.tv_target_progress)));
    }

    @Test
    public void renamingANewSchoolKeepsTheItemsTickedInSectionsLeftClosed() {
        logInAs(SCHOOL_STAFF);
        click(detail(201), R.id.btn_target_update);
        Activity schools = follow();
        RecyclerView rc = schools.findViewById(R.id.rc);
        waitUntil(() -> rows(rc).size() == 1);
        tap(rc, "示例东城新园");
        Activity edit = follow();
        // Every section's items must load before saving, even though no section is opened here.
        for (String section : new String[]{"open_school", "design_decoration", "items_with", "personnel_in_place", "enrollment_work", "certificate_is_dealt_with"}) {
            RecyclerView items = edit.findViewById(id("rc_" + section));
            waitUntil(() -> items.getAdapter().getItemCount() > 0);
        }
        waitUntil(() -> "示例东城新园".equals(text(edit, R.id.et_school)));
        type(edit, R.id.et_school, "示例东城一园");
        click(edit, R.id.btn_save);
        waitUntil(edit::isFinishing);
        // The update request sent on save is read back from the server's record.
        String saved = server.requests().stream().filter(r -> r[0].equals("target/app/new-garden/updateById")).findFirst().get()[1];
        // The body still carries three of the first school's ticked item values although their
        // sections were never opened.
        assertTrue(saved.contains("kysq1") && saved.contains("sjzx1") && saved.contains("wppb1"));
    }

    @Test
    public void developingSchoolIsAddedWithItsRegionDateAndDictionaryPicksThenEdited() {
        logInAs(SCHOOL_STAFF);
        TargetTaskDetailsActivity detail = detail(202);
        click(detail, R.id.btn_target_update);
        Intent listIntent = peekStarted();
        Activity schools = follow();
        // Task 202 starts with one signed developing school.
        waitUntil(() -> rows(schools.findViewById(R.id.rc)).equals(Arrays.asList("示例厂区幼儿园 已签约 ")));

        click(schools, R.id.ll_btn_add);
        Activity add = follow();
        assertTrue(add instanceof TargetTaskDevelopSchoolAddActivity);
        // The city hint being set shows that the add screen has finished setting up its fields.
        waitUntil(() -> "请选择位置".equals(((TextView) add.findViewById(R.id.tv_city)).getHint().toString()));
        type(add, R.id.et_school, "示例纺织厂幼儿园");
        type(add, R.id.et_area, "800");
        type(add, R.id.et_outdoor_area, "300");
        type(add, R.id.et_class, "60");
        click(add, R.id.cl_city);
        // The region dialog is accepted at its default selection, which fills the city text
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("北京市北京市", text(add, R.id.tv_city));
        click(add, R.id.cl_open_time);
        // The date dialog is also accepted at its default.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        click(add, R.id.cl_sign_state);
        chooseInSheet("已签约");
        click(add, R.id.cl_management_model);
        chooseInSheet("托管");
        click(add, R.id.tv_save);
        waitUntil(add::isFinishing);
        // The save request body is parsed as JSON to read its stored fields.
        JsonObject saved = JsonParser.parseString(server.requests().stream().filter(r -> r[0].equals("target/app/expand-garden/save")).findFirst().get()[1]).getAsJsonObject();
        // targetValue carries the 60 typed into the class field; the other four values come from
        // the region and sheet picks.
        assertEquals("110000 110100 60 1 2", String.join(" ", saved.get("province").getAsString(), saved.get("city").getAsString(),
                saved.get("targetValue").getAsString(), saved.get("isSign").getAsString(), saved.get("manageType").getAsString()));

        Activity reloaded = launch(schools.getClass(), listIntent);
        // Both schools are signed, so progress reads 2.
        waitUntil(() -> rows(reloaded.findViewById(R.id.rc)).size() == 2 && "2".equals(text(reloaded, R.id.tv_target_progress)));
        tap(reloaded.findViewById(R.id.rc), "示例厂区幼儿园");
        Activity edit = follow();
        // Editing the first school loads its stored region and management type.
        waitUntil(() -> "广东省广州市".equals(text(edit, R.id.tv_city)));
        assertEquals("直营", text(edit, R.id.tv_management_type_state));
        type(edit, R.id.et_school, "示例厂区一园");
        click(edit, R.id.tv_save);
        waitUntil(edit::isFinishing);
        Activity renamed = launch(schools.getClass(), listIntent);
        waitUntil(() -> titles(renamed.findViewById(R.id.rc)).equals(Arrays.asList("示例厂区一园", "示例纺织厂幼儿园")));
    }

    /**
     * Opens a target task by its id extra and waits until the name is filled, meaning the detail
     * has loaded.
     */
    private TargetTaskDetailsActivity detail(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetTaskDetailsActivity.class).putExtra("id", id);
        TargetTaskDetailsActivity detail = launch(TargetTaskDetailsActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_target_task_name).length() > 0);
        return detail;
    }

    /**
     * Types text into the latest dialog's edit field and confirms it with the sure button.
     */
    private static void confirmSheet(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edit)).setText(text);
        sheet.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * Looks up a view id by its resource name in the app package; getIdentifier returns 0 when no
     * such id exists.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
