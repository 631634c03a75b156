/*
 * Carries one order_no string, here without an @Encrypt marker.
 */
package com.calmeria.qwsh.network.request;

/**
 * 充值是否成功
 */

public class PayCheckRequest extends BaseRequest {
    public String order_no;
}
