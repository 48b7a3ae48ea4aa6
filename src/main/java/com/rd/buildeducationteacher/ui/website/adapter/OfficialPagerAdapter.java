/*
 * Backs a ViewPager with a fixed list of fragments: position i shows fragments.get(i), and the
 * page count is the list's size.
 */
package com.rd.buildeducationteacher.ui.website.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the given fragments, one per section tab.
 */
public class OfficialPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list passed in is kept by reference. getItem and getCount both read it.
     */
    private List<Fragment> fragments;

    public OfficialPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so this stays inside the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
