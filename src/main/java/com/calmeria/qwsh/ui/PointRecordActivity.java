/*
 * Two-tab screen of fund records: a ViewPager whose adapter gives a RechargeListFragment for
 * position 0 and a WithdrawListFragment for any other position, each built with 0. The pager is
 * linked to the TabLayout, so the tab titles come from categoryList.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.fragment.RechargeListFragment;
import com.calmeria.qwsh.ui.fragment.WithdrawListFragment;

/**
 * 资金明细：充值记录、提现记录
 */
public class PointRecordActivity extends BaseTopActivity {
    /**
     * Its length sets the page count and its entries the tab titles, so its order must match
     * getItem: index 0 is recharge and index 1 is withdraw.
     */
    private String[] categoryList = new String[]{"充值记录", "提现记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        initTopBar("资金明细");
        TabLayout tabLayout = getView(R.id.tabLayout);
        ViewPager viewPager = getView(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new RechargeListFragment(0) : new WithdrawListFragment(0);
            }

            @Override
            public int getCount() {
                return categoryList.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryList[position];
            }
        });
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
