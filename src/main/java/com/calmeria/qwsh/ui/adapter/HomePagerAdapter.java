/*
 * Supplies a ViewPager with four HomeHtmlFragment pages, built once in the constructor with fixed
 * string arguments. Positions 0 to 3 map to fixed Chinese tab titles.
 */
package com.calmeria.qwsh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.fragment.HomeHtmlFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(new HomeHtmlFragment("11"));
        fragments.add(new HomeHtmlFragment("12"));
        fragments.add(new HomeHtmlFragment("13"));
        fragments.add(new HomeHtmlFragment("14"));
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
        // The titles must stay in step with the constructor's add order. Any position past 3 gets
        // an empty title.
        return position == 0 ? "平台简介" : position == 1 ? "项目简介" : position == 2 ? "代理合作" : position == 3 ? "常见问题" : "";
    }
}
