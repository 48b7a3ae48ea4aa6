/*
 * Drives the teacher's attendance, cookbook, activity, fee, leave-approval and partner-page
 * screens under Robolectric, checking each screen against what the server field inherited from
 * AppTest returns. Every test starts from logIn, which signs in through the login screen and
 * consumes the main screen's start intent, so later checks of started activities see only what the
 * test itself causes. The helpers text, row, rowText and find read views: row lays a RecyclerView
 * out so its view holders exist, and find walks a view tree depth-first to pick the n-th view of a
 * given type. Screens reached by a tap are taken with follow and then checked for their type and
 * content.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.ui.activity.ActivityActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivityDetail;
import com.rd.buildeducationteacher.ui.attendnew.LeaveApprovalActivity;
import com.rd.buildeducationteacher.ui.main.activity.AttendanceActivity;
import com.rd.buildeducationteacher.ui.main.activity.AttendanceReportActivity;
import com.rd.buildeducationteacher.ui.main.activity.ClassAttendanceActivity;
import com.rd.buildeducationteacher.ui.main.activity.ClockDetailsActivity;
import com.rd.buildeducationteacher.ui.main.activity.FoodBookActivity;
import com.rd.buildeducationteacher.ui.main.activity.JianYeJiaActivity;
import com.rd.buildeducationteacher.ui.main.activity.PayH5WebViewActivity;
import com.rd.buildeducationteacher.ui.main.fragment.FoodContentFragment;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance, cookbook, activities, fees, leave approval and the H5 pages, as the teacher 13800000001. */
public class TeacherToolsTest extends AppTest {
    /**
     * Runs before each test so every screen opens with a signed-in session; the consumed intent is
     * the main screen the login starts, and leaving it queued would put it ahead of the screens
     * the tests open.
     */
    @Before
    public void logIn() {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the main screen
    }

    /**
     * Reads a TextView's current text by id; an id that names another kind of view gives a
     * ClassCastException, and an id missing from the screen gives a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out at 1000 by 3000 pixels before asking for a holder, because
     * findViewHolderForAdapterPosition only finds laid-out holders; a position that does not fit
     * in that height, or is past the adapter's count, yields null and the itemView access throws.
     */
    private static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED mode with size 0, so the list measures freely before the
        // fixed layout bounds are applied.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Same lookup as text, but inside one row of a list, so the row is laid out first.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Collects matches in pre-order, a parent before its children and children in index order, so
     * index counts in that order; the date picker's wheels are taken as 0, 1 and 2 for year, month
     * and day, and an index past the count throws IndexOutOfBoundsException.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return type.cast(found.get(index));
    }

    /**
     * Tests the view itself before recursing, so the root can match too; the loop condition
     * doubles as the ViewGroup check, so a leaf runs no iterations.
     */
    private static void collect(View view, Class<?> type, java.util.List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * Checks one class's counts for today, then yesterday's through the date picker, then a second
     * class from the popup list, and finally one child's attendance detail for that date.
     */
    @Test
    public void classAttendanceOfADayAnotherDateAnotherClassAndADaysDetail() {
        ClassAttendanceActivity screen = launch(ClassAttendanceActivity.class, new Intent());
        // Counts arrive from the server asynchronously, so the test waits for the total label
        // before reading the read and unread counts.
        waitUntil(() -> text(screen, R.id.total_student_tv).equals("共3个"));
        assertEquals("(3)", text(screen, R.id.read_count_tv));   // two clocked in, one on leave
        assertEquals("(0)", text(screen, R.id.unread_count_tv));

        // Yesterday comes from the device clock, so on the first day of a month the picker also
        // gets the previous month, and on the first of January the previous year.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        click(screen, R.id.school_write_img);
        Dialog picker = ShadowDialog.getLatestDialog();
        // NumberPicker.setValue does not call the value-change listener, so the dialog has to read
        // the wheels when confirmed for this to take effect.
        find(picker.getWindow().getDecorView(), NumberPicker.class, 0).setValue(yesterday.getYear());
        find(picker.getWindow().getDecorView(), NumberPicker.class, 1).setValue(yesterday.getMonthValue());
        find(picker.getWindow().getDecorView(), NumberPicker.class, 2).setValue(yesterday.getDayOfMonth());
        // The third TextView in tree order is the confirm button; any TextView added before it in
        // the dialog's layout would shift this index.
        find(picker.getWindow().getDecorView(), TextView.class, 2).performClick();   // 确定
        // The unread count reaching two is what marks yesterday's data as loaded; date and read
        // count are checked only after it.
        waitUntil(() -> text(screen, R.id.unread_count_tv).equals("(2)"));
        assertEquals(yesterday.toString(), text(screen, R.id.date_tv));
        assertEquals("(1)", text(screen, R.id.read_count_tv));

        click(screen, R.id.class_name);
        // The class switcher is a popup window rather than a dialog, so its ListView is found
        // through the application shadow's latest popup; item 1 is the second class.
        ListView classes = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, 0);
        shadowOf(classes).performItemClick(1);
        // The total dropping to one confirms the reload before the class name is checked.
        waitUntil(() -> text(screen, R.id.total_student_tv).equals("共1个"));
        assertEquals("中一班", text(screen, R.id.class_name));

        // The date is still yesterday here, which is why the child's detail is expected to list no
        // records.
        row(screen.findViewById(R.id.receipt_recycler), 0).performClick();   // 陈小雨
        Activity detail = follow();
        assertTrue(detail instanceof AttendanceActivity);
        // The rate label fills from the detail screen's own request, so it is awaited before the
        // other fields are read.
        waitUntil(() -> text(detail, R.id.attendance_rate_tv).length() > 0);
        assertEquals("陈小雨", text(detail, R.id.child_name_tv));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount());   // none yesterday
    }

    /**
     * Opens the monthly report from the attendance screen's bottom button, checks the month label
     * and the ranking, then switches class through the same popup as on the attendance screen.
     */
    @Test
    public void monthlyReportPerChildAndSwitchingClass() {
        ClassAttendanceActivity attendance = launch(ClassAttendanceActivity.class, new Intent());
        click(attendance, R.id.bottom_5);
        Activity report = follow();
        assertTrue(report instanceof AttendanceReportActivity);
        RecyclerView list = report.findViewById(R.id.recycler);
        // The adapter can still be null while the report loads, so the null check guards the
        // count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // substring(0, 7) keeps the year and month of the ISO date, the yyyy-MM part, which is the
        // form the label is expected to show.
        assertEquals(LocalDate.now().toString().substring(0, 7), text(report, R.id.date_tv));
        assertEquals("张小明", rowText(list, 0, R.id.child_name_tv));   // present on both days: highest first
        assertEquals("100%", rowText(list, 0, R.id.attendance_rate_tv));

        click(report, R.id.class_name);
        ListView classes = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, 0);
        shadowOf(classes).performItemClick(1);
        // The list shrinking to one row signals that the second class's report has loaded.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中一班", text(report, R.id.class_name));
        assertEquals("陈小雨", rowText(list, 0, R.id.child_name_tv));
    }

    /**
     * Starts the report with a reportDate extra and walks from a report row to that child's
     * clock-ins for the month, then to one clock-in's card holder, card number and time.
     */
    @Test
    public void aClockInsDetail() {
        AttendanceReportActivity report = launch(AttendanceReportActivity.class,
                new Intent().putExtra("reportDate", LocalDate.now().toString()));
        RecyclerView list = report.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();   // 张小明's month
        Activity month = follow();
        RecyclerView clocks = month.findViewById(R.id.recycler);
        // Two clock-ins are expected; index 1 is taken as today's, the later of the two.
        waitUntil(() -> clocks.getAdapter().getItemCount() == 2);
        row(clocks, 1).performClick();   // today's
        Activity detail = follow();
        assertTrue(detail instanceof ClockDetailsActivity);
        assertEquals("张爸爸", text(detail, R.id.clock_cardholder_tv));
        assertEquals("A0001", text(detail, R.id.clock_card_no_tv));
        // The expected time joins LocalDate's yyyy-MM-dd text with a fixed time of day, so it
        // holds on any run date.
        assertEquals(LocalDate.now() + " 08:05:30", text(detail, R.id.clock_time_tv));
    }

    /**
     * Idles the main looper so pending fragment work settles, then returns the root view of the
     * first resumed FoodContentFragment, cast straight to RecyclerView; the resumed check is how
     * the shown day is told apart from other day fragments the manager holds.
     */
    private static RecyclerView currentDay(FoodBookActivity screen) {
        ShadowLooper.idleMainLooper();
        for (Fragment day : screen.getSupportFragmentManager().getFragments()) {
            if (day instanceof FoodContentFragment && day.isResumed()) {
                return (RecyclerView) day.getView();
            }
        }
        // Throwing rather than returning null makes a missing day page fail with its own message.
        throw new AssertionError("no day shown");
    }

    /**
     * Seven day tabs are expected; the test jumps to today, moves a week ahead on the same
     * weekday, then switches class.
     */
    @Test
    public void cookbookDaysAsTabsMealsOfADayAndOtherWeeks() {
        FoodBookActivity screen = launch(FoodBookActivity.class, new Intent());
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.food_tabs);
        assertEquals(7, tabs.getTabCount());
        click(screen, R.id.school_write_img);   // today
        waitUntil(() -> currentDay(screen).getAdapter().getItemCount() == 2);
        assertEquals("午餐", rowText(currentDay(screen), 1, R.id.meal_name_tv));
        // Today's pager index is saved so the same weekday can be selected again after the week
        // changes.
        int today = ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.food_vp)).getCurrentItem();

        // Moving a week ahead can leave the pager on another page, so the following line puts it
        // back on today's index before the single meal of that day is awaited.
        click(screen, R.id.after_week_tv);
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.food_vp)).setCurrentItem(today);
        waitUntil(() -> currentDay(screen).getAdapter().getItemCount() == 1);
        assertEquals("面条、红烧肉、青菜", rowText(currentDay(screen), 0, R.id.food_content_tv));
        // The week label must start exactly seven days after today, so the shown week begins on
        // today's weekday rather than on a fixed weekday.
        assertTrue(text(screen, R.id.current_week_tv).startsWith(LocalDate.now().plusDays(7).toString()));

        click(screen, R.id.name_view);
        ListView classes = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class, 0);
        shadowOf(classes).performItemClick(1);
        // The class name updates at once, while the meals reload, so the wait compares the first
        // meal's text because the row count alone would not show the change.
        assertEquals("中一班", text(screen, R.id.select_name));
        waitUntil(() -> "饺子、拌黄瓜".equals(rowText(currentDay(screen), 0, R.id.food_content_tv)));
    }

    /**
     * Lists two activities and opens the first; its detail loads an HTML page from the test
     * server's files path.
     */
    @Test
    public void activitiesListAndAnActivitysDetail() {
        ActivityActivity screen = launch(ActivityActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("六一亲子运动会", rowText(list, 0, R.id.tv_title));
        row(list, 0).performClick();
        Activity detail = follow();
        assertTrue(detail instanceof ActivityActivityDetail);
        // The WebView shadow records the last loaded URL, so nothing has to render; the expected
        // URL is built from the server's base url.
        assertEquals(server.url() + "files/activity/A01.html", shadowOf((WebView) detail.findViewById(R.id.xWebView)).getLastLoadedUrl());
    }

    /**
     * Pays the unpaid fee, reaches the cashier web page, then imitates coming back and checks the
     * list is fetched again and the fee still shows as unpaid.
     */
    @Test
    public void payingAFeeReachesTheCashierAndTheFeeStaysUnpaid() {
        PaymentActivity screen = launch(PaymentActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("未缴费", rowText(list, 0, R.id.pay_status_tv));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.pay_btn).getVisibility());   // paid already
        row(list, 0).findViewById(R.id.pay_btn).performClick();
        // The cashier starts after a server round trip, so the test waits until a started activity
        // is queued before following it.
        waitUntil(() -> peekStarted() != null);
        Activity cashier = follow();
        assertTrue(cashier instanceof PayH5WebViewActivity);
        String page = shadowOf((WebView) cashier.findViewById(R.id.xWebView)).getLastLoadedUrl();
        assertTrue(page.startsWith(server.url() + "files/pay/CMB"));
        assertTrue(sent("charge/front/charge/cmbPay"));

        // Noting the request count before the restart lets the wait demand a fresh fetch rather
        // than accept the first list's answer.
        int asked = server.requests().size();
        // Calls onRestart on the payment screen directly, imitating a return from the cashier
        // without finishing the cashier screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);   // back from the cashier
        waitUntil(() -> server.requests().size() > asked && list.getAdapter().getItemCount() == 2);
        assertEquals("未缴费", rowText(list, 0, R.id.pay_status_tv));
    }

    /**
     * Refuses leave L01: an empty reason is stopped locally with a toast, a filled reason changes
     * the status and hides the approval bar, and reopening the same leave shows the stored status.
     */
    @Test
    public void aLeaveRequestRefusedWithAReasonLeavesThePendingState() {
        LeaveApprovalActivity screen = launch(LeaveApprovalActivity.class, new Intent().putExtra("leaveId", "L01"));
        waitUntil(() -> text(screen, R.id.child_name_tv).equals("赵小刚"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.approve_view).getVisibility());
        int asked = server.requests().size();
        click(screen, R.id.refuse_btn);
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        // An unchanged request count proves the empty reason was rejected before any call to the
        // server.
        assertEquals(asked, server.requests().size());

        type(screen, R.id.refuse_reason_et, "请补交病历");
        click(screen, R.id.refuse_btn);
        waitUntil(() -> text(screen, R.id.leave_status_tv).equals("已拒绝：请补交病历"));
        assertEquals(View.GONE, screen.findViewById(R.id.approve_view).getVisibility());

        // A fresh screen for the same id has to read the status from the server, so this shows the
        // refusal outlived the first screen.
        LeaveApprovalActivity again = launch(LeaveApprovalActivity.class, new Intent().putExtra("leaveId", "L01"));
        waitUntil(() -> text(again, R.id.leave_status_tv).equals("已拒绝：请补交病历"));
        assertFalse(again.findViewById(R.id.approve_view).getVisibility() == View.VISIBLE);
    }

    /**
     * The partner page's URL must carry the logged-in teacher's id and role along with fixed
     * platform and version parameters.
     */
    @Test
    public void thePartnerPageOpensAtTheUsersAddress() {
        JianYeJiaActivity screen = launch(JianYeJiaActivity.class, new Intent());
        // AppCacheWebView wraps the WebView; getDXHWebView gives the inner view whose last loaded
        // URL is compared.
        WebView page = ((com.android.baseline.widget.AppCacheWebView) screen.findViewById(R.id.web_view)).getDXHWebView();
        assertEquals("https://newlife.example.com/home?userID=t1001&uRole=2&from=Android&platform=2&version=5.0.4",
                shadowOf(page).getLastLoadedUrl());
    }
}
