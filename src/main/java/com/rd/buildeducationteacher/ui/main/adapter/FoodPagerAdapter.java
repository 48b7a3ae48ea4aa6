/*
 * Backs a week's menu pager with one page per entry of the day list. Each page is titled with that
 * day's weekday and built as a FoodContentFragment for that day's date. After setData swaps the
 * list, a notifyDataSetChanged call rebuilds every page, because getItemPosition reports each old
 * page as gone.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rd.buildeducationteacher.model.FoodTabLayoutInfo;
import com.rd.buildeducationteacher.ui.main.fragment.FoodContentFragment;

import java.util.List;

/**
 * 食谱的一周: 每天一页 (标签为星期几), 换周时整组页面重建.
 */
public class FoodPagerAdapter extends FragmentStatePagerAdapter {
    private List<FoodTabLayoutInfo> days;

    public FoodPagerAdapter(FragmentManager fm, List<FoodTabLayoutInfo> days) {
        // Only the page on screen is resumed, and FoodContentFragment relies on that to request
        // and accept data only for the visible day.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.days = days;
    }

    /**
     * Does not notify by itself, so the caller must call notifyDataSetChanged afterwards for the
     * pager to rebuild.
     */
    public void setData(List<FoodTabLayoutInfo> days) {
        this.days = days;
    }

    @Override
    public Fragment getItem(int position) {
        return FoodContentFragment.newInstance(days.get(position).getCurrentData());
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a new week shows its own dates even at the same positions.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).getWeekDay();
    }
}
