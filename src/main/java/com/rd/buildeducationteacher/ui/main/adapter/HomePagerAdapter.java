package com.rd.buildeducationteacher.ui.main.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rd.buildeducationteacher.model.TabLayoutInfo;
import com.rd.buildeducationteacher.ui.website.fragment.OfficialWebsiteFragment;

import java.util.List;

/**
 * One article list per section of the tab list: type 22 lists a health course column's courses,
 * any other type a website section's articles.
 */
public class HomePagerAdapter extends MFragmentPagerAdapter {
    private List<TabLayoutInfo> tabs;
    private int type;

    public HomePagerAdapter(FragmentManager fm, List<TabLayoutInfo> tabs, int type) {
        super(fm, tabs);
        this.tabs = tabs;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        OfficialWebsiteFragment fragment = new OfficialWebsiteFragment();
        Bundle bundle = new Bundle();
        if (type == 22) {
            bundle.putString("CourseColumnId", tabs.get(position).getCourseColumnId());
        } else {
            bundle.putString("SectionID", tabs.get(position).getSectionID());
        }
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
