/*
 * Carries the user id, account, code and password for one request; the password field is marked
 * @Encrypt.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

public class RegisterOpenRequest extends BaseRequest {

    public String userId;

    public String account;

    public String code;

    @Encrypt
    public String password;

}
