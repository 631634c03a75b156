/*
 * Token reply fields are kept as Strings, so expires_in needs parsing before any arithmetic.
 */
package com.calmeria.qwsh.network.bean;

public class WechatToken {

    public String access_token;
    public String expires_in;
    public String openid;
    public String unionid;
    public String refresh_token;
    public String scope;
}
