/*
 * Requests a verification code for a phone and sends the image captcha along with it.
 */
package com.calmeria.qwsh.network.request;

public class VCodeRequest extends BaseRequest {

    public String phone;//手机号码

    public String captcha;//图形验证码

}
