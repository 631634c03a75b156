/*
 * Hosts a WebLoadFragment, giving it the URL and content extras from the launching Intent, with
 * the title extra shown in the top bar. The fragment is created in onCreate, placed into rlContent
 * and kept in a field so the back key can be routed to its goBack.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.fragment.WebLoadFragment;

public class WebLoadActivity extends BaseTopActivity
{

    private String title;
    private String url;
    private String content;

    private WebLoadFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        title = getIntent().getStringExtra("params_title");
        url = getIntent().getStringExtra("params_url");
        content = getIntent().getStringExtra("content");
        initTopBar(title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment=WebLoadFragment.getInstance(url, content);
        transaction.replace(R.id.rlContent, fragment);
        // commitAllowingStateLoss commits even after the instance state has been saved instead of
        // throwing, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the back key leaves the screen depends
        // entirely on what the fragment's goBack does.
        fragment.goBack();
    }

}
