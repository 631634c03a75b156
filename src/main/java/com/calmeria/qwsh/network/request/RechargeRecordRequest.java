/*
 * Paging only, with pageNo and pageSize as Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 充值纪录 ，播报
 */

public class RechargeRecordRequest extends BaseRequest {
    public String pageNo;
    public String pageSize;
}
