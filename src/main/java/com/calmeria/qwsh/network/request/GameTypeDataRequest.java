/*
 * Looks up by game_type and area_id, both Strings.
 */
package com.calmeria.qwsh.network.request;

/**
 * 查询游戏类型数据
 */

public class GameTypeDataRequest extends BaseRequest {
    public String game_type;
    public String area_id;
}
