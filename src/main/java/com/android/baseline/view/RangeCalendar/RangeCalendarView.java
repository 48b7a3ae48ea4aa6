/*
 * Builds its header, week row and day grid in code, then redraws the whole grid with showMonth
 * after every month change, tap or flag change. Dates are compared as "yyyy-MM-dd" strings against
 * today, which is fixed when the view is built. The picked range lives in startDate and endDate,
 * and the listener receives both after each accepted tap.
 */
package com.android.baseline.view.RangeCalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.baseline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar for picking a date range: the first tap picks the start day, the second the
 * end day (an earlier day moves the start instead), a third tap starts over. Arrows page months.
 * Dates go out as "yyyy-MM-dd" on every change; the end is "" until it is picked.
 * limitSpace (when > 0) caps the range length in days. Leave requests can't pick days before
 * today; "before date" can't pick days after today; "limit before day" can't pick today or later.
 */
public class RangeCalendarView extends LinearLayout {
    /**
     * The columns start on Sunday, which matches the blanks computed from DAY_OF_WEEK in
     * showMonth.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Milliseconds in one day, used by daysBetween to turn a time difference into a day count.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A value of 0 or less means no cap. The cap is checked only when the end day is tapped.
     */
    public int limitSpace = -1;
    private boolean isLeaveRequest;
    private boolean isBeforeDate;
    private boolean isDateLimitBeforeDay;
    /**
     * The fields are zero-padded, so comparing the strings orders them the same as the calendar
     * does.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Always holds the first day of the month being shown; the arrows move it.
     */
    private final Calendar month = Calendar.getInstance();
    private final String today;
    private String startDate = "";
    private String endDate = "";
    private TextView tvTitle;
    private LinearLayout llDays;
    private OnDateSelected onDateSelected;

    public RangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Today must be formatted before the day is set to 1, or it would read as the first of the
        // month.
        today = format.format(month.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        initView();
        showMonth();
    }

    private void initView() {
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER);
        TextView prev = cell("<");
        TextView next = cell(">");
        tvTitle = cell("");
        header.addView(prev);
        header.addView(tvTitle);
        header.addView(next);
        // Calendar.add carries across years, so going back from January shows the previous
        // December.
        prev.setOnClickListener(v -> {
            month.add(Calendar.MONTH, -1);
            showMonth();
        });
        next.setOnClickListener(v -> {
            month.add(Calendar.MONTH, 1);
            showMonth();
        });
        addView(header);
        LinearLayout week = new LinearLayout(getContext());
        for (String name : WEEK_NAMES) {
            week.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        llDays = new LinearLayout(getContext());
        llDays.setOrientation(VERTICAL);
        addView(llDays);
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels for the current screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        return tv;
    }

    /** Draws the weeks of the month shown, marking the picked range. */
    private void showMonth() {
        tvTitle.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
        llDays.removeAllViews();
        // Works on a copy, so stepping through the days leaves month on its first day.
        Calendar day = (Calendar) month.clone();
        // Cells before day 1: a month starting on Wednesday (DAY_OF_WEEK 4) gets 3 blanks.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - 1;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // A new row starts every 7 cells. For example, 3 blanks plus 31 days make 34 cells: 4 full
        // rows and a fifth row of 6.
        for (int i = 0; i < blanks + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                llDays.addView(row);
            }
            TextView tv = cell("");
            if (i >= blanks) {
                final String date = format.format(day.getTime());
                tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Days that can't be picked are greyed out and get no click handler at all.
                if (isSelectable(date)) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
                    tv.setOnClickListener(v -> onDayClick(date));
                } else {
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_label_color));
                }
                // Runs after the colour has been chosen, so a day in the range shows white on the
                // theme colour whether it is selectable or not.
                if (isInRange(date)) {
                    tv.setBackgroundResource(R.color.theme_color);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                // The date moves on only for real day cells, not for the leading blanks.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // pad the last week so its days keep their columns
        while (row != null && row.getChildCount() < 7) {
            // Spacers share the leftover width, so the short row keeps each day in its column.
            row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
        }
    }

    /**
     * The three rules are checked independently, so setting several flags combines their limits.
     */
    private boolean isSelectable(String date) {
        if (isLeaveRequest && date.compareTo(today) < 0) {
            return false;
        }
        if (isBeforeDate && date.compareTo(today) > 0) {
            return false;
        }
        return !(isDateLimitBeforeDay && date.compareTo(today) >= 0);
    }

    /**
     * With only a start picked, just that day is highlighted.
     */
    private boolean isInRange(String date) {
        if (startDate.isEmpty()) {
            return false;
        }
        if (endDate.isEmpty()) {
            return date.equals(startDate);
        }
        return date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0;
    }

    private void onDayClick(String date) {
        // Starts over when nothing is picked yet, when a full range already exists, or when the
        // tap is before the start. A tap on the start day itself falls through and becomes a
        // one-day range.
        if (startDate.isEmpty() || !endDate.isEmpty() || date.compareTo(startDate) < 0) {
            startDate = date;
            endDate = "";
        } else if (limitSpace > 0 && daysBetween(startDate, date) + 1 > limitSpace) {
            Toast.makeText(getContext(), "最多可选" + limitSpace + "天", Toast.LENGTH_SHORT).show();
            return;
        } else {
            endDate = date;
        }
        // Redraws before notifying. A refused tap returns earlier, so it neither redraws nor
        // notifies.
        showMonth();
        if (onDateSelected != null) {
            onDateSelected.selected(startDate, endDate);
        }
    }

    private long daysBetween(String from, String to) {
        try {
            // Rounds the result, so a day lengthened or shortened by a daylight-saving change
            // still counts as one. A date that can't be parsed counts as 0 days.
            return Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / (double) DAY);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * Each flag setter redraws at once so the greying follows. A range already picked is kept as
     * it is.
     */
    public void setLeaveRequest(boolean leaveRequest) {
        isLeaveRequest = leaveRequest;
        showMonth();
    }

    public void setBeforeDate(boolean beforeDate) {
        isBeforeDate = beforeDate;
        showMonth();
    }

    public void setDateLimitBeforeDay(boolean dateLimitBeforeDay) {
        isDateLimitBeforeDay = dateLimitBeforeDay;
        showMonth();
    }

    /**
     * The listener hears only later taps, not the range already picked.
     */
    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }
}
