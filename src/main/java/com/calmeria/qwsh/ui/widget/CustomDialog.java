/*
 * Builds a themed dialog from an inflated layout: the Builder collects title, message, button
 * labels and listeners, and create() applies them to the views, hiding the title bar and any
 * button whose text is empty. Both buttons share one click handler that forwards to the matching
 * listener, passing the dialog and the button's id, and then dismisses the dialog. The window
 * wraps its width and takes 60 percent of the screen height.
 */
package com.calmeria.qwsh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.util.CommonUtil;

public class CustomDialog extends Dialog {

    /**
     * OK按钮
     */
    public static final int ID_OK = R.id.btn_ok;
    /**
     * No按钮
     */
    public static final int ID_NO = R.id.btn_no;

    /**
     * Looks the button up in the dialog's content, so like getOkView it only finds it once
     * create() has set the layout.
     */
    public Button getNoView() {
        return findViewById(ID_NO);
    }

    public Button getOkView() {
        return findViewById(ID_OK);
    }

    public CustomDialog(final Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with the R.style.CustomDialog theme.
     */
    public CustomDialog(final Context context, final int theme) {
        super(context, theme);
    }

    /**
     * Setters return the builder so calls can be chained, and each one overwrites the earlier
     * value of its field, so the last call wins; nothing reaches the views until create().
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * The button listeners receive the dialog and the id of the clicked button, ID_OK or
         * ID_NO.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener, closePicClickListener;
        private boolean isShowCloPic = false;
        private DialogInterface.OnCancelListener mCancelListener;
        /**
         * Passed to setCancelable in create(); with the default true the dialog can be cancelled
         * with the back key.
         */
        private boolean cancel = true;
        /**
         * When non-null this is shown instead of the plain message.
         */
        private Spanned spannedMessage = null;
        /**
         * 0 means no drawable beside the title.
         */
        private int resourceId = 0;

        public Builder setTitleCompoundDrawables(final int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        /**
         * Takes priority over every plain-text setMessage, even one called later, because create()
         * checks spannedMessage first.
         */
        public Builder setMessage(final Spanned spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        /**
         * Stores only the characters; toString drops any styling the sequence carries.
         */
        public Builder setMessage(final CharSequence message) {
            this.message = message.toString();
            return this;
        }

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder setMessage(final String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(final int message) {
            // Styled string resources come back as a Spanned; toString keeps their plain text.
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setTitle(final int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setTitle(final String title) {
            this.title = title;
            return this;
        }

        /**
         * An empty label hides this button in create() even when a listener is given.
         */
        public Builder setPositiveButton(final int positiveButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getText(positiveButtonText).toString();
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(final String positiveButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(final int negativeButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getText(negativeButtonText).toString();
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(final String negativeButtonText,
                                         final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 同时设置确定和取消按钮的点击事件
         *
         * @param listener the listener
         *
         * @return the builder
         */
        public Builder setListener(final DialogInterface.OnClickListener listener) {
            // The shared listener tells the buttons apart by its second argument, ID_OK or ID_NO.
            this.negativeButtonClickListener = listener;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(final DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        public Builder setCancelable(final boolean cancelable) {
            this.cancel = cancelable;
            return this;
        }

        public Builder setOnShowClosePic(final boolean isShowPic) {
            this.isShowCloPic = isShowPic;
            return this;
        }

        public Builder setOnClosePicListener(final DialogInterface.OnClickListener listener) {
            this.closePicClickListener = listener;
            return this;
        }

        @SuppressWarnings("deprecation")
        public CustomDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.CustomDialog);
            // Inflated without a parent, so the root gets its size from the LayoutParams passed to
            // addContentView below.
            final View layout = inflater.inflate(R.layout.cus_dialog_layout, null);

            final TextView tvMsg = layout.findViewById(R.id.tv_msg);
            final TextView tvTitle = layout.findViewById(R.id.tv_title);
            final View layoutTitle = layout.findViewById(R.id.layout_title);

            if (isShowCloPic) {
            }

            // 如果标题不存在,则隐藏标题栏
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
                layoutTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
            }

            // Puts the drawable at its intrinsic size left of the title with 8 pixels of padding;
            // it only shows when a title is set, since an empty title hides tvTitle.
            if (resourceId != 0) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(8);
            }

            // With neither message set, tv_msg keeps whatever text the layout gives it.
            if (spannedMessage != null) {
                tvMsg.setText(spannedMessage);
            } else if (!TextUtils.isEmpty(message)) {
                tvMsg.setText(message);
            }

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            dialog.setCancelable(cancel);

            if (mCancelListener != null) {
                dialog.setOnCancelListener(mCancelListener);
            }

            // One handler serves both buttons: it runs the listener for the clicked id, if any,
            // and then always dismisses, so a listener cannot keep the dialog open; dismiss is not
            // cancel, so mCancelListener does not run on button clicks.
            final View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

                    final int id = v.getId();

                    switch (id) {

                        case CustomDialog.ID_OK:
                            if (positiveButtonClickListener != null) {
                                positiveButtonClickListener.onClick(dialog, id);
                            }
                            break;
                        case CustomDialog.ID_NO:
                            if (negativeButtonClickListener != null) {
                                negativeButtonClickListener.onClick(dialog, id);
                            }
                            break;
                        default:
                            break;
                    }

                    dialog.dismiss();
                }

            };

            final View vLine = layout.findViewById(R.id.dialog_v_line);

            final Button btnOk = layout.findViewById(CustomDialog.ID_OK);
            btnOk.setOnClickListener(listener);
            if (!TextUtils.isEmpty(positiveButtonText)) {
                btnOk.setText(positiveButtonText);
                btnOk.setVisibility(View.VISIBLE);
            } else {
                btnOk.setVisibility(View.GONE);
            }
            final Button btnNo = layout.findViewById(CustomDialog.ID_NO);
            btnNo.setOnClickListener(listener);
            if (!TextUtils.isEmpty(negativeButtonText)) {
                btnNo.setText(negativeButtonText);
                btnNo.setVisibility(View.VISIBLE);
            } else {
                btnNo.setVisibility(View.GONE);
            }

            // With at most one label, for example only a positive one, both buttons get the full
            // background and the divider between them is hidden; with two labels the layout's own
            // backgrounds and divider stay.
            if (TextUtils.isEmpty(positiveButtonText) || TextUtils.isEmpty(negativeButtonText)) {
                btnOk.setBackgroundResource(R.drawable.btn_full_button);
                btnNo.setBackgroundResource(R.drawable.btn_full_button);
                vLine.setVisibility(View.GONE);
            }

            final Window window = dialog.getWindow();

            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;

            // On a screen 1920 pixels tall this is 1920 * 0.6 = 1152 pixels, with any fraction
            // dropped by the int cast.
            params.height = (int) (CommonUtil.getScreenSize(context).heightPixels * 0.6f);
            window.setAttributes(params);

            return dialog;
        }
    }
}
