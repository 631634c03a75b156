/*
 * Keeps one OkHttp client for the whole app and a cached Retrofit for the default API base.
 * Retrofit instances for other bases are built on demand and share that client. getRetrofit builds
 * the default instance from ApiInterface.HOST on first use, and clearRetrofit drops it so the next
 * call rebuilds from the current HOST.
 */
package com.calmeria.qwsh.network;

import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.manager.UserInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局 Retrofit：基地址为 ApiInterface.HOST + "quwan-api/"，请求头带上登录 token
 */
public class RetrofitHelper {
    private static RetrofitHelper instance;
    private Retrofit retrofit;
    /**
     * Shared by every Retrofit built here, so the token header and the EngDNS resolver apply to
     * all calls, including those with a custom base.
     */
    private final OkHttpClient client;

    private RetrofitHelper() {
        client = new OkHttpClient.Builder()
                .dns(new EngDNS())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on each request, so a login or logout takes effect
                        // without rebuilding the client. header replaces any token header that is
                        // already set.
                        Request request = chain.request().newBuilder()
                                .header("token", UserInfoManager.getToken(PcddApp.applicationContext))
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = getRetrofit(ApiInterface.HOST + "quwan-api/");
        }
        return retrofit;
    }

    /**
     * 指定基地址的 Retrofit（线路列表、测速、上传服务器）
     */
    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 切换线路后调用，下次请求按新的 HOST 重建
     */
    public static synchronized void clearRetrofit() {
        if (instance != null) {
            instance.retrofit = null;
        }
    }
}
