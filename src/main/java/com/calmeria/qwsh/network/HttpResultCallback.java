/*
 * Receives the start, each item, the error and the completion of an HTTP request.
 */
package com.calmeria.qwsh.network;

/**
 * Http请求结果回调接口
 */
public interface HttpResultCallback<T> {

    void onError(Throwable e);

    void onCompleted();

    void onStart();

    void onNext(T t);

}
