/*
 * Pages through months in a ViewPager. Each page is a newly built seven-column RecyclerView grid
 * filled from DateUtils.getMonth for the month string at that position. Each grid has its own
 * RecyclerAdapter holding its own list, so selecting a day changes and redraws only that page
 * before the date is reported to the one shared OnCalendarListener. setPrimaryItem records the
 * page object for each position so that getPrimaryItem can fetch it later. currentSelectDate is
 * only stored and returned here.
 */
package com.android.baseline.widget.calendarwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.baseline.R;
import com.android.baseline.widget.calendar.bean.DateEntity;
import com.android.baseline.widget.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerWorkAdapter extends PagerAdapter {

    private Context context;
    /**
     * Each string is handed to DateUtils.getMonth, and the list's size is the page count.
     */
    private List<String> monthList;
    private String currentSelectDate;//当前选中的日期

    public ViewPagerWorkAdapter(Context context, List<String> monthList) {
        this.context = context;
        this.monthList = monthList;
    }

    @Override
    public int getCount() {
        return monthList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new grid and adapter are built each time a page is instantiated, so a revisited page
        // starts again from whatever DateUtils.getMonth returns.
        String date = monthList.get(position);
        RecyclerView recyclerPager = new RecyclerView(context);
        // Seven columns lay out one week per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 7);
        recyclerPager.setLayoutManager(linearLayoutManager);
        List<DateEntity> month = DateUtils.getMonth(date);
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(month);
        recyclerPager.setAdapter(recyclerAdapter);
        Log.d("viewPagerInit","索引"+ position + " 月份" + date+" adapterName:"+recyclerAdapter.toString());
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        container.addView(recyclerPager);
        return recyclerPager;
    }

    private OnCalendarListener onCalendarListener;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view; the entry recorded for that position in viewsHashMap stays.
        container.removeView((View) object);
    }

    /**
     * Keyed by page position; each time a page becomes primary its entry is overwritten, and no
     * code here removes entries.
     */
    private HashMap<Integer, Object> viewsHashMap = new HashMap<>();

    /**
     * ViewPager calls this each time it sets the current page, so the map holds the last object
     * seen as primary for each position.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Log.d("viewPagerScroll","position:" + position + " setPrimaryItem:" + object.toString());
        viewsHashMap.put(position, object);
        mCurrentView = (View) object;

    }

    /**
     * Returns the view that setPrimaryItem recorded for this position.
     */
    public View getPrimaryItem(int position) {
        View view = (View) viewsHashMap.get(position);
        Log.d("viewPagerUpdate"," getPrimaryItem:" + view.toString());
        return view;
    }

    private View mCurrentView;

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private List<DateEntity> data = new ArrayList<>();

        /**
         * Copies the entries into this adapter's own list so that a later update clears only the
         * copy; null or empty input leaves the list empty.
         */
        public RecyclerAdapter(List<DateEntity> data) {
            if (data != null && !data.isEmpty()) {
                this.data.addAll(data);
            } else {
                this.data = new ArrayList<>();
            }
        }

        /**
         * Clears and refills the existing list in place instead of replacing it, then redraws the
         * grid.
         */
        public void update(List<DateEntity> data) {
            this.data.clear();
            if (data != null && !data.isEmpty()) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_calendar_work_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                final DateEntity dateEntity = data.get(position);
                // An empty date marks a padding cell in the month grid: its text and dot are
                // hidden and its background is plain white.
                if (TextUtils.isEmpty(dateEntity.getDate())) {
                    holder.mDate.setVisibility(View.GONE);
                    holder.mStatus.setVisibility(View.GONE);
                    holder.ll_calendar_work_select_bg.setBackgroundResource(R.color.white);
                } else {
                    holder.mDate.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the dot's space, so cells with and without events line up.
                    if (dateEntity.hasMindEvent) {
                        holder.mStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.mStatus.setVisibility(View.INVISIBLE);
                    }
                    // The today label replaces the day number whether or not the day is selected.
                    if (dateEntity.isToday) {//今天
                        holder.mDate.setText("今天");
                    } else {
                        holder.mDate.setText(dateEntity.getDay());
                    }
                    // Colours the text before the background is chosen; setTextColor checks
                    // isSelected itself.
                    setTextColor(holder, dateEntity);
                    // As with the text, selection takes precedence over today for the background.
                    if (dateEntity.isSelected) {//选中
                        holder.ll_calendar_work_select_bg.setBackgroundResource(R.drawable.shape_blue_round_12);

                    } else {//未选中
                        if (dateEntity.isToday) { //今天
                            holder.ll_calendar_work_select_bg.setBackgroundResource(R.drawable.shape_grey_round_12);
                        }else {
                            holder.ll_calendar_work_select_bg.setBackgroundResource(R.color.white);
                        }
                    }
                }
                final int select = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the selection only within this page; the adapters of other pages
                        // keep their own flags.
                        onSelected(select);
                        if (onCalendarListener != null) {
                            // onCalendarListener is read from the outer adapter at click time, so
                            // a listener set after pages were built still receives clicks.
                            onCalendarListener.onSelected(dateEntity.getDate());
                        }
                    }
                });
            }catch (Exception e){
                // A binding failure is printed and swallowed, leaving the cell as it was last
                // drawn.
                e.printStackTrace();;
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Clears every flag and then sets the clicked index. For example, clicking index 10 of a
         * 35-cell month leaves only entry 10 selected. The whole grid is then redrawn.
         */
        private void onSelected(int select) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
            data.get(select).setSelected(true);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mDate;
            private LinearLayout ll_calendar_work_select_bg;
            private ImageView mStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                mDate = itemView.findViewById(R.id.tv_date);
                ll_calendar_work_select_bg = itemView.findViewById(R.id.ll_calendar_work_select_bg);
                mStatus = itemView.findViewById(R.id.iv_calendar_tips);
            }
        }

        private boolean isSaturDay(DateEntity dateEntity) {
            return dateEntity.getWeekNum() == 7;
        }

        private boolean isSunDay(DateEntity dateEntity) {
            return dateEntity.getWeekNum() == 1;
        }

        private boolean isWeekEnd(DateEntity dateEntity) {
            // A null entity counts as a weekday.
            return dateEntity == null ? false : isSaturDay(dateEntity) || isSunDay(dateEntity);
        }

        /**
         * Selected cells get white text (the ARGB int -1) on any day. Unselected weekend days use
         * a fixed hex colour, and unselected weekdays use main_black_color.
         */
        private void setTextColor(ViewHolder holder, DateEntity item) {
            if (isWeekEnd(item)) {
                if (item.isSelected) {
                    holder.mDate.setTextColor(-1);
                } else {
                    holder.mDate.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                if (item.isSelected) {
                    holder.mDate.setTextColor(-1);
                } else {
                    holder.mDate.setTextColor(context.getResources().getColor(R.color.main_black_color));
                }
            }
        }
    }

    /**
     * One listener serves the adapters of every page.
     */
    public void setOnCalendarListener(OnCalendarListener onCalendarListener) {
        this.onCalendarListener = onCalendarListener;
    }

    /**
     * No code in this adapter updates this on click; it returns only what setCurrentSelectDate
     * last stored.
     */
    public String getCurrentSelectDate() {
        return currentSelectDate;
    }

    public void setCurrentSelectDate(String currentSelectDate) {
        this.currentSelectDate = currentSelectDate;
    }

    /**
     * Matches by identity, because instantiateItem returns the RecyclerView itself as the key
     * object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Receives the date string exactly as DateEntity.getDate returns it.
     */
    public interface OnCalendarListener {
        void onSelected(String date);
    }
}
