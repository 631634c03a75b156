/*
 * Two-page fragment adapter in which page p is a new MessageListFragment(p + 1), titled from
 * titles.
 */
package com.calmeria.qwsh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmeria.qwsh.ui.fragment.MessageListFragment;

/**
 * Tabs "公告" (notice type 1) and "消息" (notice type 2).
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"公告", "消息"};

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes 1 and position 1 passes 2, so the titles array must keep that order.
        return new MessageListFragment(position + 1);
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
