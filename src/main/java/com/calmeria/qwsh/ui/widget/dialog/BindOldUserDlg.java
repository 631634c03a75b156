/*
 * Wrap-content dialog with three buttons over an optional bound-user record. Close and new both
 * just dismiss it, while old opens BandUserActivity carrying that record and leaves the dialog
 * showing.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.bean.BandUserInfo;
import com.calmeria.qwsh.ui.BandUserActivity;

public class BindOldUserDlg extends CommonDialog implements View.OnClickListener{

    private BandUserInfo bandInfo;//绑定到该用户下

    private Context mContext;

    public BindOldUserDlg(Context context, BandUserInfo bandInfo) {
        super(context, R.layout.dlg_bind_old_user, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.bandInfo=bandInfo;
        mContext=context;
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnNew).setOnClickListener(this);
        getView(R.id.btnOld).setOnClickListener(this);
        getView(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
            case R.id.btnNew:
                if(bandInfo!=null) {
                }
                dismiss();
                break;
            case R.id.btnOld:
                //老用户绑定
                Intent intent=new Intent(mContext, BandUserActivity.class);
                // The record goes under the key "BandUserInfo", so the receiving activity must
                // read that same key; it is null when the dialog was built with null.
                intent.putExtra("BandUserInfo",bandInfo);
                // No new-task flag is set, so mContext is expected to be an Activity.
                mContext.startActivity(intent);
                break;
        }
    }

}
