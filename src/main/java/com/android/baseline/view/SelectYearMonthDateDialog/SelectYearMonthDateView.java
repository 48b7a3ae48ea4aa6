/*
 * Compound view with three linked wheels for year, month and day, labelled with the suffixes 年, 月
 * and 日. Each wheel's selection listener turns the wheel index into a value in sYear, sMonth or
 * sDates. A year or month change rebuilds the day wheel so its length matches the month. The view
 * reports its state only when getSelectedYearMonthDate is called, which passes the three values as
 * strings to the callback. Construction moves the wheels to today, and setDate moves them to a
 * given date.
 */
package com.android.baseline.view.SelectYearMonthDateDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.baseline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.adapter.NumericWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

public class SelectYearMonthDateView extends LinearLayout {
    protected LayoutInflater layoutInflater;
    private Context context;
    PickerView year_pv, month_pv, dates_pv;
    /**
     * Year wheel bounds. A year index maps back as startYear + position, so index 34 is 2024.
     */
    private int startYear = 1990;
    private int endYear = 2050;
    /**
     * The current picked values, 1-based for month and day. They start at 1990-1-1 and change only
     * through the wheel listeners.
     */
    private int sYear = 1990;
    private int sMonth = 1;
    private int sDates = 1;
    private SelectYearMonthDateCallBack selectYearMonthDateCallBack;
    
    public SelectYearMonthDateView(Context context) {
        super(context);
        init(context, null);
    }
    
    public SelectYearMonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }
    
    public SelectYearMonthDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_select_year_month_dates_view, this);
        initPickerView();
    }
    
    private void initPickerView() {
        year_pv = findViewById(R.id.year_pv);
        month_pv = findViewById(R.id.month_pv);
        dates_pv = findViewById(R.id.dates_pv);
        year_pv.setDrawIndicator(false);
        month_pv.setDrawIndicator(false);
        dates_pv.setDrawIndicator(false);
        year_pv.setAdapter(new NumericWheelAdapter(startYear, endYear));
        month_pv.setAdapter(new NumericWheelAdapter(1, 12));
        // The first day wheel uses the starting sYear and sMonth (January 1990), so it has 31 rows
        // until updateDate rebuilds it.
        dates_pv.setAdapter(new NumericWheelAdapter(1, getDaysOfMonth(sYear, sMonth)));
        year_pv.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                sYear = startYear + position;
                updateDate();
            }
        });
        year_pv.setFormatter(new BasePickerView.Formatter() {
            @Override
            public CharSequence format(BasePickerView pickerView, int position, CharSequence text) {
                text += "年";
                return text;
            }
        });
        month_pv.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                sMonth = position + 1;
                updateDate();
            }
        });
        month_pv.setFormatter(new BasePickerView.Formatter() {
            @Override
            public CharSequence format(BasePickerView pickerView, int position, CharSequence text) {
                text += "月";
                return text;
            }
        });
        dates_pv.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                // A day change does not affect the other wheels, so no rebuild is needed here.
                sDates = position + 1;
            }
        });
        dates_pv.setFormatter(new BasePickerView.Formatter() {
            @Override
            public CharSequence format(BasePickerView pickerView, int position, CharSequence text) {
                text += "日";
                return text;
            }
        });
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dates = calendar.get(Calendar.DAY_OF_MONTH);
        // Preselects today. The year index is year - startYear, so 2024 gives 34.
        year_pv.setSelectedPosition(year - startYear);
        month_pv.setSelectedPosition(month - 1);
        dates_pv.setSelectedPosition(dates - 1);
    }
    
    /**
     * Rebuilds the day wheel for the chosen month. It keeps the day if it still fits and otherwise
     * clamps to the last day: day 31 followed by February 2023 gives count 28 and position 27.
     */
    private void updateDate() {
        int count = getDaysOfMonth(sYear, sMonth);
        dates_pv.setAdapter(new NumericWheelAdapter(1, count));
        if (sDates <= count) {
            dates_pv.setSelectedPosition(sDates - 1);
        } else {
            dates_pv.setSelectedPosition(count - 1);
        }
    }
    
    /**
     * Uses the Gregorian leap rule: February gives 29 for 2024 and 2000, and 28 for 1900 and 2023.
     * Any month outside 1–12 also falls into the February branch.
     */
    public static int getDaysOfMonth(int year, int month) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        }
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 29 : 28;
        }
    }
    
    public void setSelectYearMonthDateCallBack(SelectYearMonthDateCallBack selectYearMonthDateCallBack) {
        this.selectYearMonthDateCallBack = selectYearMonthDateCallBack;
    }
    
    /**
     * Sends the current sYear, sMonth and sDates through the callback as plain decimal strings
     * with no zero padding. Does nothing if no callback is set.
     */
    public void getSelectedYearMonthDate() {
        if (selectYearMonthDateCallBack != null) {
            selectYearMonthDateCallBack.onResult(String.valueOf(sYear), String.valueOf(sMonth), String.valueOf(sDates));
        }
    }
    
    public void setDate(String date) {
        // Expects yyyy-MM-dd: "2024-02-29" selects year index 34, month index 1 and day index 28.
        // A parse failure is caught and printed, and the wheels stay where they were.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date timeDate = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(timeDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dates = calendar.get(Calendar.DAY_OF_MONTH);
            year_pv.setSelectedPosition(year - startYear);
            month_pv.setSelectedPosition(month - 1);
            dates_pv.setSelectedPosition(dates - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
