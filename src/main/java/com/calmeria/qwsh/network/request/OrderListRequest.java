package com.calmeria.qwsh.network.request;

/**
 * 兑换列表
 */

public class OrderListRequest extends BaseRequest {
    /**
     * Status 0, 1 and 2 map to the listed states.
     */
    public int status;// 0: 待发货 1待收货 2待兑换
    public int pageNo;
    public int pageSize;
}
