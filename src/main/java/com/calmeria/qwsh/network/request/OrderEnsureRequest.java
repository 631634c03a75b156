/*
 * Pairs an addressId with an orderId, both ints that default to 0.
 */
package com.calmeria.qwsh.network.request;

/**
 * 确认收货
 */

public class OrderEnsureRequest extends BaseRequest {
    public int addressId;
    public int orderId;
}
