package com.calmeria.qwsh.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.calmeria.qwsh.R;

/**
 * Dialog built from one layout; subclasses look up their views in initDlgView, which runs when the
 * dialog is first shown, after their own constructors have finished.
 */
public abstract class CommonDialog extends Dialog {
    protected Context context;
    protected View dlgView;
    private int width;
    private int height;

    /**
     * width and height apply only through show(int); a plain show() keeps the size from the style.
     */
    public CommonDialog(Context context, int layoutResId, int width, int height) {
        super(context, R.style.CommonDialogStyle);
        this.context = context;
        this.width = width;
        this.height = height;
        // The layout is inflated with no parent, so its root layout_ params are dropped and the
        // size comes from width and height.
        dlgView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public abstract void initDlgView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dlgView);
        // This runs once, on the first show, so subclass fields are set by then and views can be
        // looked up here.
        initDlgView();
    }

    public View getView(int viewId) {
        return dlgView.findViewById(viewId);
    }

    public void show(int gravity) {
        show();
        // Set after show(): the window's size is reset when its content is first installed.
        Window window = getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    public void showAtBottom() {
        show(Gravity.BOTTOM);
    }
}
