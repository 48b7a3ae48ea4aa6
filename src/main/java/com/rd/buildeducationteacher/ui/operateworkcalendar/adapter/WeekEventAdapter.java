/*
 * Lists the events of a single hour as horizontal cells showing each event's name and icon, used
 * for the strip inside each week hour row. The list passed in is held as is; a click on a cell
 * hands that event to the listener set through setOnHourEventClickListener, which
 * RecycleWorkWeekAdapter uses to pass it outward.
 */
package com.rd.buildeducationteacher.ui.operateworkcalendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;

import java.util.List;

public class WeekEventAdapter extends RecyclerView.Adapter<WeekEventAdapter.ViewHolder> {
    private Context context;
    private List<CalendarRemindersInfo.RemindersEvent> data;

    public WeekEventAdapter(Context context, List<CalendarRemindersInfo.RemindersEvent> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<CalendarRemindersInfo.RemindersEvent> data) {
        // Replaces the held list reference without copying and redraws every cell.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CalendarRemindersInfo.RemindersEvent> getData() {
        return data;
    }

    public void clearData() {
        // Clears the held list in place, so whatever list was passed in is emptied too.
        data.clear();
        notifyDataSetChanged();
    }

    public interface OnHourEventClickListener {
        void onHourTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent);
    }

    private OnHourEventClickListener onHourEventClickListener;


    public void setOnHourEventClickListener(OnHourEventClickListener onHourEventClickListener) {
        this.onHourEventClickListener = onHourEventClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_work_calendar_hour_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CalendarRemindersInfo.RemindersEvent calendarWeekHourInfo = data.get(position);
        // A null or empty item name is shown as an empty string.
        holder.tvEventContent.setText(TextUtils.isEmpty(calendarWeekHourInfo.getItemName()) ? "" : calendarWeekHourInfo.getItemName());
        // The icon is loaded by name, with image_default used as both the placeholder and the
        // error image.
        GlideUtil.glideLoader(context, calendarWeekHourInfo.getIconName(), R.mipmap.image_default, R.mipmap.image_default, holder.ivEventUrl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time; with none set the click does nothing.
                if (onHourEventClickListener != null) {
                    onHourEventClickListener.onHourTaskClick(calendarWeekHourInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per event in the held list.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEventContent;
        private ImageView ivEventUrl;

        public ViewHolder(View view) {
            super(view);
            tvEventContent = (TextView) view.findViewById(R.id.tv_event_content);
            ivEventUrl = (ImageView) view.findViewById(R.id.iv_event_url);
        }

    }
}
