/*
 * Non-cancelable, centered dialog that walks a four-label timeline through steps 1 to 4 on random
 * delays while a process view animates from 0 to 1 over ten seconds. onCreate draws the delays and
 * posts the first handler message through initDlgView, then fills the timeline. Each message 0
 * advances the step and posts the next one, and at step 4 a message 1 closes the dialog a second
 * later. dismiss removes both pending message kinds.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.ui.widget.ProcessView;
import com.calmeria.qwsh.ui.widget.TimeLineView;
import com.calmeria.qwsh.util.RandomUntil;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressDlg1 extends Dialog {


    private ProcessView processView;

    private TimeLineView timeLineView;


    private Context mContext;

    /**
     * Delays in ms for the step changes 1 to 2, 2 to 3 and 3 to 4.
     */
    private int delay1;
    private int delay2;
    private int delay3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Only steps 1 to 4 are handled; any other value ends the chain with no dismiss,
                // so the chain relies on getStep() returning 1 to 4.
                int curStep = timeLineView.getStep();
                if (curStep == 1) {
                    timeLineView.setStep(2);
                    mHandler.sendEmptyMessageDelayed(0, delay2);
                } else if (curStep == 2) {
                    timeLineView.setStep(3);
                    mHandler.sendEmptyMessageDelayed(0, delay3);
                } else if (curStep == 3) {
                    timeLineView.setStep(4);
                    // With zero delay the next pass sees step 4 at once, so the dismiss is queued
                    // right after the last label is reached.
                    mHandler.sendEmptyMessageDelayed(0, 0);
                } else if (curStep == 4) {
                    // Example: delays of 2000, 2000 and 5000 reach step 4 at about 9000 ms and
                    // dismiss near 10000 ms.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 1) {
                dismiss();
            }
        }
    };
    private OnDialogFinishListener onDialogFinishListener;

    public OrderProgressDlg1(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = -1; // 新位置X坐标
        lp.y = WindowManager.LayoutParams.WRAP_CONTENT; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setContentView(R.layout.dlg_order_progress1);
        setCancelable(false);

        // initDlgView posts the first message after delay1 ms. timeLineView is assigned a few lines
        // below, within this same call, so it is already set before the handler can read it.
        initDlgView();
        timeLineView = findViewById(R.id.timeLineView3);
        List<String> data = new ArrayList<>();
        data.add("生成订单");
        data.add("提交订单");
        data.add("商家响应");
        data.add("订单完成");
        // The four labels match the four steps the handler walks.
        timeLineView.setPointStrings(data, 1);

    }

    private void initDlgView() {
        processView = findViewById(R.id.id_process);

        delay1 = RandomUntil.getNum(1500, 3000);
        delay2 = RandomUntil.getNum(1500, 3000);
        //如果第一次和第二次都比较长，那么重新协商第二次延时
        if (delay1 + delay2 > 8000) {
            delay2 = RandomUntil.getNum(2000, 5000);
        }
        delay3 = RandomUntil.getNum(4000, 6000);
        // Example: 2500 + 2500 + 5500 = 10500, which is above 10000, so delay3 is drawn again with
        // bounds 2000 and 5000.
        if (delay1 + delay2 + delay3 > 10000) {
            delay3 = RandomUntil.getNum(2000, 5000);
        }

        mHandler.sendEmptyMessageDelayed(0, delay1);
        initListener();
        startAni();
    }

    private void startAni() {
        // Runs apart from the handler steps; its 10000 ms duration is not tied to the random
        // delays.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // percent runs from 0 to 1, not from 0 to 100.
                processView.setProgress(percent);
            }
        });
        valueAnimator.setDuration(10000);
        //先加速后减速插值器
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }


    @Override
    public void dismiss() {
        // Removing both message kinds keeps a pending step or second dismiss from running after
        // close.
        super.dismiss();
        mHandler.removeMessages(1);
        mHandler.removeMessages(0);
    }

    private void delay(int times) {
        try {
            Thread.currentThread().sleep(times);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
    }

    public void setOnDialogFinishListener(OnDialogFinishListener onDialogFinishListener) {
    }

    public interface OnDialogFinishListener {
        void onFinish();
    }
}
