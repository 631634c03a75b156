/*
 * Wraps an HttpResultCallback in an RxJava Subscriber. The subscriber can show a progress dialog
 * at start and closes it on the first onNext, onError or onCompleted. It drops the subscription
 * before any work if the network is down. Errors saying the login must be renewed clear the stored
 * user, post a LoginExpireEvent and mark the user logged out before reaching the callback.
 */
package com.calmeria.qwsh.network;

import android.content.Context;
import android.widget.Toast;

import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.entity.LoginExpireEvent;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.util.CommonUtil;
import com.calmeria.qwsh.util.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 封装的Subcriber，能取消掉进度条
 */
public class MySubcriber<T> extends Subscriber<T>
{
    private Context context;
    private HttpResultCallback<T> callback;
    private boolean isShowProgress;
    private String tipMsg;

    /**
     * 是否显示自定义进度条,默认为false
     */
    private boolean isShowCustomPro = false;


    public MySubcriber(HttpResultCallback<T> callback) {
        // Uses the application context, with no dialog and no tip message.
        this(PcddApp.applicationContext, callback, false, null);
    }

    public MySubcriber(Context context, HttpResultCallback<T> callback, boolean isShowProgress, String tipMsg)
    {
        this.context = context;
        this.callback = callback;
        this.isShowProgress = isShowProgress;
        this.tipMsg = tipMsg;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // With no connection the subscription is dropped and a toast is shown, and any open
        // default progress dialog is closed.
        if (!CommonUtil.checkNetworkConnection(context)) {
            if (!this.isUnsubscribed()) {
                this.unsubscribe();
            }
            Toast.makeText(context, "请检查网络连接后重试", Toast.LENGTH_SHORT).show();

            ProgressDialogUtil.dismissProgressDlg();
            return;
        }

        if (isShowProgress) {
            ProgressDialogUtil.showProgressDlg(context, tipMsg);
            // Users cannot dismiss the dialog themselves, so it stays until a result, error or
            // completion closes it.
            ProgressDialogUtil.setCancelable(false);
        }
    }

    @Override
    public void onCompleted()
    {
        if (isShowProgress)
        {
            // Clearing the flag means the dialog is closed only once, so onNext followed by
            // onCompleted does not close it twice.
            isShowProgress = false;
            // 取消自定义进度条
            if (isShowCustomPro)
            {
                ProgressDialogUtil.closeCustomProDialog();
            }
            else
            {
                ProgressDialogUtil.dismissProgressDlg();
            }
        }

        if (callback != null)
        {
            callback.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e)
    {
        if (isShowProgress)
        {
            isShowProgress = false;
            // 取消自定义进度条
            if (isShowCustomPro)
            {
                ProgressDialogUtil.closeCustomProDialog();
            }
            else
            {
                ProgressDialogUtil.dismissProgressDlg();
            }
        }

        if (callback != null)
        {
            String message = e.getMessage();
            // Only these two login messages trigger the logout steps, and every other error goes
            // straight to the callback.
            if (message != null && (message.contains("重新登录") || message.contains("登录信息失效")))
            {
                //将用户的登陆状态设为 false
                try {
                    UserInfoManager.clearUserInfo(context);
                    EventBus.getDefault().post(new LoginExpireEvent(e.getMessage()));
                    UserInfoManager.setLoginStatus(context,false);
                    callback.onError(e);
                } catch (Throwable throwable) {
                    com.calmeria.qwsh.util.T.showShort(throwable.getMessage());
                }
            }else {
                callback.onError(e);
            }
        }
    }

    @Override
    public void onNext(T t)
    {
        if (isShowProgress)
        {
            isShowProgress = false;
            // 取消自定义进度条
            if (isShowCustomPro)
            {
                ProgressDialogUtil.closeCustomProDialog();
            }
            else
            {
                ProgressDialogUtil.dismissProgressDlg();
            }
        }

        if (callback != null)
        {
            callback.onNext(t);
        }
    }

    /**
     * Makes the terminal events call closeCustomProDialog instead of dismissProgressDlg, so it
     * must be set before the first result arrives.
     */
    public void setShowCustomPro(boolean isShow) {
        this.isShowCustomPro = isShow;
    }
}
