/*
 * Profile, password and mobile-change fields in one request; all are Strings, so unset ones stay
 * null. ModifyUserInfoRequest holds the same fields.
 */
package com.calmeria.qwsh.network.request;

/**
 * 编辑用户信息
 */

public class EditUserInfoRequest extends BaseRequest {
    public String nickName;
    public String personalSign;
    public String photo;
    public String oldWithdrawPassword;
    public String withdrawPassword;

    public String oldPassword;
    public String password;
    public String mobile;
    public String sex;
    public String msg_id;
    public String msg_code;
}
