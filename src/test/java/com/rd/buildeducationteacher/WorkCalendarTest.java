/*
 * Drives the operate work calendar as a school-level user: the month view's overdue, today and
 * done lists, the week view's hourly events, the month header's date dialog, and a reminder that
 * is added and later handled. openCalendar logs in and starts the calendar from the login screen;
 * pickDay turns the dialog's wheels through spin, which calls the change listener by hand because
 * setValue does not; texts and marked read only the rows and cells currently laid out. The h2000dp
 * qualifier gives a tall screen, so more rows are laid out for those reads.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.widget.calendarwork.adapter.ViewPagerWorkAdapter;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.AddRemindersActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.MyWorkCalendarActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.widget.SimpleGridDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operate work calendar: month and week views, a day's tasks, adding a personal reminder. */
@Config(qualifiers = "h2000dp")
public class WorkCalendarTest extends AppTest {

    /** Logs in as the school-level operate user and opens the calendar as home menu 14 does. */
    private Activity openCalendar() {
        // The calendar is started with the login activity as context, and clearing the queue first
        // leaves only that start for follow.
        Activity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, "13800000002", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.startActivity(new Intent(login, MyWorkCalendarActivity.class));
        return follow();
    }

    /** Picks a day in the month header's date dialog, wheel by wheel. */
    private static void pickDay(Activity calendar, int year, int month, int day) {
        // Wheel values are offsets rather than the values themselves: the year wheel counts from
        // 1990 and month and day from 0, so year 2024, month 2, day 20 set 34, 1 and 19.
        click(calendar, R.id.ll_month);
        Dialog dialog = ShadowDialog.getLatestDialog();
        spin(dialog.findViewById(R.id.year_pv), year - 1990);
        spin(dialog.findViewById(R.id.month_pv), month - 1);
        spin(dialog.findViewById(R.id.dates_pv), day - 1);
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * Calls the OnValueChangeListener captured by the shadow with the old and new values, since
     * NumberPicker.setValue does not notify it.
     */
    private static void spin(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** The texts of the shown rows' views with id, row by row. */
    private static List<String> texts(ViewGroup list, int id) {
        // Only children currently attached are read, so rows outside the laid-out area are
        // missing; each child must hold a TextView with the given id.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the shown month's cell of day carries the task mark. */
    private static boolean marked(Activity calendar, String day) {
        ViewPager pager = calendar.findViewById(R.id.viewPager);
        // The adapter's primary item for the current page is the shown month's grid; the first
        // cell whose date text equals day exactly decides, so 2 does not match 20.
        ViewGroup grid = (ViewGroup) ((ViewPagerWorkAdapter) pager.getAdapter()).getPrimaryItem(pager.getCurrentItem());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (day.equals(((TextView) cell.findViewById(R.id.tv_date)).getText().toString())) {
                return cell.findViewById(R.id.iv_calendar_tips).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** Taps row i of list and checks the detail screen it opened with its id extra. */
    private static void opens(RecyclerView list, int i, Class<?> detail, String extra, int id) {
        // Peeks at the started intent, checks its class and the int id under the given key (0 when
        // absent), then consumes it so the next tap's intent is the one read next.
        list.getChildAt(i).performClick();
        Intent next = peekStarted();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(extra, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTaskStoresShowByDaySwitchToTheWeekAndOpenEachByType() {
        Activity calendar = openCalendar();
        RecyclerView overdue = calendar.findViewById(R.id.rcv_todo_out_time);
        RecyclerView today = calendar.findViewById(R.id.rcv_todo_today);
        // Both counts come from the server and are awaited together so the lists are filled before
        // being read.
        waitUntil(() -> "(3)".equals(text(calendar, R.id.tv_todo_out_time_num)) && "(9)".equals(text(calendar, R.id.tv_todo_today_num)));
        // Three overdue tasks are counted but only two rows show, so the overdue list starts
        // collapsed to two rows.
        assertEquals(Arrays.asList("园所环境创设督导", "户外活动安全检查"), texts(overdue, R.id.tv_event_content));
        // Strips the digits followed by 天, so 已逾期3天 becomes 已逾期 and the check does not depend on
        // how many days have passed.
        assertEquals("已逾期", texts(overdue, R.id.tv_event_time).get(1).replaceAll("\\d+天", ""));
        assertEquals(Arrays.asList("食品安全专项督导", "晨检记录检查"), texts(today, R.id.tv_event_content));
        // Expanding today's list lays out more rows, so positions 1 and 5 exist for opens.
        click(calendar, R.id.tv_todo_today_expand);
        // Each task type opens its own detail screen with its id under its own key: supervise
        // tasks under taskId, operate and target tasks under id.
        opens(today, 0, SuperviseTaskDetailActivity.class, "taskId", 202);
        opens(today, 1, OperateTaskDetailsActivity.class, "id", 101);
        opens(today, 5, TargetTaskDetailsActivity.class, "id", 203);

        click(calendar, R.id.ll_week_label);
        RecyclerView hours = calendar.findViewById(R.id.rcv_calendar_event);
        waitUntil(() -> texts(hours, R.id.tv_event_time).equals(Arrays.asList("08:00")));   // started before today
        List<String> eight = texts(hours.getChildAt(0).findViewById(R.id.rv_hour_event), R.id.tv_event_content);
        assertEquals(new HashSet<>(eight).size(), eight.size());   // an overdue task once
        click(calendar, R.id.ll_month_label);
        assertEquals(View.GONE, hours.getVisibility());

        // Picking a past day shows what was handled on it and marks that day's cell in the month
        // grid.
        pickDay(calendar, 2024, 2, 20);
        RecyclerView done = calendar.findViewById(R.id.rcv_have_done_today);
        waitUntil(() -> texts(done, R.id.tv_event_content).equals(Arrays.asList("学期教学计划")));   // handled that day
        assertTrue(marked(calendar, "20"));
        assertFalse(marked(calendar, "19"));
    }

    /**
     * Reopening the dialog after a pick must show the picked day's offsets, 34, 1 and 19 for year
     * 2024, month 2, day 20.
     */
    @Test
    public void theMonthHeaderDialogOpensOnThePickedDay() {
        Activity calendar = openCalendar();
        pickDay(calendar, 2024, 2, 20);
        click(calendar, R.id.ll_month);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2024 - 1990, ((NumberPicker) dialog.findViewById(R.id.year_pv)).getValue());
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.month_pv)).getValue());
        assertEquals(19, ((NumberPicker) dialog.findViewById(R.id.dates_pv)).getValue());
    }

    @Test
    public void aReminderWithoutTitleIsRefusedAndASavedOneShowsOnItsDay() {
        Activity calendar = openCalendar();
        View add = calendar.findViewById(R.id.dfrl_add_reminders);
        // Taps the add button with raw down and up events 50 ms apart at (5, 5) rather than
        // performClick, so the view's own touch handling decides to open the form.
        long t = SystemClock.uptimeMillis();
        add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> opened(AddRemindersActivity.class));
        Activity form = follow();

        // Submitting without a name only shows a toast; the later check that no save request was
        // sent confirms it stayed local.
        click(form, R.id.tv_submit_reminder);
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_reminder_name, "家访准备");
        click(form, R.id.ll_start_time);
        // The time picker's wheels are found from btnSubmit: the second child of its grandparent
        // is taken as the wheel container.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).getParent().getParent()).getChildAt(1);
        // Values are year, month, day, hour and minute in wheel order; w advances only on
        // NumberPicker children, so other views in the container are skipped.
        int[] moment = {2030, 5, 12, 9, 30};
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(moment[w++]);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("2030-05-12 09:30", text(form, R.id.tv_remind_start_time));
        // The end field must take the start's date without its time.
        assertEquals("2030-05-12", text(form, R.id.tv_remind_end_time));
        // Repeats the tap on each poll until the latest dialog is a SimpleGridDialog, so an early
        // tap that opens nothing does not fail the test.
        waitUntil(() -> {
            click(form, R.id.ll_choose_icon);
            return ShadowDialog.getLatestDialog() instanceof SimpleGridDialog;
        });
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_list);
        assertEquals(3, icons.getChildCount());
        icons.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_select_icon).getVisibility());
        assertFalse(sent("operate/app/task/saveSelf"));
        click(form, R.id.tv_submit_reminder);
        waitUntil(form::isFinishing);

        // The reminder must appear on its start day with the user's position label, spacing
        // included, and a deadline label.
        pickDay(calendar, 2030, 5, 12);
        RecyclerView today = calendar.findViewById(R.id.rcv_todo_today);
        waitUntil(() -> texts(today, R.id.tv_event_content).equals(Arrays.asList("家访准备")));
        assertEquals("岗位：    园长", texts(today, R.id.tv_position_name).get(0));
        assertEquals("截至2030-05-12", texts(today, R.id.tv_event_time).get(0));
        today.getChildAt(0).performClick();
        Activity detail = follow();
        waitUntil(() -> "家访准备".equals(text(detail, R.id.tv_task_name)));
        assertEquals("办理", text(detail, R.id.btn));
        // The 办理 button opens a completion form whose right title button submits it.
        click(detail, R.id.btn);
        Activity complete = follow();
        type(complete, R.id.et_complete_situation, "已约好家长");
        click(complete, R.id.title_right_btn);
        waitUntil(complete::isFinishing);
        LocalDate now = LocalDate.now();
        // The handled reminder is looked for on today, the day it was handled, not on its own
        // date.
        pickDay(calendar, now.getYear(), now.getMonthValue(), now.getDayOfMonth());
        RecyclerView done = calendar.findViewById(R.id.rcv_have_done_today);
        waitUntil(() -> texts(done, R.id.tv_event_content).contains("家访准备"));   // handled today
    }
}
