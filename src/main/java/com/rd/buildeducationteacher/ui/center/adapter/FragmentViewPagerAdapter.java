/*
 * Pager adapter that serves a list of fragments and titles each page with the section name of the
 * tab at the same index. Both lists are kept by reference, so the tab list needs at least as many
 * entries as the fragment list, or getPageTitle throws.
 */
package com.rd.buildeducationteacher.ui.center.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rd.buildeducationteacher.model.TabLayoutInfo;

import java.util.List;

/**
 * Pages of fragments, each titled by the section name of the tab at the same index.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<TabLayoutInfo> tabs;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabLayoutInfo> tabs) {
        // Only the page on screen is resumed; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getSectionName();
    }
}
