/*
 * Shows short or long toasts, and turns a network or parsing failure into a short toast.
 * showNetworkError checks types in the same order as NetWorkUtil.getNetworkErrorTip, but for an
 * unmatched exception it shows that exception's own message instead of a generic text.
 */
package com.calmeria.qwsh.util;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.network.ApiException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ToastUtil {
    public static void showShort(Context context,String tip){
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
    public static void showLong(Context context,String tip){
        Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkError(Context context, Throwable e) {

        // The first matching branch decides the text, so the order of these checks sets which
        // message a given exception gets.
        if (e instanceof HttpException) {     //HTTP错误
            showShort(context, "网络出错");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {   //连接错误
            showShort(context, "连接服务器失败");
        } else if (e instanceof InterruptedIOException) {   //连接超时
            showShort(context, "连接超时");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //解析错误
            showShort(context, "JSON解析错误");
        } else if (e instanceof SocketTimeoutException) {
            showShort(context, "连接出错");
        } else if (e instanceof ApiException) {//逻辑错误
            // ApiException messages and text-detected timeouts are shown with the application
            // context instead of the one passed in.
            showShort(PcddApp.applicationContext, e.getMessage());
        } else {
            Log.e("Exption", String.valueOf(e.getMessage()));
            if (e.toString().equals("java.net.SocketTimeoutException")
                    || e.toString().equals("java.net.SocketTimeoutException")) {
                showShort(PcddApp.applicationContext, "连接超时");
            } else {
                // Unmatched exceptions show their own message text rather than a fixed tip.
                showShort(context, e.getMessage());
            }
        }
        // Runs after the toast in every branch, so the unmatched branch logs the message twice.
        Log.e("Exption", String.valueOf(e.getMessage()));
    }
}
