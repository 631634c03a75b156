/*
 * Untitled, non-cancelable dialog that shows a tip text. Its only exit is the confirm view:
 * tapping it clears the stored user info, opens LoginActivity and closes the dialog.
 */
package com.calmeria.qwsh.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.LoginActivity;

public class LoginExpireDialog extends Dialog {
    private Context context;
    private TextView tvTips;
    private String tips;

    /**
     * Leaves tips null, which TextView shows as empty text unless setContent is called.
     */
    public LoginExpireDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoginExpireDialog(Context context ,String tips) {
        super(context);
        this.context = context;
        this.tips=tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_login_expire);
        tvTips = (TextView) findViewById(R.id.tvTip);
        TextView tvSure=(TextView) findViewById(R.id.tvSure);
        // Applies whatever text was stored before creation, whether from the constructor or from
        // an early setContent.
        tvTips.setText(tips);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User info is cleared before the login screen starts, using the context given at
                // construction.
                UserInfoManager.clearUserInfo(context);
                context.startActivity(new Intent(context, LoginActivity.class));
                dismiss();
            }
        });
        setCancelable(false);
    }

    public void setContent(String tips) {
        this.tips=tips;
        // 对话框尚未创建时，文字在 onCreate 中设置
        if (tvTips != null) {
            tvTips.setText(tips);
        }
    }
}
