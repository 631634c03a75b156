/*
 * Bottom sheet dialog with a save button and a cancel button. Each tap closes it, and only save
 * calls the listener, when one is set.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;

/**
 * Bottom menu with "save QR code" and cancel; saving is left to the listener.
 */
public class SaveQRCodeWindow extends CommonDialog implements View.OnClickListener {
    private OnSaveQRCodeClickListener onSaveQRCodeClickListener;

    public interface OnSaveQRCodeClickListener {
        void onSaveQRCode();
    }

    public SaveQRCodeWindow(Context context) {
        super(context, R.layout.window_save_qrcode, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initDlgView() {
        // Runs from CommonDialog's onCreate, so the layout must contain both ids before the first
        // show.
        getView(R.id.btnSave).setOnClickListener(this);
        getView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the sheet is gone before the listener starts any saving work.
        dismiss();
        if (v.getId() == R.id.btnSave && onSaveQRCodeClickListener != null) {
            onSaveQRCodeClickListener.onSaveQRCode();
        }
    }

    public void setOnSaveQRCodeClick(OnSaveQRCodeClickListener onSaveQRCodeClickListener) {
        this.onSaveQRCodeClickListener = onSaveQRCodeClickListener;
    }
}
