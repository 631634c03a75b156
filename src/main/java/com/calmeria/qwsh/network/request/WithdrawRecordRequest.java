/*
 * Asks for one page of withdraw records, with paging values sent as strings.
 */
package com.calmeria.qwsh.network.request;

public class WithdrawRecordRequest extends BaseRequest {

    public String page_size;

    public String page_no;

}
