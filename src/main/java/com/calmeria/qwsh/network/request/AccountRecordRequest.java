/*
 * Date range and paging are Strings, while isWithCount is an int flag.
 */
package com.calmeria.qwsh.network.request;

/**
 * 账户记录
 */

public class AccountRecordRequest extends BaseRequest {
    public String startDate;
    public String endDate;
    public int isWithCount;// 1统计0不统计
    public String pageNo;
    public String pageSize;
}
