package com.calmeria.qwsh.ui.base;

import android.view.View;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.util.CommonUtil;

/**
 * Base of the screens with the shared top bar: ivBack, tvTitle and the right button btnTopRight2.
 */
public class BaseTopActivity extends BaseFragmentActivity {
    protected View btnTopRight2;

    /**
     * Must run after setContentView, because it looks up the top bar views in that layout.
     */
    protected void initTopBar(String title) {
        setText(R.id.tvTitle, title);
        // btnTopRight2 stays null until initTopBar has run.
        btnTopRight2 = getView(R.id.btnTopRight2);
        getView(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen directly rather than through onBackPressed.
                finish();
            }
        });
    }

    //隐藏键盘
    protected void hideKey() {
        CommonUtil.closeKeyBoard(this);
    }
}
