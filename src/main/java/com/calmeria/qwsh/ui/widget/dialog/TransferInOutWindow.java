/*
 * Bottom sheet dialog offering transfer-in records, transfer-out records and cancel. A tap closes
 * it, and each of the two record buttons passes a fixed title string to its own listener. Cancel
 * has no case and only closes the sheet.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;

/**
 * Bottom menu to switch the transfer log between transfers in and out; the chosen title is passed
 * to the listener.
 */
public class TransferInOutWindow extends CommonDialog implements View.OnClickListener {
    /**
     * There is a separate listener for each direction. Either may be left null, and its button
     * then only closes the sheet.
     */
    private OnZhuanRuClick onZhuanRuClick;
    private OnZhuanChuClick onZhuanChuClick;

    public interface OnZhuanRuClick {
        void onZhuanRuClick(String title);
    }

    public interface OnZhuanChuClick {
        void onZhuanChuClick(String title);
    }

    public TransferInOutWindow(Context context) {
        super(context, R.layout.window_transfer_in_out, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnZhuanRu).setOnClickListener(this);
        getView(R.id.btnZhuanChu).setOnClickListener(this);
        getView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btnZhuanRu:
                if (onZhuanRuClick != null) {
                    // The title handed over is the fixed string here, not text read from the
                    // button.
                    onZhuanRuClick.onZhuanRuClick("转入记录");
                }
                break;
            case R.id.btnZhuanChu:
                if (onZhuanChuClick != null) {
                    onZhuanChuClick.onZhuanChuClick("转出记录");
                }
                break;
        }
    }

    public void setOnZhuanRuClick(OnZhuanRuClick onZhuanRuClick) {
        this.onZhuanRuClick = onZhuanRuClick;
    }

    public void setOnZhuanChuClick(OnZhuanChuClick onZhuanChuClick) {
        this.onZhuanChuClick = onZhuanChuClick;
    }
}
