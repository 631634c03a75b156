/*
 * Account and password strings for one binding call.
 */
package com.calmeria.qwsh.network.request;

/**
 * 绑定账号请求
 */

public class BandingRequest extends BaseRequest {
    public String account;
    public String password;
}
