/*
 * Asks for one page of entries at a given level, paged by page number and page size.
 */
package com.calmeria.qwsh.network.request;

public class XiaXianListRequest {

    public int level;//下线层级
    public int pageNo;//第几页
    public int pageSize;//每页大小
}
