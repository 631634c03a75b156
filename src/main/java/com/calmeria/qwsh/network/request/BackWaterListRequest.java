/*
 * Time range, paging and type all travel as Strings, and the paging fields may be left empty.
 */
package com.calmeria.qwsh.network.request;

/**
 * 有效流水/退水记录
 */

public class BackWaterListRequest extends BaseRequest {
    public String start_time;
    public String end_time;
    public String page_no;// page_no为空默认为1
    public String page_size;// page_size 默认为10
    public String type;// AG/BBIN/1-PG/2-PT
}
