/*
 * DialogFragment that builds an untitled, full-width dialog at the bottom of the screen, holding
 * an optional text line, a password box and its on-screen keypad. onCreateDialog wires the keypad
 * to the box. The box's finish callback closes this fragment and forwards the password to the
 * callback set by the host. The close view only dismisses.
 */
package com.calmeria.qwsh.ui.widget.paydialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calmeria.qwsh.R;

/**
 * Bottom dialog asking for the six-digit password; shows the "extra_content" argument above it,
 * closes itself and hands the password to the callback when the sixth digit is typed.
 */
public class PayFragment extends DialogFragment {

    public static final String EXTRA_CONTENT = "extra_content";

    /**
     * Held only in this field, not in the arguments. It must be set before the password is
     * completed; if it is null, the password is dropped after the dialog closes.
     */
    private PayPwdView.InputCallBack paySuccessCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        this.paySuccessCallBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_pay_fragment);
        // Taps outside do not close the dialog, so closing goes through the close view or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String content = getArguments() == null ? null : getArguments().getString(EXTRA_CONTENT);
        TextView tvContent = dialog.findViewById(R.id.tvPayContent);
        // A missing arguments Bundle, a null string or an empty one all hide the line.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        PayPwdView payPwdView = dialog.findViewById(R.id.pwdPayView);
        payPwdView.setInputMethodView(dialog.findViewById(R.id.pwdPayInputView));
        payPwdView.setInputCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                dismiss();
                if (paySuccessCallBack != null) {
                    paySuccessCallBack.onInputFinish(result);
                }
            }
        });
        dialog.findViewById(R.id.tvPayClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
