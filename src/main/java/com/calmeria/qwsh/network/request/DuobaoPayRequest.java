/*
 * Payment fields in which only order_no carries @Encrypt; fee stays a plain String.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 夺宝充值
 */

public class DuobaoPayRequest extends BaseRequest {
    public @Encrypt String order_no;
    public String fee;  //金额
    public int version;
    public String pay_type;
    public String ip;
}
