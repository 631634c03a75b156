/*
 * Plain holder for an image plus phone, qq, wechat, live800 and description fields.
 */
package com.calmeria.qwsh.network.request;

public class UpdateDaliRequest {

    public String img;

    public String phone;

    public String qq;

    public String wechat;

    public String live800;

    public String infoDesc;

}
