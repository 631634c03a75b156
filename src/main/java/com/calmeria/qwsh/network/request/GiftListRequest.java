/*
 * Paging only, with page number and size as Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 礼品列表
 */

public class GiftListRequest extends BaseRequest {
    public String page_no;
    public String page_size;
}
