/*
 * Holds the account, phone, code and password for resetting the login password.
 */
package com.calmeria.qwsh.network.request;

public class ResetLoginPwdRequest extends BaseRequest {

    public String account;

    public String phone;

    public String code;

    public String password;

}
