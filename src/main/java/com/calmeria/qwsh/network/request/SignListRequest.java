/*
 * Asks for one page of the sign list, with paging values sent as strings.
 */
package com.calmeria.qwsh.network.request;

public class SignListRequest extends BaseRequest {

    public String page_size;

    public String page_no;

}
