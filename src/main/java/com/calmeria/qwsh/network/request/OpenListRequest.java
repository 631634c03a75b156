/*
 * Unset fields stay 0, not the 1 and 10 noted beside them.
 */
package com.calmeria.qwsh.network.request;

public class OpenListRequest extends BaseRequest {
    public int game_type;
    public int page_no;// 1
    public int page_size;// 10
}
