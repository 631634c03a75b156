/*
 * Public String holder for a third-party user profile and its token data; every field, including
 * expiresIn and gender, is a String.
 */
package com.calmeria.qwsh.network.bean;

public class WechatBean {

    public String token;
    public String weibo;
    public String country;
    public String refresh_token;
    public String headimgurl;
    public String unionid;
    public String province;
    public String city;
    public String expiresIn;
    public String gender;
    public String openid;
    public String icon;
    public String expiresTime;
    public String nickname;
}
