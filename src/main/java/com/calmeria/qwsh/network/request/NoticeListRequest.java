/*
 * Type and paging, all passed as Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 获取公告列表
 */

public class NoticeListRequest extends BaseRequest {
    public String type;
    public String pageNo;
    public String pageSize;
}
