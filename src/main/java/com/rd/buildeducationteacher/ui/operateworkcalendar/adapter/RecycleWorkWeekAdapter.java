/*
 * Shows a vertical list of hour rows for a week view, each with its hour text and a horizontal
 * strip of that hour's events. For each bound row a new WeekEventAdapter is built over the row's
 * event list, and its event clicks are passed on to onWeekTaskClick, while a click on the row
 * itself goes to onWeekTaskClickItem. Both reach the single listener registered through
 * setOnWeekTaskClickListener.
 */
package com.rd.buildeducationteacher.ui.operateworkcalendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.LinearLayoutManager;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;
import com.rd.buildeducationteacher.model.CalendarWeekHourInfo;

import java.util.List;

public class RecycleWorkWeekAdapter extends RecyclerView.Adapter<RecycleWorkWeekAdapter.ViewHolder> {
    private Context context;
    private List<CalendarWeekHourInfo> data;

    public RecycleWorkWeekAdapter(Context context, List<CalendarWeekHourInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<CalendarWeekHourInfo> data) {
        // Keeps the given list by reference with no copy, so later changes to it appear after the
        // next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CalendarWeekHourInfo> getData() {
        return data;
    }

    public void clearData() {
        // Clears the held list in place, so the list given to the constructor or to update is
        // emptied as well.
        data.clear();
        notifyDataSetChanged();
    }

    public interface OnWeekTaskClickListener {
        void onWeekTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent);
        void onWeekTaskClickItem(CalendarWeekHourInfo remindersEvent);
    }

    private OnWeekTaskClickListener onWeekTaskClickListener;


    public void setOnWeekTaskClickListener(OnWeekTaskClickListener onWeekTaskClickListener) {
        this.onWeekTaskClickListener = onWeekTaskClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_work_calendar_week, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CalendarWeekHourInfo calendarWeekHourInfo = data.get(position);
        // A missing hour is shown as an empty label.
        holder.tvEventTime.setText(TextUtils.isEmpty(calendarWeekHourInfo.getHour()) ? "" : calendarWeekHourInfo.getHour());

        // A new layout manager and inner adapter are set on every bind, so a reused holder never
        // keeps the previous hour's events.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.rv_hour_event.setLayoutManager(linearLayoutManager);
        WeekEventAdapter weekEventAdapter = new WeekEventAdapter(context, calendarWeekHourInfo.getRemindersEventList());
        holder.rv_hour_event.setAdapter(weekEventAdapter);
        // Inner event clicks are forwarded outward; the outer listener is looked up at click time,
        // so it may be set after binding.
        weekEventAdapter.setOnHourEventClickListener(new WeekEventAdapter.OnHourEventClickListener() {
            @Override
            public void onHourTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                if (onWeekTaskClickListener != null) {
                    onWeekTaskClickListener.onWeekTaskClick(remindersEvent);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWeekTaskClickListener != null) {
                    // A click on the row outside the event strip reports the whole hour entry
                    // rather than a single event.
                    onWeekTaskClickListener.onWeekTaskClickItem(calendarWeekHourInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEventTime;
        private LinearLayout llCalendarEventBg;
        private RecyclerView rv_hour_event;

        public ViewHolder(View view) {
            super(view);
            tvEventTime = (TextView) view.findViewById(R.id.tv_event_time);
            llCalendarEventBg = (LinearLayout) view.findViewById(R.id.cl_calendar_event_bg);
            rv_hour_event = (RecyclerView) view.findViewById(R.id.rv_hour_event);
        }

    }
}
