/*
 * Same fields as EditUserInfoRequest in a different order; all are Strings, so anything unset
 * stays null.
 */
package com.calmeria.qwsh.network.request;

/**
 * 编辑用户信息
 */

public class ModifyUserInfoRequest extends BaseRequest {
    public String nickName;
    public String personalSign;
    public String photo;
    public String oldPassword;
    public String password;
    public String oldWithdrawPassword;
    public String withdrawPassword;
    public String mobile;
    public String sex;
    public String msg_id;
    public String msg_code;
}
