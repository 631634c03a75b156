/*
 * Carries one total_fee amount, marked @Encrypt.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 第三方充值
 */

public class RechargeRequest extends BaseRequest {
    public @Encrypt String total_fee; //金额
}
