/*
 * Puts a KefuFragment into flContent under the shared top bar.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.fragment.KefuFragment;

/**
 * 合作/客服
 */
public class KeFuActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        initTopBar("客服");
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContent, new KefuFragment())
                    .commit();
        }
    }
}
