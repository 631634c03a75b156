/*
 * Unchecked exception that carries a server resultCode as code, with resultDesc as the message
 * that getMsg returns.
 */
package com.calmeria.qwsh.network;

/**
 * 服务端返回的逻辑错误：resultCode 与 resultDesc
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }
}
