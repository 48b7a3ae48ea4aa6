package com.android.baseline.view.CalendarTimePicker;

/** Hears the hour ("0".."23") and minute ("00".."59") CalendarTimePicker's wheels show. */
public interface CalendarTimeCallBack {
    void onResult(String hour, String minute);
}
