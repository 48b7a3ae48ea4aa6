/*
 * A vertical LinearLayout that rebuilds all of its content each time the mode is set. Month mode
 * shows a ViewPager of month pages backed by ViewPagerWorkAdapter; any other mode shows a
 * horizontal RecyclerView of week entries backed by RecycleWorkAdapter. The fields selectDay and
 * currentSelectDateStr carry the selection across rebuilds: initView reads them, and the click
 * callbacks and page changes rewrite them. Each mode setter stores the mode and selection, then
 * calls initView, which swaps in the new view and wires handlers through setListener. Data methods
 * such as setMonthData, setMonth and getWeekData depend on views and adapters that only the
 * matching mode creates.
 */
package com.android.baseline.widget.calendarwork;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.R;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.calendar.bean.DateEntity;
import com.android.baseline.widget.calendar.bean.WeekEntity;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.android.baseline.widget.calendarwork.adapter.RecycleWorkAdapter;
import com.android.baseline.widget.calendarwork.adapter.ViewPagerWorkAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历控件
 */
public class CustomWorkCalendar extends LinearLayout {

    /**
     * Kept because initView inflates again on every mode change, long after the constructor has
     * run.
     */
    private Context context;
    /**
     * initView takes the month branch only for MONTH_MODE; WEEK_MODE, WEEK_MODE_DAY or any other
     * value builds the week layout.
     */
    private int currentViewMode = MONTH_MODE;
    //当前处于月视图模式
    public final static int MONTH_MODE = 0;
    //当前处于周视图模式
    public final static int WEEK_MODE = 1;
    //当前处于周视图选择日模式
    public final static int WEEK_MODE_DAY = 2;

    /**
     * Index of the month page currently shown. setMonthData uses it to find the page's
     * RecyclerView, so it must follow both initView and onPageSelected.
     */
    private int mPosition = DateUtils.getCurrentMonthPosition();//显示月份位置
    private TextView tvMonth;
    private LinearLayout llMonth;
    private ViewPager viewPager;
    private RecycleWorkAdapter recycleWorkAdapter;
    private ViewPagerWorkAdapter viewPagerWorkAdapter;
    private OnPageSelectedListener onPageSelectedListener;
    private OnMonthClickListener onMonthClickListener;
    private OnWeekClickListener onWeekClickListener;
    /**
     * Month mode fills this with the current time when it is null. Week mode passes it unchanged,
     * even when null, to DateUtils.getWeekData.
     */
    private Date selectDay;//当前点击的日期
    /**
     * Decides whether the week layout shows the title row or tv_week_select, and is passed on to
     * RecycleWorkAdapter.
     */
    private boolean isWeekModeHome;
    private Date currentMontDay;
    TextView tv_week_select;
    private String currentSelectDateStr;//当前选择的日期

    public void setCurrentViewMode(int currentViewMode) {
        this.currentViewMode = currentViewMode;
        // With isRest false, month mode opens at DateUtils.getCurrentMonthPosition().
        // isWeekModeHome keeps whatever value the last setter left.
        initView(false, 0);
    }

    public int getCurrentViewMode() {
        return currentViewMode;
    }

    public Date getSelectDay() {
        return selectDay;
    }

    public Date getCurrentMontDay() {
        return currentMontDay;
    }

    public String getCurrentSelectDateStr() {
        return currentSelectDateStr;
    }

    public void setCurrentViewMode(int currentViewMode, Date selectDay, int viewPagerPosition) {
        this.currentViewMode = currentViewMode;
        this.selectDay = selectDay;
        this.isWeekModeHome = false;
        // isRest true makes month mode open at viewPagerPosition instead of the current month.
        // Week mode ignores that position.
        initView(true, viewPagerPosition);
    }


    public void setWeekModeHome(Date selectDay) {
        this.currentViewMode = WEEK_MODE;
        this.selectDay = selectDay;
        // Home variant: the week layout shows ll_week_title and hides tv_week_select, so no
        // date-choose click is available.
        this.isWeekModeHome = true;
        initView(true, 0);
    }

    public void setWeekMode(Date selectDay) {
        this.currentViewMode = WEEK_MODE;
        this.selectDay = selectDay;
        this.isWeekModeHome = false;
        initView(true, 0);
    }

    /**
     * Only the two-argument constructor, which XML inflation uses, builds a view. With this one or
     * the three-argument one, a mode setter must run before any view-dependent method.
     */
    public CustomWorkCalendar(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public CustomWorkCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        initView(false, 0);
    }

    public CustomWorkCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public ViewPagerWorkAdapter getViewPagerWorkAdapter() {
        return viewPagerWorkAdapter;
    }

    /**
     * Each call inflates a fresh layout and creates new adapters, so an adapter earlier obtained
     * from getViewPagerWorkAdapter no longer backs the screen.
     */
    private void initView(boolean isRest, int viewPagePosition) {
        // Inflated without a parent; the removeAllViews/addView pair at the end swaps it in as the
        // only child.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_custom_work_calendar, null);
        if (currentViewMode == MONTH_MODE) {
            view.findViewById(R.id.ll_calendar_month).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_calendar_week).setVisibility(View.GONE);
            view.findViewById(R.id.ll_week_title).setVisibility(View.GONE);
            viewPager = view.findViewById(R.id.viewPager);
            llMonth = view.findViewById(R.id.ll_month);
            tvMonth = view.findViewById(R.id.tv_month);

            if (selectDay == null) {
                selectDay = Calendar.getInstance().getTime();
            }
            // In month mode this string starts as "yyyy-MM-dd", the same format both click
            // callbacks store.
            currentSelectDateStr = DateUtils.dateToString(selectDay, "yyyy-MM-dd");
            tvMonth.setText(DateUtils.dateToString(selectDay, "yyyy年MM月dd日"));
            // The day-click callback keeps currentSelectDateStr and selectDay in step before
            // notifying the month listener.
            viewPagerWorkAdapter = new ViewPagerWorkAdapter(this.context, DateUtils.getMonthData());
            viewPagerWorkAdapter.setOnCalendarListener(new ViewPagerWorkAdapter.OnCalendarListener() {
                @Override
                public void onSelected(String date) {
                    currentSelectDateStr = date;
                    selectDay = DateUtils.stringToDate(currentSelectDateStr, "yyyy-MM-dd");
                    if (onMonthClickListener != null) {
                        onMonthClickListener.onSelectDateClick(date);
                    }
                }
            });
            viewPager.setAdapter(viewPagerWorkAdapter);
            viewPager.setOffscreenPageLimit(1);
            int currentPosition = 0;
            if (isRest) {
                currentPosition = viewPagePosition;
            } else {
                currentPosition = DateUtils.getCurrentMonthPosition();
            }
            viewPager.setCurrentItem(currentPosition);
            // Always equals currentPosition. For example, isRest true with viewPagePosition 5
            // gives page 5 and mPosition 5.
            mPosition = !isRest ? DateUtils.getCurrentMonthPosition() : viewPagePosition;
            Log.d("viewPagerInitOrRest", "是否切换了显示模式" + isRest + " 索引" + mPosition + " 月份" + DateUtils.dateToString(selectDay, "yyyy-MM-dd"));
        } else {
            view.findViewById(R.id.ll_calendar_month).setVisibility(View.GONE);
            view.findViewById(R.id.ll_calendar_week).setVisibility(View.VISIBLE);
            // The title row and tv_week_select have opposite visibility. Home mode shows only the
            // title row; otherwise only the select text shows.
            view.findViewById(R.id.ll_week_title).setVisibility(isWeekModeHome ? View.VISIBLE : View.GONE);
            tv_week_select = view.findViewById(R.id.tv_week_select);
            tv_week_select.setVisibility(!isWeekModeHome ? View.VISIBLE : View.GONE);
            // Stays null when no date was given, and the tv_week_select click then reports null.
            currentSelectDateStr = selectDay != null ? DateUtils.dateToString(selectDay, "yyyy-MM-dd") : null;
            RecyclerView recyclerView = view.findViewById(R.id.recyclerViewWeek);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recycleWorkAdapter = new RecycleWorkAdapter(context, DateUtils.getWeekData(selectDay), isWeekModeHome);
            recycleWorkAdapter.setOnWeekClickListener(new RecycleWorkAdapter.OnWeekClickListener() {
                @Override
                public void onWeekClick(String date) {
                    // The selection fields change only when a week listener is registered; without
                    // one a tap leaves them as they were.
                    if (onWeekClickListener != null) {
                        currentSelectDateStr = date;
                        selectDay = DateUtils.stringToDate(currentSelectDateStr, "yyyy-MM-dd");
                        onWeekClickListener.onSelectDateClick(date);
                    }
                }
            });
            recyclerView.setAdapter(recycleWorkAdapter);
        }
        // Drops the previous content, along with its ViewPager and the listeners attached to it.
        removeAllViews();
        addView(view);
        // Must follow the branch above, because setListener dereferences viewPager, llMonth or
        // tv_week_select assigned there.
        setListener();
    }

    private void setListener() {
        if (currentViewMode == MONTH_MODE) {
            // Added to the freshly inflated ViewPager, so listeners do not pile up across
            // rebuilds.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps mPosition on the visible page and resets selectDay to that month's
                    // first day, parsed with the "yyyy-MM" pattern. currentSelectDateStr is left
                    // alone, so an llMonth tap still reports the last clicked day.
                    mPosition = position;
                    tvMonth.setText(DateUtils.getMonthByPositionChina(position));
                    String firstDayOfMonth = DateUtils.getFirstDayOfMonth(DateUtils.getMonthByPosition(mPosition));
                    selectDay = DateUtils.stringToDate(firstDayOfMonth, "yyyy-MM");
                    Log.d("viewPagerScroll", "索引位置" + mPosition + "月份" + DateUtils.dateToString(selectDay, "yyyy-MM-dd"));
                    if (onPageSelectedListener != null) {
                        onPageSelectedListener.onSelected(DateUtils.getMonthByPosition(mPosition));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Reports the current selection string, which a day tap or the initial month build
            // sets.
            llMonth.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMonthClickListener != null) {
                        onMonthClickListener.onDateChooseClick(currentSelectDateStr);
                    }
                }
            });
        }
        // Only WEEK_MODE gets this handler; in WEEK_MODE_DAY tapping tv_week_select does nothing.
        if (currentViewMode == WEEK_MODE) {
            tv_week_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWeekClickListener != null) {
                        onWeekClickListener.onDateChooseClick(currentSelectDateStr);
                    }
                }
            });
        }
    }

    public void setMonth(boolean isShow) {
        // llMonth exists only after a month-mode build.
        llMonth.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public interface OnPageSelectedListener {
        /**
         * Receives DateUtils.getMonthByPosition for the newly selected page.
         */
        void onSelected(String date);
    }

    public interface OnMonthClickListener {
        /**
         * onDateChooseClick comes from an llMonth tap with the stored selection; onSelectDateClick
         * comes from a day tap with a "yyyy-MM-dd" string.
         */
        void onDateChooseClick(String date);

        void onSelectDateClick(String date);
    }

    public interface OnWeekClickListener {
        /**
         * onDateChooseClick comes from tv_week_select with the stored selection, which may be
         * null; onSelectDateClick comes from a week-day tap.
         */
        void onDateChooseClick(String date);

        void onSelectDateClick(String date);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    public void setOnWeekClickListener(OnWeekClickListener onWeekClickListener) {
        this.onWeekClickListener = onWeekClickListener;
    }

    //更新月份日期
    public void setMonthData(List<DateEntity> dateList, String currentMonth) {
        // Marks every entry whose date, reformatted to "yyyy-MM-dd", equals currentMonth, so
        // currentMonth must be a full day string. The caller's list is changed in place, and flags
        // already set are never cleared. Entries with a null date are skipped. Any exception is
        // caught and printed, leaving the page unchanged.
        Log.d("viewPagerUpdate", "月份" + currentMonth);
        try {
            // Takes the page view at mPosition, so the data lands on whichever month is shown now.
            RecyclerView recyclerView = (RecyclerView) viewPagerWorkAdapter.getPrimaryItem(mPosition);
            ViewPagerWorkAdapter.RecyclerAdapter adapter = (ViewPagerWorkAdapter.RecyclerAdapter) recyclerView.getAdapter();
            for (int i = 0; i < dateList.size(); i++) {
                DateEntity dateEntity = dateList.get(i);
                Log.d("viewPagerUpdate", "position" + i + " date" + dateEntity.getDate() + " day" + dateEntity.getDay());
                if (dateEntity.getDate() != null) {
                    String formatDate = DateUtils.formatDate(dateEntity.getDate(), "yyyy-MM-dd", "yyyy-MM-dd");
                    if (currentMonth.equals(formatDate)) {
                        dateList.get(i).setSelected(true);
                    }
                }
            }
            Log.d("viewPagerUpdate", "viewPagerWorkAdapterName" + viewPagerWorkAdapter.toString() + " recyclerViewName" + recyclerView.toString() + " adapterName" + adapter.toString() + " 月份" + currentMonth);
            adapter.update(dateList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMonthData(List<DateEntity> dateList) {
        // Same page lookup as above, but with no selection marking and no try, so a failure
        // propagates to the caller.
        RecyclerView recyclerView = (RecyclerView) viewPagerWorkAdapter.getPrimaryItem(mPosition);
        ViewPagerWorkAdapter.RecyclerAdapter adapter = (ViewPagerWorkAdapter.RecyclerAdapter) recyclerView.getAdapter();
        adapter.update(dateList);
        adapter.notifyDataSetChanged();
    }

    //设置到指定月份
    public void setCurrentPosition(int position) {
        // When position differs from the current page, ViewPager also fires onPageSelected, which
        // updates mPosition, selectDay and the page listener.
        tvMonth.setText(DateUtils.getMonthByPositionChina(position));
        viewPager.setCurrentItem(position);
    }

    //获取月份日历数据
    public List<DateEntity> getMonthData(String month) {
        // Computes data only; nothing on screen changes until setMonthData is called.
        return DateUtils.getMonth(month);
    }

    //获取周日历数据
    public List<WeekEntity> getWeekData() {
        // Requires a week-mode build; recycleWorkAdapter is assigned only there.
        return recycleWorkAdapter.getData();
    }

    public void setWeekData(List<WeekEntity> dateList) {
        // Silently ignores the call before week mode has been built or when the list is null.
        if (recycleWorkAdapter != null && dateList != null) {
            recycleWorkAdapter.update(dateList);
            recycleWorkAdapter.notifyDataSetChanged();
        }
    }
}
