/*
 * Identifies, by order id, the record this unfreeze request acts on.
 */
package com.calmeria.qwsh.network.request;

public class UnfreezeRequest extends BaseRequest {

    //回收点数记录id
    public int orderId;

}
