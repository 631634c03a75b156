/*
 * Phone, code and password strings for one binding call.
 */
package com.calmeria.qwsh.network.request;

/**
 * 绑定手机号
 */

public class BindMobileRequest extends BaseRequest {
    public String phone;
    public String code;
    public String password;
}
