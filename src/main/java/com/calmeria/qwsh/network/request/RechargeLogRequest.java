/*
 * Account type and paging, all passed as Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 充值记录
 */

public class RechargeLogRequest extends BaseRequest {
    public String account_type;// 0:公司，1:个人，2:积分，3:积分充值
    public String page_no;
    public String page_size;
}
