/*
 * Backs a two-page pager: page 0 holds the fragment for downloads in progress and page 1 the one
 * for finished downloads, titled "downloading" and "downloaded".
 */
package com.dr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dr.fragment.AlreadyLoadFragment;
import com.dr.fragment.LoadingFragment;

public class DownLoadActAdapter extends FragmentPagerAdapter {
    String[] classification = new String[]{"正在下载", "已下载"};

    public DownLoadActAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 and 1 occur because getCount returns 2; any other position would get null.
        if (position == 0) {
            return LoadingFragment.newInstance();
        } else if (position == 1) {
            return AlreadyLoadFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public CharSequence getPageTitle(int position) {
        // Titles are indexed by position, so their order must match getItem.
        return classification[position];
    }
}
