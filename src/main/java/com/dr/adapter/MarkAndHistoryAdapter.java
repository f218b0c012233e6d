/*
 * Supplies a two-page pager: position 0 creates a BookMarkFragment and position 1 a
 * LookHistoryFragment, while the classification array gives both the page titles and the page
 * count.
 */
package com.dr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dr.fragment.BookMarkFragment;
import com.dr.fragment.LookHistoryFragment;

public class MarkAndHistoryAdapter extends FragmentPagerAdapter {
    /**
     * Order has to match the getItem branches, since index 0 titles the bookmark page and index 1
     * the history page.
     */
    String[] classification = new String[]{"书签", "历史"};

    public MarkAndHistoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when it
        // has no fragment for that position yet.
        if (position == 0) {
            return new BookMarkFragment();
        } else if (position == 1) {
            return new LookHistoryFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return classification.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classification[position];
    }
}
