/*
 * Hosts LockFragment in flContent with the LOCK_MODE extra and changes the back button for mode
 * 1001.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.base.BaseFragmentActivity1;
import com.calmeria.qwsh.ui.fragment.LockFragment;

/**
 * 手势密码解锁，LOCK_MODE 决定解锁后的动作（见 LockFragment）
 */
public class LockActivity extends BaseFragmentActivity1 {
    private int lockMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // Kept in a field so onBackPressed can check it; an intent without LOCK_MODE is treated as
        // mode 1001.
        lockMode = getIntent().getIntExtra("LOCK_MODE", 1001);
        // On recreation the restored LockFragment is reused instead of adding another.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContent, LockFragment.newInstance(lockMode))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The unlock after background or screen off cannot be skipped: back leaves the app instead.
        if (lockMode == 1001) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
