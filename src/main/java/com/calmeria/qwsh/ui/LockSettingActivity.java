/*
 * Records a new gesture by having the user draw it twice. Each selected dot id is appended to
 * drawing, and when a gesture ends onDrawn takes that string and clears the buffer. The first
 * string becomes firstAnswer and the view's answer. On the second drawing the view reports whether
 * it matched: a match saves the answer through UserInfoManager, turns the lock on and returns
 * RESULT_OK, while a mismatch clears firstAnswer so the user starts over.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.zyyoona7.lock.GestureLockLayout;

/**
 * 设置手势密码：绘制两次一致后保存并开启手势锁
 */
public class LockSettingActivity extends BaseTopActivity {
    /**
     * Clears the drawn gesture shortly after each attempt; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler();
    private GestureLockLayout mGestureLockLayout;
    private TextView mHintText;
    /**
     * The dots of the current drawing in the order chosen, the same form as the stored answer.
     */
    private StringBuilder drawing = new StringBuilder();
    /**
     * Null until a first drawing is taken, and null again after a mismatch.
     */
    private String firstAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        initTopBar("设置手势密码");
        mHintText = getView(R.id.tv_hint);
        mGestureLockLayout = getView(R.id.l_lock_view);
        mGestureLockLayout.setMode(GestureLockLayout.VERIFY_MODE);
        mGestureLockLayout.setDotCount(3);
        // With Integer.MAX_VALUE tries the try limit is never reached in practice, and its
        // boundary callback below does nothing.
        mGestureLockLayout.setTryTimes(Integer.MAX_VALUE);
        mGestureLockLayout.setShowOrbit(true);
        mGestureLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {
                drawing.append(id);
            }

            @Override
            public void onGestureFinished(boolean isMatched) {
                onDrawn(isMatched);
            }

            @Override
            public void onGestureTryTimesBoundary() {
            }
        });
    }

    private void onDrawn(boolean isMatched) {
        String answer = drawing.toString();
        // Cleared before branching so the next drawing starts from an empty buffer; if the view
        // reports ids 0, 4 and 8 in that order, answer is "048".
        drawing.setLength(0);
        if (firstAnswer == null) {
            // The second drawing is checked against the first one by the lock view itself.
            firstAnswer = answer;
            mGestureLockLayout.setAnswer(firstAnswer);
            mHintText.setText("请再次绘制手势密码");
        } else if (isMatched) {
            UserInfoManager.setGestureLockAns(firstAnswer);
            UserInfoManager.setIsOpenGestureLock(true);
            setResult(RESULT_OK);
            finish();
            return;
        } else {
            firstAnswer = null;
            mGestureLockLayout.setAnswer(null);
            mHintText.setText("与第一次绘制不一致，请重新绘制");
        }
        // The 200 ms delay leaves the drawn orbit visible briefly before the view resets; the save
        // path returns before this and never resets.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGestureLockLayout.resetGesture();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
