/*
 * Helpers that gate or open screens: one checks the stored trade-password flag and sends the user
 * to create a password if it is not set, the other opens the customer-service screen.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.content.Intent;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.ui.CurSeverActivity;
import com.calmeria.qwsh.ui.WithdrawPwdCreateFirstActivity;

public class CheckUtil {

    /**
     * 已设置交易密码返回true；未设置时提示并打开设置交易密码页，返回false
     */
    public static boolean checkWithdrawPwd(Context context) {
        // Only the value 1 counts as set; any other value shows the prompt and redirects.
        if (UserInfoManager.getIsSetWithdrawpassword() == 1) {
            return true;
        }
        T.showShort("请先设置交易密码");
        context.startActivity(new Intent(context, WithdrawPwdCreateFirstActivity.class));
        return false;
    }

    /**
     * 联系客服
     */
    public static void startCusSvrLive800(Context context) {
        context.startActivity(new Intent(context, CurSeverActivity.class));
    }
}
