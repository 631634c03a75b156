/*
 * Full-width, wrap-height menu dialog with two action buttons and a cancel button. Each action
 * button reports a fixed label string to its own optional callback, set through the two setters,
 * and then dismisses; cancel only dismisses. A callback must be set before the click, because a
 * null callback is simply skipped.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.calmeria.qwsh.R;

public class CreateTakeFuliWindow extends CommonDialog implements View.OnClickListener{

    private Button btnRedpacketTake,btnRedpacketCreate,btnCancel;

    /**
     * Both callbacks start null and stay optional.
     */
    private OnTakeClick onTakeRedpacketClick;
    private OnCreateClick onCreateRedpacketClick;

    public interface OnTakeClick{
        void onTakeClick(String vals);
    }

    public interface OnCreateClick{
        void onCreateClick(String vals);
    }

    public CreateTakeFuliWindow(Context context){
        super(context, R.layout.window_fuli_take_create_menu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.context=context;
    }

    @Override
    public void initDlgView() {
        // Each id must resolve in dlgView, or the setOnClickListener calls below throw a
        // NullPointerException.
        btnRedpacketTake=dlgView.findViewById(R.id.btnRedpacketTake);
        btnRedpacketCreate=dlgView.findViewById(R.id.btnRedpacketCreate);
        btnCancel=dlgView.findViewById(R.id.btnCancel);

        btnRedpacketTake.setOnClickListener(this);
        btnRedpacketCreate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRedpacketTake:
                if(onTakeRedpacketClick!=null){
                    onTakeRedpacketClick.onTakeClick("抢红包代理福利");
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing.
                dismiss();
                break;
            case R.id.btnRedpacketCreate:
                if(onCreateRedpacketClick!=null){
                    onCreateRedpacketClick.onCreateClick("发红包代理福利");
                }
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    public void setOnTaketClick(OnTakeClick onTakeRedpacketClick) {
        this.onTakeRedpacketClick = onTakeRedpacketClick;
    }

    public void setOnCreateClick(OnCreateClick onCreateRedpacketClick) {
        this.onCreateRedpacketClick = onCreateRedpacketClick;
    }
}
