/*
 * Shows one notice from the intent extras: the title from params_title, createTime formatted by
 * DateUtil.getTime with style 2, and the body from content rendered as HTML.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.DateUtil;

/**
 * 公告详情
 */
public class GongGaoActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao);
        initTopBar("公告详情");
        String content = getIntent().getStringExtra("content");
        setText(R.id.tvGongGaoTitle, getIntent().getStringExtra("params_title"));
        // A missing createTime extra falls back to 0 before it is formatted.
        setText(R.id.tvGongGaoTime, DateUtil.getTime(getIntent().getLongExtra("createTime", 0), 2));
        // A null or empty content leaves the body view as the layout sets it, so Html.fromHtml
        // never receives null.
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = getView(R.id.tvGongGaoContent);
            tvContent.setText(Html.fromHtml(content));
        }
    }
}
