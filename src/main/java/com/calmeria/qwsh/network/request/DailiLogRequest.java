/*
 * Date range as Strings, with type, pageNo and pageSize as ints that default to 0 when unset.
 */
package com.calmeria.qwsh.network.request;

/**
 * 游戏返水,积分，记录
 */

public class DailiLogRequest extends BaseRequest {
    public String startDate;
    public String endDate;
    public int type;// 返水:game_type,'(0:竞猜，1PK庄，2PK闲，3SSC, 4棋牌，5体育，6彩票，9真人)',游戏:game_type,'(0:竞猜，1PK庄，2PK闲，3SSC, 4棋牌，5体育，6彩票，9真人)',积分
    public int pageNo;
    public int pageSize;
}
