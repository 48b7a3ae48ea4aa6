/*
 * Bottom popup that hosts a range calendar and reports the chosen start and end dates when the
 * complete button is pressed. The calendar view pushes each selection into two stored strings,
 * which the complete button reads after dismissing; the close icon only dismisses. The setters
 * forward options straight to the calendar view, so they only work after construction has found
 * it.
 */
package com.android.baseline.view.RangeCalendar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;

public class RangeCalendarDialog extends PopupBottomCancelBase {
    private String mStartDate = "", mEndDate = "";
    private ImageView ivDismiss;
    private Button btnComplete;
    public boolean isLeaveRequest = false;
    private boolean isBeforeDate = false;
    /**
     * This is -1 unless the three-argument constructor supplies a value. initView copies it into
     * the calendar view once, so assigning this field later does not reach the view.
     */
    public int limitSpace = -1;
    private  boolean isDateLimitBeforeDay=false;
    private RangeCalendarView rangeCalendarView;
    private OnRangeCalendarListener onRangeCalendarListener;

    public RangeCalendarDialog(Context context, int style) {
        super(context, style);
        initView();
    }

    public RangeCalendarDialog(Context context, int style, int limitSpace) {
        super(context, style);
        // Assigned before initView so the value exists when it is copied to the calendar view.
        this.limitSpace = limitSpace;
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_range_calendar_dialog;
    }

    private void initView() {
        ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        rangeCalendarView = (RangeCalendarView) findViewById(R.id.rangeCalendarView);
        rangeCalendarView.limitSpace = limitSpace;

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // With both dates set, they are reported as they are. With only a start date, the
                // end is copied from the start, so a single picked date is reported as a one-day
                // range. An empty start reports nothing.
                if (!mStartDate.equals("") && !mEndDate.equals("") && onRangeCalendarListener != null)
                    onRangeCalendarListener.onRangeSelected(mStartDate, mEndDate);
                else if (!mStartDate.equals("") && mEndDate.equals("")) {
                    mEndDate = mStartDate;
                    if (onRangeCalendarListener != null)
                        onRangeCalendarListener.onRangeSelected(mStartDate, mEndDate);
                }
            }
        });
        rangeCalendarView.setOnDateSelected(new RangeCalendarView.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                // Only the latest pair is kept; the dialog reads it when complete is pressed.
                mStartDate = startDate;
                mEndDate = endDate;
            }
        });

    }

    public void setLeaveRequest(boolean leaveRequest) {
        rangeCalendarView.setLeaveRequest(leaveRequest);
    }

    public void setBeforeDate(boolean beforeDate) {
        rangeCalendarView.setBeforeDate(beforeDate);
    }

    public void setDateLimitBeforeDay(boolean dateLimitBeforeDay) {
        rangeCalendarView.setDateLimitBeforeDay(dateLimitBeforeDay);
    }
    public void setOnRangeCalendarListener(OnRangeCalendarListener onRangeCalendarListener) {
        this.onRangeCalendarListener = onRangeCalendarListener;
    }

    public interface OnRangeCalendarListener {
        void onRangeSelected(String startDate, String endDate);
    }
}
