/*
 * Bottom sheet dialog with take-photo, pick-photo and cancel buttons, laid out full width and
 * wrapping its content height. The button listeners are attached in initDlgView, which
 * CommonDialog runs when the dialog is first created. Every tap closes the sheet first. For the
 * two photo buttons it then calls the matching host listener, if one is set.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;

/**
 * Bottom menu: take a photo, pick one from the album, or cancel. The host starts the camera or the
 * picker in its listeners and uploads the result itself.
 */
public class PickPhotoWindow extends CommonDialog implements View.OnClickListener {
    private OnTakePhotoClick onTakePhotoClick;
    private OnPickPhotoClick onPickPhotoClick;

    public interface OnPickPhotoClick {
        void onPickPhotoClick();
    }

    public interface OnTakePhotoClick {
        void onTakephotoClick();
    }

    public interface PhotoUploadCallback {
        void uploadSucceed(String fileUrl);
    }

    public PickPhotoWindow(Context context) {
        super(context, R.layout.window_pick_photo, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnTakePhoto).setOnClickListener(this);
        getView(R.id.btnPickPhoto).setOnClickListener(this);
        getView(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means cancel, which has no case, just closes the sheet.
        dismiss();
        switch (v.getId()) {
            case R.id.btnTakePhoto:
                // With no listener set, the tap only closes the sheet.
                if (onTakePhotoClick != null) {
                    onTakePhotoClick.onTakephotoClick();
                }
                break;
            case R.id.btnPickPhoto:
                if (onPickPhotoClick != null) {
                    onPickPhotoClick.onPickPhotoClick();
                }
                break;
        }
    }

    public void setFragmentContext(Fragment fragment) {
    }

    public void setPhotoUploadCallback(PhotoUploadCallback photoUploadCallback) {
    }

    /**
     * Can be called before or after show, since the field is read only at click time.
     */
    public void setOnTakePhotoClick(OnTakePhotoClick onTakePhotoClick) {
        this.onTakePhotoClick = onTakePhotoClick;
    }

    public void setOnPickPhotoClick(OnPickPhotoClick onPickPhotoClick) {
        this.onPickPhotoClick = onPickPhotoClick;
    }
}
