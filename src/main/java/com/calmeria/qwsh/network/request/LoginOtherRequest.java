/*
 * Binding type and id, plus the photo and nickname used for sign-in.
 */
package com.calmeria.qwsh.network.request;

/**
 * 三方登录
 */

public class LoginOtherRequest extends BaseRequest {
    public String bandType;
    public String bandId;
    public String userPhoto;
    public String nickName;
}
