/*
 * Maps a network or parsing failure to a short message for the user. It logs the error first, then
 * checks the exception type in a fixed order.
 */
package com.calmeria.qwsh.util;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.calmeria.qwsh.network.ApiException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class NetWorkUtil {


    public static String getNetworkErrorTip(Throwable e) {
        Log.e("Exption", "e:" + e.toString() + "message:" + e.getMessage());
        // The first matching branch wins, so reordering the branches can change which message a
        // given exception gets.
        if (e instanceof HttpException) {
            return "网络出错";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "连接服务器失败";
        } else if (e instanceof InterruptedIOException) {
            return "连接超时";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return "JSON解析错误";
        } else if (e instanceof SocketTimeoutException) {
            return "连接出错";
        } else if (e instanceof ApiException) {
            // ApiException messages are returned unchanged.
            return (e.getMessage());
        } else if (e.toString().equals("java.net.SocketTimeoutException")
                || e.toString().equals("java.net.SocketTimeoutException")
                || (e.getMessage() != null && e.getMessage().contains("connect timed out"))) {
            return "连接超时";
        }

        // Any exception that matches nothing gets this generic message.
        return "网络错误";
    }


}
