/*
 * order_no carries @Encrypt, while fee stays a plain String.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 易支付请求
 */

public class IyiPayRequest extends BaseRequest {
    public @Encrypt String order_no;
    public String fee;  //金额
}
