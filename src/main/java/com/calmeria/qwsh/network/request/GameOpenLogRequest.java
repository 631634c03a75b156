/*
 * Paging fields are Strings, while game_type is an int code.
 */
package com.calmeria.qwsh.network.request;

public class GameOpenLogRequest extends BaseRequest {
    public String page_no;
    public String page_size;
    public int game_type;// 0:竞猜;1:PK庄;2:PK闲;3:极速赛车;4:pk.10版本
}
