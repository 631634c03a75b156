/*
 * Round number, type, status and seconds, plus the first_result as a BetResultInfo.
 */
package com.calmeria.qwsh.network.bean;

/**
* 封装开奖信息
*/
public class GameOpenInfo {

    public String game_num;
    public int game_type;
    public int status;
    public int seconds; 

    public BetResultInfo first_result;
}
