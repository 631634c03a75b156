package com.calmeria.qwsh.network.request;

/**
 * 积分转账
 */

public class PointTranferRequest extends BaseRequest {
    /**
     * from names the source platform.
     */
    public String to; // 转入用户id
    public String from;// AG, BBIN
    public String amount;// 转账积分
}
