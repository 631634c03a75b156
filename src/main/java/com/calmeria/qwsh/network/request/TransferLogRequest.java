/*
 * Asks for one page of transfer logs of a given type between two dates.
 */
package com.calmeria.qwsh.network.request;

public class TransferLogRequest extends BaseRequest {

    public int type;

    public int pageNo;//第几页

    public int pageSize;//每页显示数量

    public String startDate;//开始日期,yyyy-MM-dd格式

    public String endDate;//终止日期,yyyy-MM-dd格式
}
