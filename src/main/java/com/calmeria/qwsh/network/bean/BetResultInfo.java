/*
 * Public fields of one result record; game_num is a String here, unlike the long used by
 * BetDetailInfo.OpenTime.
 */
package com.calmeria.qwsh.network.bean;

/**
* 封装最近开奖
*/
public class BetResultInfo {

    public int id;
    public int user_id;
    public int game_type;
    public String result_type;
    public int color;
    public String game_num;
    public String game_result;
    public String game_result_desc;
    public long open_time;
}
