/*
 * A pager adapter that shows the given fragments in list order, with the list size as the page
 * count.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order.
 */
public class AllFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AllFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the shown page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
