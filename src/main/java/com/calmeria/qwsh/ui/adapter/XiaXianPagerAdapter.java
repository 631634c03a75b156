/*
 * Three-page fragment adapter in which page p is a new XiaXianListFragment(p + 1), titled from
 * titles.
 */
package com.calmeria.qwsh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmeria.qwsh.ui.fragment.XiaXianListFragment;

/**
 * One page per downline level 1, 2, 3.
 */
public class XiaXianPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"一代", "二代", "三代"};

    public XiaXianPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2, the third tab "三代", passes 3. The page count comes from titles, so each
        // added title adds a page with the next number.
        return new XiaXianListFragment(position + 1);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
