/*
 * Sends a key string with an int id that defaults to 0.
 */
package com.calmeria.qwsh.network.request;

/**
 * 请求加入IM
 */

public class RegisterIMRequest extends BaseRequest {
    public String key;
    public int id;
}
