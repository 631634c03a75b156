/*
 * Filters by game type, room and time range with paging, and every field is a String.
 */
package com.calmeria.qwsh.network.request;

/**
 * 游戏投注纪录
 */

public class GameRecordRequest extends BaseRequest {
    public String game_type;// 游戏类型 0:竞猜;1:PK庄;2:PK闲;3:极速赛车
    public String room_id;
    public String start_time;
    public String end_time;
    public String page_no;
    public String page_size;
}
