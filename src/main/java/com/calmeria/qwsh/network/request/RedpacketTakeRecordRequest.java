/*
 * Date range, paging and room filter plus redPackageId; this class does not extend BaseRequest.
 */
package com.calmeria.qwsh.network.request;

/**
 * 拿取红包记录
 */

public class RedpacketTakeRecordRequest {
    public String startDate;
    public String endDate;
    public int isWithCount;// 1统计0不统计
    public int pageNo;
    public int pageSize;
    public String roomId;
    public int redPackageId;
}
