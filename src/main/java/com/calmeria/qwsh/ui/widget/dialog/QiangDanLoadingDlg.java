/*
 * Non-cancelable loading dialog anchored to the bottom of the screen and raised by the height
 * given at construction; it starts its image's animation once created.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calmeria.qwsh.R;

public class QiangDanLoadingDlg extends Dialog {


    private Context mContext;

    private int height;

    @SuppressLint("HandlerLeak")
    public QiangDanLoadingDlg(Context context, int height) {
        super(context, R.style.CustomProgressDialog);
        mContext=context;
        this.height=height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = -1; // 新位置X坐标
        // With bottom gravity, y is the offset up from the bottom edge, so height sets that gap.
        lp.y = height; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        setContentView(R.layout.dialog_qiangdan_loading);
        setCancelable(false);
        initDlgView();
        // ivIng's drawable must implement Animatable, or the cast on the next line throws
        // ClassCastException.
        ImageView ivIng=findViewById(R.id.ivIng);
        ((Animatable) ivIng.getDrawable()).start();
    }

    private void initDlgView() {
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
