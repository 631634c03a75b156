/*
 * Hosts a two-tab pager: MessagePagerAdapter on the child fragment manager supplies the pages, and
 * the TabLayout is bound to the pager. On every resume, the announcement banner is refilled from
 * UserInfoManager, with "暂无公告" shown when nothing is stored. getTabView builds a styled tab view
 * from categoryList for a given position.
 */
package com.calmeria.qwsh.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.adapter.MessagePagerAdapter;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.CustomViewPager;

public class MessageFragment extends BaseFragment implements View.OnClickListener{
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private MessagePagerAdapter pagerAdapter;
    /**
     * 头部分类标题
     */
    private String[] categoryList = {"公告","消息"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init(View rootView) {
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);

        // Uses the child fragment manager so the pages live inside this fragment rather than the
        // activity.
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates the tabs from the adapter's pages and keeps the selected tab
        // in step with swiping.
        tabLayout.setupWithViewPager(viewPager);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once in init, so an updated announcement appears when
        // the user returns.
        String dailiGongGao = UserInfoManager.getDailiGongGao();
        if(TextUtils.isEmpty(dailiGongGao)){
            setText(R.id.tvGongGao, "暂无公告");
        }else {
            setText(R.id.tvGongGao, dailiGongGao);
        }
    }

    private void initListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                break;
        }
    }

    /**
     * Inflates layout_tab and labels it from categoryList. Position 0 gets 22 sp text in the theme
     * yellow; every other position gets 14 sp black text.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(categoryList[currentPosition]);
        if (currentPosition == 0) {
            textView.setTextSize(22);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_yellow_theme));
        } else {
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
        }
        return view;
    }
}
