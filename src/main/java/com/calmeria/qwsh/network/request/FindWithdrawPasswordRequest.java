/*
 * A new withdrawPassword plus a code, both plain unmarked Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 找回取款密码
 */

public class FindWithdrawPasswordRequest extends BaseRequest {
    public String withdrawPassword;
    public String code;
}
