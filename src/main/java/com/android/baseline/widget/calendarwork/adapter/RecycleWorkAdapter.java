/*
 * Binds a list of WeekEntity days to day cells in one of two looks, chosen once by isWeekModeHome.
 * The compact home mode makes each cell one seventh of the screen width and hides the weekday
 * label. The other mode uses fixed-width cells that show the weekday and the full date text.
 * Selection state lives on the WeekEntity objects, so a click changes the flags in the shared
 * list, redraws every cell, and then sends that day's formatted date to the registered
 * OnWeekClickListener.
 */
package com.android.baseline.widget.calendarwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.R;
import com.android.baseline.widget.calendar.bean.DateEntity;
import com.android.baseline.widget.calendar.bean.WeekEntity;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.List;

public class RecycleWorkAdapter extends RecyclerView.Adapter<RecycleWorkAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list, not a copy: getData returns this same reference and onSelected
     * changes the selected flags of its entries in place.
     */
    private List<WeekEntity> data;
    /**
     * Fixed at construction; it switches text size, cell and background sizes, the date text
     * format and the background shapes in onBindViewHolder.
     */
    private final boolean isWeekModeHome;

    /**
     * @param context          上下文
     * @param data             数据
     * @param isWeekModeHome   首页周日历模式
     */
    public RecycleWorkAdapter(Context context, List<WeekEntity> data, boolean isWeekModeHome) {
        this.context = context;
        this.data = data;
        this.isWeekModeHome = isWeekModeHome;
    }

    /**
     * Swaps the reference without copying and redraws all cells; later clicks change the entries
     * of the newly passed list.
     */
    public void update(List<WeekEntity> data) {
        this.data = data;
        notifyDataSetChanged();;
    }

    public List<WeekEntity> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_calendar_week_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Optional; while null, a click only moves the selection.
     */
    private OnWeekClickListener onWeekClickListener;

    public void setOnWeekClickListener(OnWeekClickListener onWeekClickListener) {
        this.onWeekClickListener = onWeekClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the cell keeps whatever it
        // showed from its previous binding.
        try {
            LinearLayout.LayoutParams layoutParams;
            LinearLayout.LayoutParams selectBgLayoutParams;
            // Layout params are rebuilt on every bind because recycled holders may have been sized
            // for the other mode. For example, a 1080 px wide screen gives each home cell 1080/7 =
            // 154 px, with the remainder dropped by integer division.
            if (isWeekModeHome) {
                holder.mWeekStr.setVisibility(View.GONE);
                holder.mDateStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int width = context.getResources().getDisplayMetrics().widthPixels/7;
                layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                selectBgLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 33),
                                                                     DisplayUtil.dip2px(context, 33));
            } else {
                holder.mDateStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.mWeekStr.setVisibility(View.VISIBLE);
                layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                selectBgLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 47),
                                                                     DisplayUtil.dip2px(context, 45));
            }
            holder.llCalendarWeekBg.setLayoutParams(layoutParams);
            holder.mLayoutCalendarWeekSelectBg.setLayoutParams(selectBgLayoutParams);
            WeekEntity weekEntity = data.get(position);
            // An empty date string marks a padding cell; its tips icon is set to INVISIBLE rather
            // than GONE, so it still holds its space.
            if (TextUtils.isEmpty(weekEntity.getDateStr())) {
                holder.mWeekStr.setVisibility(View.GONE);
                holder.mDateStr.setVisibility(View.GONE);
                holder.ivCalendarTips.setVisibility(View.INVISIBLE);
            } else {
                holder.mDateStr.setVisibility(View.VISIBLE);
                holder.ivCalendarTips.setVisibility(weekEntity.isHaveRemainEvent() ? View.VISIBLE : View.INVISIBLE);
                holder.mWeekStr.setText(weekEntity.getWeekStr());
                // Home mode shows only the day part, while the other mode shows the full date
                // string.
                String dateStr = isWeekModeHome ? weekEntity.getDateOnlyDayStr() : weekEntity.getDateStr();
                holder.mDateStr.setText(dateStr);
                // Selection takes precedence over today: a selected today gets the selected shape
                // and text colour, and only its label changes to 今天 (in home mode).
                if (weekEntity.isSelected()) {//选中
                    if (weekEntity.isCurrentDay()) {//今天
                        holder.mDateStr.setText(isWeekModeHome ? "今天" : dateStr);
                    }
                    holder.mLayoutCalendarWeekSelectBg.setBackground(ContextCompat.getDrawable(context,
                            isWeekModeHome ? R.drawable.shape_blue_round_12 : R.drawable.shape_blue_round));
                    // The ARGB int -1 has every bit set, which is opaque white.
                    holder.mWeekStr.setTextColor(-1);
                    holder.mDateStr.setTextColor(-1);
                }else {//未选中
                    // Each non-empty branch sets the background and both text colours explicitly,
                    // because a recycled holder otherwise keeps the styling of the last cell it
                    // showed.
                    if (weekEntity.isCurrentDay()) { //今天
                        holder.mDateStr.setText(isWeekModeHome ? "今天" : dateStr);
                        holder.mLayoutCalendarWeekSelectBg.setBackground(ContextCompat.getDrawable(context,
                                isWeekModeHome ? R.drawable.shape_grey_round_12 : R.drawable.shape_white_bg));
                        holder.mWeekStr.setTextColor(context.getResources().getColor(R.color.theme_color));
                        holder.mDateStr.setTextColor(context.getResources().getColor(isWeekModeHome ? R.color.main_black : R.color.theme_color));
                    }else {
                        holder.mLayoutCalendarWeekSelectBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_bg));
                        holder.mWeekStr.setTextColor(context.getResources().getColor(R.color.main_label_color));
                        holder.mDateStr.setTextColor(context.getResources().getColor(isWeekModeHome ? R.color.main_black : R.color.main_label_color));
                    }
                }
            }
            // The position and weekEntity are captured at bind time, so the callback reports the
            // entity that was bound here.
            final int select = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is moved before the listener runs, so a listener that calls
                    // getData already sees the new flag.
                    onSelected(select);
                    if (onWeekClickListener != null) {
                        onWeekClickListener.onWeekClick(DateUtils.dateToString(weekEntity.getDate(), "yyyy-MM-dd"));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Walks the whole list so that exactly one entry ends up selected. For example, select = 2 in
     * a 7-day list sets index 2 true and the other six false. Everything is then redrawn, because
     * both the old and new cells change their look.
     */
    private void onSelected(int select) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(select == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the cell's child views once per inflated row, so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWeekStrTitle;
        private TextView mWeekStr;
        private TextView mDateStr;
        private ImageView ivCalendarTips;
        private LinearLayout mLayoutCalendarWeekSelectBg;
        private LinearLayout llCalendarWeekBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWeekStrTitle = itemView.findViewById(R.id.tv_week_str_title);
            mWeekStr = itemView.findViewById(R.id.tv_week_str);
            mDateStr = itemView.findViewById(R.id.tv_date_str);
            ivCalendarTips = itemView.findViewById(R.id.iv_calendar_tips);
            mLayoutCalendarWeekSelectBg = itemView.findViewById(R.id.ll_calendar_week_select_bg);
            llCalendarWeekBg = itemView.findViewById(R.id.ll_calendar_week_bg);
        }
    }


    private boolean isSaturDay(DateEntity dateEntity) {
        return dateEntity.getWeekNum() == 7;
    }

    private boolean isSunDay(DateEntity dateEntity) {
        return dateEntity.getWeekNum() == 1;
    }

    /**
     * Week numbers 7 and 1 count as weekend; a null entity counts as a weekday.
     */
    private boolean isWeekEnd(DateEntity dateEntity) {
        return dateEntity == null ? false : isSaturDay(dateEntity) || isSunDay(dateEntity);
    }

    /**
     * Picks the weekday label colour from a DateEntity, using one fixed hex colour for weekend
     * days and another for the rest.
     */
    private void setTextColor(ViewHolder holder, DateEntity item) {
        if (isWeekEnd(item)) {
            holder.mWeekStr.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.mWeekStr.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Receives the clicked day, formatted with the yyyy-MM-dd pattern, after the selection has
     * already moved.
     */
    public interface OnWeekClickListener{
        void onWeekClick(String day);
    }
}
