/*
 * Unlike most requests here, this one doesn't extend BaseRequest, so it can't be passed where a
 * BaseRequest is expected.
 */
package com.calmeria.qwsh.network.request;

/**
 * 红包发送记录
 */

public class RedCreateRecordRequest {
    public String startDate;
    public String endDate;
    public int isWithCount;// 1统计0不统计
    public int pageNo;
    public int pageSize;
    public String roomId;// 房间id:1000000,所有房间；其他按房间id查询
}
