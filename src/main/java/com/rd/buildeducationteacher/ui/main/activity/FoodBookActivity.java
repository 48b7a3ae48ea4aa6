/*
 * Shows one week of daily meal tabs in a tab strip bound to a pager, with a date label, a class
 * picker popup, and buttons to jump to the current week or step one week back or forward. initView
 * builds the views and then calls initData, which fills foodTabs with Sunday through Saturday of
 * the current week. The adapter is created over that same list. The today, previous and next
 * handlers clear and refill foodTabs, hand it to the adapter, and move the pager through
 * toPositionViewpager. beforeCount and afterCount track how far the user has stepped from the
 * starting week.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.util.DateUtils;
import com.google.android.material.tabs.TabLayout;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.FoodTabLayoutInfo;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.main.adapter.FoodPagerAdapter;
import com.rd.buildeducationteacher.ui.view.DecoratorViewPager;
import com.rd.buildeducationteacher.ui.view.DefaultTransformer;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.ui.view.ViewPagerScroller;
import com.rd.buildeducationteacher.util.MyUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FoodBookActivity extends MyBaseActicity implements View.OnClickListener {


    /**
     * Weeks start on Sunday; setToFirstDay walks a calendar back until it lands on this day.
     */
    private static final int FIRST_DAY = Calendar.SUNDAY;
    private ImageView dayIv;
    private TextView before, currentDate;
    private TextView after;
    private DecoratorViewPager mViewPager;
    private TabLayout mTabs;
    /**
     * Last position reported by onPageScrolled; onPageSelected compares the new page against it to
     * spot jumps of more than one page.
     */
    private int currentIndex;
    /**
     * The adapter receives this same list instance at construction and again through setData, and
     * the handlers clear and refill it in place.
     */
    private List<FoodTabLayoutInfo> foodTabs;//存储tab相关数据
    private Calendar calendar;
    /**
     * The previous button adds one to beforeCount and takes one from afterCount, and the next
     * button does the reverse, so afterCount always equals -beforeCount. Example: after two
     * previous presses they are 2 and -2; a third press is allowed, and a fourth is refused.
     */
    private int beforeCount, afterCount;
    private FoodPagerAdapter mAdapter;
    private Toolbar mToolBar;
    private TextView mNameTextView;
    private RelativeLayout nameView;
    /**
     * Replaced by the user's class list in initData; the popup click handler indexes into it by
     * list position.
     */
    private List<ClassInfo> mClassList = new ArrayList<>();
    private View mParentView;
    private PopupWindowCtrlView mPopupWindow;


    /**
     * The tab list and calendar exist before onCreate, so initData can append to foodTabs right
     * away.
     */
    public FoodBookActivity() {
        foodTabs = new ArrayList<>();
        calendar = Calendar.getInstance();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_book_layout);
        initView();
    }

    public void initView() {
        before = (TextView) findViewById(R.id.before_week_tv);
        currentDate = (TextView) findViewById(R.id.current_week_tv);
        after = (TextView) findViewById(R.id.after_week_tv);
        mTabs = (TabLayout) findViewById(R.id.food_tabs);
        mViewPager = (DecoratorViewPager) findViewById(R.id.food_vp);
        mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());
        dayIv = (ImageView) findViewById(R.id.school_write_img);
        dayIv.setImageResource(R.mipmap.shipu_today);

        // Inflated without a parent and handed to PopupWindowCtrlView inside initData, so it must
        // exist before initData runs.
        mParentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_home_layout, null, false);
        ListView mListView = (ListView) mParentView.findViewById(R.id.lv_add);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mClassList, so the popup
                // must list the classes in that same order.
                ClassInfo classInfo = mClassList.get(position);
                if (classInfo != null) {
                    mNameTextView.setText(classInfo.getClassName());
                    // The days show the current class's meals, so the pick becomes it and the days are rebuilt.
                    MyDroid.getsInstance().setCurrentClassInfo(classInfo);
                    mAdapter.notifyDataSetChanged();
                }
                dismissPopupWindow();
            }
        });
        // Found before initData, which reads this view's text as the popup's initial name.
        mNameTextView = (TextView) findViewById(R.id.select_name);
        nameView = (RelativeLayout) findViewById(R.id.name_view);
        nameView.setOnClickListener(this);
        dayIv.setOnClickListener(this);
        before.setOnClickListener(this);
        after.setOnClickListener(this);
        initData();

        // After initData, index 0 is the Sunday of the current week, so the label first shows that
        // day's date and weekday, not today's.
        currentDate.setText(foodTabs.get(0).getCurrentData() + " " + foodTabs.get(0).getWeekDay());


        mViewPager.setPageTransformer(true, new DefaultTransformer());
        mTabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAdapter = new FoodPagerAdapter(getSupportFragmentManager(), foodTabs);
        mViewPager.setAdapter(mAdapter);
        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        // Page switches animate over 1000 ms through the overshoot scroller installed by
        // reflection.
        setViewPagerScrollSpeed(mViewPager, 1000);

        mTabs.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentIndex = position;//获得position，在滚动时需要用到
            }

            @Override
            public void onPageSelected(int position) {
                // A jump of two or more pages, for example a tab tap from 0 to 5, removes the page
                // transformer. It stays removed until one of the navigation buttons installs a new
                // one.
                if (Math.abs(position - currentIndex) > 1) {
                    mViewPager.setPageTransformer(false, null);
                }
                currentDate.setText(foodTabs.get(position).getCurrentData() + " " + foodTabs.get(position).getWeekDay());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the class picker only when the logged-in user has at least one class. It then appends
     * seven day entries with ids "1" to "7", so it must run only once on the empty list.
     */
    public void initData() {
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        if (userInfo != null) {
            mClassList = userInfo.getClassList();
            if (mClassList != null && mClassList.size() > 0) {
                mPopupWindow = new PopupWindowCtrlView(this, mParentView, mClassList);
                mPopupWindow.setName(mNameTextView.getText().toString());
                ClassInfo classInfo = mClassList.get(0);
            }
        }
        Calendar c = Calendar.getInstance();
        setToFirstDay(c);//获取当前时间所在星期的第一天
        // Example: if today is Wednesday, c is moved back three days to Sunday, and each pass
        // records c as yyyy-MM-dd and its weekday before advancing one day.
        for (int i = 0; i < 7; i++) {
            FoodTabLayoutInfo weekInfo = new FoodTabLayoutInfo();
            SimpleDateFormat dateFormat;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            weekInfo.setId(String.valueOf(i + 1));
            //获得每天日期所在对应的周
            weekInfo.setWeekDay(DateUtils.getWeek(dateFormat.format(c.getTime())));
            weekInfo.setCurrentData(dateFormat.format(c.getTime()));
            foodTabs.add(weekInfo);
            c.add(Calendar.DATE, 1);//设置时间增加一天
        }


    }

    /**
     * Steps back one day at a time; a Tuesday takes two steps, and a Sunday is left unchanged.
     */
    private static void setToFirstDay(Calendar calendar) {
        while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY){
            calendar.add(Calendar.DATE, -1);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.name_view:
                // There is no popup when the user has no classes, so the tap does nothing.
                if (mPopupWindow == null) {
                    break;
                }
                mPopupWindow.setName(mNameTextView.getText().toString());
                mPopupWindow.showAsDropDown(nameView);
                break;
            case R.id.school_write_img:

                // Rebuilds the current week the same way initData does, but clears the list first
                // so it stays at seven entries.
                foodTabs.clear();
                Calendar c = Calendar.getInstance();
                setToFirstDay(c);//获取当前时间所在星期的第一天
                for (int i = 0; i < 7; i++) {
                    FoodTabLayoutInfo weekInfo = new FoodTabLayoutInfo();
                    SimpleDateFormat dateFormat;
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    weekInfo.setId(String.valueOf(i + 1));
                    weekInfo.setWeekDay(DateUtils.getWeek(dateFormat.format(c.getTime())));
                    weekInfo.setCurrentData(dateFormat.format(c.getTime()));
                    foodTabs.add(weekInfo);
                    c.add(Calendar.DATE, 1);
                }
                mAdapter.setData(foodTabs);
                String systemsTime = MyUtil.getSystemsTime("yyyy-MM-dd");
                String week = DateUtils.getWeek(systemsTime);
                // Within a seven-day run only one entry has today's weekday name, so the label is
                // set and the pager moves to that single tab.
                for (int i = 0; i < foodTabs.size(); i++) {
                    if (foodTabs.get(i).getWeekDay().equals(week)) {
                        currentDate.setText(foodTabs.get(i).getCurrentData() + " " + foodTabs.get(i).getWeekDay());
                        mViewPager.setPageTransformer(false, new DefaultTransformer());
                        toPositionViewpager(i);
                    }
                }

                break;
            case R.id.before_week_tv:
                beforeCount++;
                afterCount--;
                // A fourth step back is refused: both counters are pinned at the limit and the
                // list is left untouched.
                if (beforeCount > 3) {

                    showToast("最多获取7周食谱");
                    beforeCount = 3;
                    afterCount = -3;
                    return;
                }
                // The first date is read before the clear, which empties the list; the new entries
                // get ids from "0" rather than the initial "1".
                String beforeCurrentDate = foodTabs.get(0).getCurrentData();
                foodTabs.clear();
                List<String> beforeDate = DateUtils.getBeforeSevenWeek(beforeCurrentDate);
                for (int i = 0; i < beforeDate.size(); i++) {
                    FoodTabLayoutInfo weekInfo = new FoodTabLayoutInfo();
                    weekInfo.setId(String.valueOf(i));
                    weekInfo.setWeekDay(DateUtils.getWeek(beforeDate.get(i)));
                    weekInfo.setCurrentData(beforeDate.get(i));
                    foodTabs.add(weekInfo);
                }
                currentDate.setText(foodTabs.get(0).getCurrentData() + " " + foodTabs.get(0).getWeekDay());

                mAdapter.setData(foodTabs);
                mViewPager.setPageTransformer(false, new DefaultTransformer());
                toPositionViewpager(0);

                break;
            case R.id.after_week_tv:
                beforeCount--;
                afterCount++;
                if (afterCount > 3) {
                    showToast("最多获取7周食谱");
                    beforeCount = -3;
                    afterCount = 3;

                    return;
                }

                // The last date is read before the clear, and getAfterSevenWeek builds the next
                // dates from it.
                List<String> afterDate = DateUtils.getAfterSevenWeek(foodTabs.get(foodTabs.size() - 1).getCurrentData());
                foodTabs.clear();
                for (int i = 0; i < afterDate.size(); i++) {
                    FoodTabLayoutInfo weekInfo = new FoodTabLayoutInfo();
                    weekInfo.setId(String.valueOf(i));
                    weekInfo.setWeekDay(DateUtils.getWeek(afterDate.get(i)));
                    weekInfo.setCurrentData(afterDate.get(i));
                    foodTabs.add(weekInfo);
                }
                // The label shows the first day of the newly built week, matching the pager's move
                // to position 0.
                currentDate.setText(foodTabs.get(0).getCurrentData() + " " + foodTabs.get(0).getWeekDay());
                mAdapter.setData(foodTabs);
                mViewPager.setPageTransformer(false, new DefaultTransformer());
                toPositionViewpager(0);


                break;

        }
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * 设置viewpager页面切换时长
     *
     * @param viewPager
     * @param time 切换时长（毫秒）
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager, int time) {
        // Swaps the pager's private scroller for one using a 0.6 overshoot interpolator. If the
        // field cannot be found or set, the error is printed and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new OvershootInterpolator(0.6f));
            field.set(viewPager, scroller);
            scroller.setDuration(time);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the pager's private current index before notifying the adapter, so the reload already
     * sees the target position; then it selects the page normally. Reflection errors are printed
     * and the remaining steps still run.
     */
    public void toPositionViewpager(int position) {
        try {
            Field currentItem = ViewPager.class.getDeclaredField("mCurItem");
            currentItem.setAccessible(true);
            currentItem.setInt(mViewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(position);
    }


}
