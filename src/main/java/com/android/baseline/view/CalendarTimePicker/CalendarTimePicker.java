/*
 * Shows an hour wheel and a minute wheel in this LinearLayout, inflated from a layout. Each
 * wheel's selection listener updates the stored hour or minute string and, when a callback is set,
 * reports the current pair. The hour wheel is filled at construction. The minute wheel gets its
 * values only from setMinuteType, which must run before a minute selection can be read.
 */
package com.android.baseline.view.CalendarTimePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.baseline.R;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.adapter.NumericWheelAdapter;
import org.jaaksi.pickerview.widget.BasePickerView;
import org.jaaksi.pickerview.widget.PickerView;

public class CalendarTimePicker extends LinearLayout {
    private Context context;
    /**
     * These defaults are reported for a wheel that has not been moved yet: choosing hour 9 first
     * reports "9" and "00".
     */
    private String sHour = "0";
    private String sMinute = "00";
    private List<String> hourData;//小時
    private List<String> minuteData;//分鐘
    private CalendarTimeCallBack calendarTimeCallBack;
    protected LayoutInflater layoutInflater;
    PickerView hour_pv;
    PickerView minute_pv;

    public CalendarTimePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout and wires the wheels, as the other two constructors do.
        init(context, null);
    }

    public CalendarTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    private void init(Context mContext, AttributeSet attrs) {
        this.context = mContext;
        layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as parent must happen before initPickerView, which looks up
        // both PickerViews inside the inflated layout.
        layoutInflater.inflate(R.layout.layout_calendar_time_view, this);
        initPickerView();
        setGravity(Gravity.CENTER);
    }

    private void initPickerView() {
        hour_pv = findViewById(R.id.hour_pv);
        minute_pv = findViewById(R.id.minute_pv);
        hour_pv.setDrawIndicator(false);
        minute_pv.setDrawIndicator(false);
        // Positions run 0 to 23, so a position is the hour itself and is not zero-padded: position
        // 7 gives "7".
        hour_pv.setAdapter(new NumericWheelAdapter(0, 23));
        hour_pv.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                sHour = String.valueOf(position);
                if (calendarTimeCallBack != null) {
                    calendarTimeCallBack.onResult(sHour, sMinute);
                }
            }
        });

        minute_pv.setOnSelectedListener(new BasePickerView.OnSelectedListener() {
            @Override
            public void onSelected(BasePickerView pickerView, int position) {
                // Position 1 gives "30" in the half-hour list but "01" in the full list.
                // minuteData stays null until setMinuteType runs.
                sMinute = minuteData.get(position);
                if (calendarTimeCallBack != null) {
                    calendarTimeCallBack.onResult(sHour, sMinute);
                }
            }
        });
    }

    /**
     * Type 0 gives the two half-hour marks. Type 1 gives all 60 minutes padded to two digits. Any
     * other type leaves an empty list. Each call replaces the list and adapter, but sMinute keeps
     * its last value.
     */
    public void setMinuteType(int type) {
        minuteData = new ArrayList<String>();
        if (type == 0) {
            minuteData.add("00");
            minuteData.add("30");
        } else if (type == 1) {
            for (int minute = 0; minute < 60; minute++) {
                if (minute < 10) {
                    minuteData.add("0" + minute);
                } else
                    minuteData.add("" + minute);
            }
        }
        minute_pv.setAdapter(new ArrayWheelAdapter<String>(minuteData));
    }


    public void setCalendarTimeCallBack(CalendarTimeCallBack calendarTimeCallBack) {
        this.calendarTimeCallBack = calendarTimeCallBack;
    }
}
