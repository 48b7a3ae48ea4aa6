/*
 * Runs the school-duty insurance screens under Robolectric on a 2000dp-tall screen, so more rows
 * and form fields fit on screen at once. openLists logs in through the login screen, stores
 * permission codes, starts the list screen and waits for a known child. Rows are then found by
 * searching the visible view tree for a person's name, not by position. choose and today drive the
 * app's picker and date dialogs; choose retries until its picker has entries. Finished screens
 * hand their result code back through receiveResult, and sent() checks which server paths were
 * called.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.ui.operateinsurance.activity.AddSchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.EndTheCaseActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.InsuranceDetailsActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.SchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.fragment.ChildInsuranceFragment;
import com.rd.buildeducationteacher.ui.operateinsurance.fragment.EmployeesInsuranceFragment;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.util.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School liability insurance: incident lists, reporting, detail and closing a case. */
@Config(qualifiers = "h2000dp")
public class InsuranceTest extends AppTest {

    /** Logs in as phone and opens the lists as home menu 16 does; "16" is the shortcut menu's permission. */
    private Activity openLists(String phone) {
        // Logs in through the real login screen rather than logInAs, so the permission string is
        // stored only after that login has finished.
        Activity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, phone, "123456");
        // what HomeFragment stores from the shortcut menu (getShortcutMenu) when it offers "+" 16
        Storage.saveString(MyDroid.getsInstance().getUserInfo().getUserID() + "PERMISSION_OPERATE", "15,16,");
        // Clearing the started activities drops the screens that login opened, so the next
        // follow() gets the list screen that start(login) opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SchoolDutyInsuranceActivity.start(login);
        Activity lists = follow();
        // Waiting for a known child in tab 0 makes sure the lists have loaded before any test
        // reads them.
        waitUntil(() -> find(page(lists, 0), "陈一一") != null);
        return lists;
    }

    /** The list of tab i (0 children, 1 staff). */
    private static View page(Activity lists, int i) {
        // Tabs are found by fragment class, not by index; a fragment whose view is not yet created
        // gives null.
        Class<?> tab = i == 0 ? ChildInsuranceFragment.class : EmployeesInsuranceFragment.class;
        for (Fragment fragment : ((FragmentActivity) lists).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Reaching this line means no attached fragment has that class.
        throw new AssertionError("no tab " + i);
    }

    /** The shown view whose text is text, or null. */
    private static TextView find(View view, String text) {
        // Hidden subtrees are skipped, so a name inside a GONE view is never found; the
        // depth-first search returns the first match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition also guards the cast: for a view that is not a group, the loop runs
        // zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(TextView inRow) {
        View row = inRow;
        // Walks up the parents until the next one is a RecyclerView, which gives the item view.
        // This requires inRow to lie inside a RecyclerView item.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the picker of row and picks its position-th entry, once the picker has entries. */
    private static void choose(Activity screen, int row, int position) {
        waitUntil(() -> {
            click(screen, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            NumberPicker picker = dialog.findViewById(R.id.pickerView);
            // An empty first value means the choices have not loaded; dismissing the dialog and
            // returning false makes waitUntil open it again.
            if (picker.getDisplayedValues()[0].isEmpty()) {
                dialog.dismiss();
                return false;
            }
            // NumberPicker.setValue does not fire the change listener, so the app's listener is
            // called by hand; for example, position 2 from value 0 calls onValueChange(picker, 0,
            // 2). Position 0 on a fresh picker skips this step.
            if (position != picker.getValue()) {
                int old = picker.getValue();
                picker.setValue(position);
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, position);
            }
            dialog.findViewById(R.id.tv_finish).performClick();
            return true;
        });
    }

    /** Picks today in the date dialog of row. */
    private static void today(Activity screen, int row) {
        click(screen, row);
        // Confirms whatever the dialog preselects; the report test expects that to be today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen the app opened from row of the child list. */
    private Activity openRow(Activity lists, String person) {
        // Fails if the click opened anything other than the details screen, before following it.
        row(find(page(lists, 0), person)).performClick();
        assertTrue(opened(InsuranceDetailsActivity.class));
        return follow();
    }

    @Test
    public void listsShowChildAndStaffIncidentsAndAnOrgUserDeletesAClosedOne() {
        Activity lists = openLists("13800000012");
        View root = page(lists, 0);
        assertNotNull(find(root, "周小宇"));            // an org user sees every park
        assertNull(find(root, "刘阿姨"));               // staff incidents are the other tab's
        // The staff tab loads on its own, so it gets its own wait.
        waitUntil(() -> find(page(lists, 1), "刘阿姨") != null);
        assertEquals("已结案", ((TextView) row(find(root, "张小明")).findViewById(R.id.tv_state)).getText().toString());
        // Deleting needs the positive button of the confirm dialog. The row then disappears, and
        // the remove request's path ends in 1.
        row(find(root, "张小明")).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        waitUntil(() -> find(root, "张小明") == null);
        assertTrue(sent("mng/insurance/app/pay/remove/1"));
    }

    @Test
    public void aSchoolUserSeesOnlyItsParkAndNoDelete() {
        Activity lists = openLists("13800000002");
        View root = page(lists, 0);
        assertNull(find(root, "周小宇"));
        // For the school account the delete control is GONE, while the open case still offers
        // closing.
        assertEquals(View.GONE, row(find(root, "张小明")).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, row(find(root, "陈一一")).findViewById(R.id.tv_end_the_case).getVisibility());
    }

    @Test
    public void aReportWithARequiredFieldEmptyIsRefusedAndAFullOneIsStored() {
        Activity lists = openLists("13800000002");
        click(lists, R.id.title_right_btn);
        assertTrue(opened(AddSchoolDutyInsuranceActivity.class));
        Activity add = follow();
        assertEquals("示例实验幼儿园", text(add, R.id.tv_school));
        click(add, R.id.btn_submit);
        // The first check is whether the case is closed. After type and person are filled, the
        // next refusal is about the age group, and no save has been sent.
        assertEquals("请选择是否结案", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.cl_whether_end_the_case, 0);
        choose(add, R.id.cl_insurance_type, 0);
        type(add, R.id.et_people, "王小虎");
        click(add, R.id.btn_submit);
        assertEquals("请选择年龄段", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("mng/insurance/app/pay/save"));

        // Positions are zero-based indexes into each loaded picker.
        choose(add, R.id.cl_age_group, 2);
        choose(add, R.id.cl_damage_type, 2);
        choose(add, R.id.cl_address, 0);
        choose(add, R.id.cl_link, 1);
        choose(add, R.id.cl_duty, 0);
        // The date dialog is retried until tv_week is filled. The date text is unpadded, so for
        // example month 3, day 2 reads "-3-2".
        waitUntil(() -> {
            today(add, R.id.cl_case_date);
            return !text(add, R.id.tv_week).isEmpty();
        });
        LocalDate now = LocalDate.now();
        assertEquals(now.getYear() + "-" + now.getMonthValue() + "-" + now.getDayOfMonth(), text(add, R.id.tv_case_date));
        type(add, R.id.et_course_of_event, "滑梯上摔下");
        type(add, R.id.et_degree_of_damage, "右臂骨折");
        type(add, R.id.et_hospitalization_costs, "300");
        click(add, R.id.btn_submit);
        waitUntil(add::isFinishing);
        // receiveResult needs an intent that matches the one lists started, so a new one naming
        // the add screen's class is built; only the result code is passed on.
        shadowOf(lists).receiveResult(new Intent(lists, AddSchoolDutyInsuranceActivity.class), shadowOf(add).getResultCode(), null);
        waitUntil(() -> find(page(lists, 0), "王小虎") != null);
        View row = row(find(page(lists, 0), "王小虎"));
        assertEquals("骨折", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("集体教学", ((TextView) row.findViewById(R.id.tv_link)).getText().toString());
    }

    @Test
    public void anIncidentsDetailShowsItsNamesAndSettlement() {
        Activity details = openRow(openLists("13800000002"), "张小明");
        // A closed case loads with its close button hidden.
        waitUntil(() -> text(details, R.id.tv_state).equals("已结案"));
        assertEquals("幼儿出险(大班)", text(details, R.id.tv_type));
        assertEquals("碰伤", text(details, R.id.tv_damage_type));
        assertEquals("星期二", text(details, R.id.tv_week));
        assertEquals("120元", text(details, R.id.tv_claims_amount));
        assertEquals(View.GONE, details.findViewById(R.id.btn_end_the_case).getVisibility());
    }

    @Test
    public void aSettledCaseIsNotClosedWithItsAmountCleared() {
        Activity lists = openLists("13800000002");
        Activity details = openRow(lists, "陈一一");
        waitUntil(() -> text(details, R.id.tv_state).equals("未结案"));
        click(details, R.id.btn_end_the_case);
        Activity end = follow();
        choose(end, R.id.cl_whether_claims, 1);
        today(end, R.id.cl_claims_date);
        type(end, R.id.et_claims_amount, "800");
        // Typing 800 and then clearing it leaves the amount empty, even though an amount was
        // entered earlier.
        type(end, R.id.et_claims_amount, "");
        // Clicking repeats until either the screen finishes or the amount toast appears; the
        // assertion after the loop shows the refusal happened.
        waitUntil(() -> {
            click(end, R.id.btn_end_the_case);
            return end.isFinishing() || "请输入理赔金额".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(end.isFinishing());
    }

    @Test
    public void closingACaseStoresItsSettlement() {
        Activity lists = openLists("13800000002");
        Activity details = openRow(lists, "陈一一");
        waitUntil(() -> text(details, R.id.tv_state).equals("未结案"));
        click(details, R.id.btn_end_the_case);
        assertTrue(opened(EndTheCaseActivity.class));
        Activity end = follow();
        // The closing screen presets "closed" to 是.
        assertEquals("是", text(end, R.id.tv_whether_end_the_case));
        choose(end, R.id.cl_whether_claims, 1);
        today(end, R.id.cl_claims_date);
        type(end, R.id.et_claims_amount, "800");
        waitUntil(() -> {
            click(end, R.id.btn_end_the_case);
            return end.isFinishing();
        });
        // Handing the closing result to the details screen finishes it, so the row is opened again
        // to see the stored settlement.
        shadowOf(details).receiveResult(new Intent(details, EndTheCaseActivity.class), shadowOf(end).getResultCode(), null);
        assertTrue(details.isFinishing());

        Activity again = openRow(lists, "陈一一");
        waitUntil(() -> text(again, R.id.tv_state).equals("已结案"));
        // The amount is shown with 元 appended, so 800 becomes 800元; damage type and address keep
        // their earlier values.
        assertEquals("800元", text(again, R.id.tv_claims_amount));
        assertEquals("骨折", text(again, R.id.tv_damage_type));
        assertEquals("楼梯", text(again, R.id.tv_address));
    }
}
