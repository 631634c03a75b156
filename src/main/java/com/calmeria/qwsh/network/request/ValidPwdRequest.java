/*
 * Sends only the withdrawal password so that it can be checked.
 */
package com.calmeria.qwsh.network.request;

public class ValidPwdRequest extends BaseRequest {

    public String withdrawalsPassword;//提币密码

}
