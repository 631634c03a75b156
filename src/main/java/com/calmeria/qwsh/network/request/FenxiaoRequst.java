/*
 * Paging only, with page number and size passed as Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 分销的明细
 */

public class FenxiaoRequst extends BaseRequest {
    public String page_no;// 1
    public String page_size;// 10
}
