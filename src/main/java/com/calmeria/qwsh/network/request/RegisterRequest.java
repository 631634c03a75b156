/*
 * Carries registration fields on top of BaseRequest, including two int ids and a password marked
 * @Encrypt.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

public class RegisterRequest extends BaseRequest {

    public String account;

    public String code;

    @Encrypt
    public String password;

    public int jiangJinLevelId;

    public int userType;

    public String userId;

}
