/*
 * Abstract FragmentPagerAdapter whose page count and titles come from a TabLayoutInfo list,
 * leaving subclasses to supply the fragments. Each notifyDataSetChanged() bumps a generation
 * counter that feeds the item ids, so pages are rebuilt rather than reused.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rd.buildeducationteacher.model.TabLayoutInfo;

import java.util.List;

public abstract class MFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<TabLayoutInfo> title;
    private long generation;

    public MFragmentPagerAdapter(FragmentManager fm, List<TabLayoutInfo> title) {
        super(fm);
        this.title = title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position).getSectionName();
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {//实现父类方法，通知adapter刷新界面
        // POSITION_NONE makes the pager drop and recreate every page on each refresh.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        generation++;
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Putting the generation in the high 32 bits and the position in the low bits gives new
        // ids, and so new fragment tags, after each refresh: generation 1 and position 2 give
        // 4294967298.
        return (generation << 32) | position;
    }
}
