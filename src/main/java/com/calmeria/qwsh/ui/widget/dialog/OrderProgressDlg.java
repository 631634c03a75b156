/*
 * Non-cancelable dialog that shows order progress in timed stages and then closes itself. After
 * onCreate draws three random delays, a handler message chain moves the seek bar to 30, then 70,
 * then 100. It picks each step from the wave view's current progress, which the seek bar listener
 * keeps equal to the bar. The status text changes at each stage, and once progress reads 100 a
 * second message dismisses the dialog a second later; dismiss clears both message kinds.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.widget.WaveProgressView;
import com.calmeria.qwsh.util.RandomUntil;

public class OrderProgressDlg extends Dialog {

    private WaveProgressView waveProgress;

    private SeekBar mProgressBar;

    private Context mContext;

    /**
     * Milliseconds before the first, second and third stage change, all set in initDlgView.
     */
    private int delay1;
    private int delay2;
    private int delay3;

    private TextView tvTip;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch schedules its own follow-up. The checks meet at 70, where the last branch
            // removes the follow-up that the middle one has just queued.
            if (msg.what == 0) {
                // Read once into a local, so the bar changes below do not affect which branches
                // run in this pass.
                int cur_progress = waveProgress.getProgress();
                if (cur_progress < 30){
                    mProgressBar.setProgress(30);
                    // Example: progress 10 sets the bar to 30 and checks again after delay2 ms.
                    mHandler.sendEmptyMessageDelayed(0,delay2);
                    tvTip.setText("订单提交中");
                }
                if (cur_progress >= 30 && cur_progress <= 70){
                    tvTip.setText("等待商家系统响应");
                    mProgressBar.setProgress(70);
                    mHandler.sendEmptyMessageDelayed(0,delay3);
                }
                if (cur_progress >= 70 && cur_progress <= 100){
                    mProgressBar.setProgress(100);
                    mHandler.removeMessages(0);
                    tvTip.setText("订单处理完成");
                    mHandler.sendEmptyMessageDelayed(0,0);
                }
                if (cur_progress == 100) {
                    // Message 1 is posted 1000 ms out and only dismisses.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 1) {
                dismiss();
            }
        }
    };
    private OnDialogFinishListener onDialogFinishListener;

    public OrderProgressDlg(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_order_progress);
        setCancelable(false);
        initDlgView();
    }

    private void initDlgView() {
        waveProgress = findViewById(R.id.waveView);
        mProgressBar = findViewById(R.id.seekProgressBar);
        tvTip = findViewById(R.id.tvTip);

        delay1 = RandomUntil.getNum(1500,3000);
        delay2 = RandomUntil.getNum(1500,3000);
        //如果第一次和第二次都比较长，那么重新协商第二次延时
        if (delay1 + delay2 > 8000) {
            delay2 = RandomUntil.getNum(2000, 5000);
        }
        delay3 = RandomUntil.getNum(4000,6000);
        // Example: delays of 2500, 2500 and 5500 sum to 10500, which is above 10000, so delay3 is
        // drawn again with bounds 2000 and 5000.
        if (delay1 + delay2 + delay3 > 10000){
            delay3 = RandomUntil.getNum(2000, 5000);
        }

        // Starts the chain. The listener is attached just below in the same onCreate call, before
        // any message can run on the main thread.
        mHandler.sendEmptyMessageDelayed(0,delay1);
        initListener();
    }


    @Override
    public void dismiss() {
        // Removing pending messages keeps any stage or second dismiss from running after the
        // dialog is gone.
        super.dismiss();
        mHandler.removeMessages(1);
        mHandler.removeMessages(0);
    }

    private void delay(int times){
        try {
            Thread.currentThread().sleep(times);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the bar into the wave view, whose progress drives the handler's stage
                // checks.
                waveProgress.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setOnDialogFinishListener(OnDialogFinishListener onDialogFinishListener) {
    }

    public interface OnDialogFinishListener {
        void onFinish();
    }
}
