/*
 * Shows a countdown in seconds and replaces the number with a tip text when it ends.
 * startCountDown cancels any running timer and starts a CountDownTimer that ticks each second;
 * every tick updates the label and calls the tick listener, and the finish callback shows the tip
 * and calls the finish listener.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeria.qwsh.R;

/**
 * 红包引爆倒计时
 */

public class RedpacketCountdownView extends LinearLayout {

    private CountDownTimer timer;
    private TextView tvCountDown;
    private TextView tvTitle;
    private OnCounDownFinishListener finishListener;
    /**
     * 倒计时每次跳动时回调
     */
    private OnCountStartListener startListener;
    /**
     * The only constructor, used when inflating from XML; view_count_down must contain tvCountDown
     * and tvTitle, which the other methods use without null checks.
     */
    public RedpacketCountdownView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count_down, this);
        tvCountDown = findViewById(R.id.tvCountDown);
        tvTitle = findViewById(R.id.tvTitle);

    }
    public void startCountDown(int second, final String tip){

        // With 0 the tip shows at once, and no timer starts and the finish listener does not run.
        if(second == 0){
            tvCountDown.setText(tip);
        }else {
            stopCountDown();
            // Length in milliseconds, e.g. 5 seconds gives 5000 with a tick every 1000.
            timer = new CountDownTimer(second * 1000,1000) {
                @Override
                public void onTick(long l) {
                    // Rounded up, so a 5-second countdown starts at 5 and the last tick shows 1.
                    tvCountDown.setText((l + 999) / 1000 + "秒");
                    if (startListener != null) startListener.onStartCount();
                }

                @Override
                public void onFinish() {
                    tvCountDown.setText(tip);
                    if (finishListener != null) finishListener.onFinish();
                }
            };
            timer.start();
        }

    }

    /**
     * Cancelling stops further onTick and onFinish calls, so the label keeps its last value and
     * the finish listener does not run.
     */
    public void stopCountDown(){
        if(timer != null){
            timer.cancel();
        }
    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public void setOnFinishListener(OnCounDownFinishListener finishListener){
        this.finishListener = finishListener;
    }

    public void setOnStartListener(OnCountStartListener startListener) {
        this.startListener = startListener;
    }

    public  interface OnCounDownFinishListener{
        void onFinish();
    }

    public  interface OnCountStartListener{
        void onStartCount();
    }
}
