/*
 * Public-field holder for one room tier; names are snake_case, and create_time is a long rather
 * than a String.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 房间场次信息
 */

public class RoomLevelInfo {

    public int id;
    public String area_name;
    public int area_type;
    public String area_photo;

    public int min_point;
    public int people_count;
    public long create_time;
    public String feedback_desc;
    public int game_type;
}
