package com.calmeria.qwsh.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseFragment;

/**
 * 收单: orders by status under three tabs.
 */
public class ShouDanFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * STATUS and TITLES are parallel and must stay the same length: tab i lists orders with status
     * STATUS[i], so the second tab lists status 3.
     */
    private static final int[] STATUS = {0, 3, 4};
    private static final String[] TITLES = {"待处理", "已完成", "冻结"};

    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoudan;
    }

    @Override
    protected void init(View rootView) {
        tabLayout = getView(R.id.tabLayout);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * BaseFragment keeps its view across replace, but the child fragment manager is new each time
     * this fragment is added again, so the list is put in here and not in init.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The selected tab is 0 right after init; when the kept view is added again, the list
        // comes back on the tab last chosen.
        showList(tabLayout.getSelectedTabPosition());
    }

    private void showList(int position) {
        // Every selection builds a new OrderListFragment; nothing is reused between tabs.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flContent, new OrderListFragment(STATUS[position])).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showList(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the current tab again does not reload the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
