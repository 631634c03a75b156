/*
 * Shows a tabbed pager of direct downline lists. initViewPager attaches an XiaXianPagerAdapter
 * built on the support fragment manager, and TabLayout.setupWithViewPager creates the tabs from
 * that adapter. getTabView builds a custom tab label from categoryList, styling index 0
 * differently from the rest.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.adapter.XiaXianPagerAdapter;
import com.calmeria.qwsh.ui.base.BaseTopActivity;

/**
 * 直属下线页面
 */
public class XiaXianActivity extends BaseTopActivity
{
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private XiaXianPagerAdapter adapter;
    /**
     * Three labels indexed by tab position in getTabView; a position of 3 or more would run past
     * the array.
     */
    private String[] categoryList=new String[]{"一代","二代","三代"};


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaxian);
        initView();
        initViewPager();
    }

    private void initView()
    {
        initTopBar("直属下线");
        tabLayout= getView(R.id.tabLayout);
        viewPager= getView(R.id.viewPager);
    }
    private void initViewPager()
    {
        adapter=new XiaXianPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(categoryList[currentPosition]);
        // Position 0 gets 22sp text in the yellow theme colour and every other position gets 14sp
        // black text, so the first tab stands out.
        if (currentPosition == 0) {
            textView.setTextSize(22);
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_yellow_theme));
        } else {
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        }
        return view;
    }
}
