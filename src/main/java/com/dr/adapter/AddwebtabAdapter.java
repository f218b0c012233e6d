/*
 * Pager adapter over a fixed list of fragments with optional titles. Page count is the list size.
 * Each position maps directly to the fragment and title at the same index.
 */
package com.dr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组 Fragment 的分页适配器，可带标题
 */
public class AddwebtabAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are used as given. Position n always reads index n from each.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public AddwebtabAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // A null title list means no page titles. When titles are given, the list must be at least
        // as long as the fragment list, or reading a title for a later page throws
        // IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }
}
