/*
 * Account and password plus a registration_id, all Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 登录请求
 */

public class LoginRequest extends BaseRequest {
    public String account;
    public String password;
    public String registration_id;
}
