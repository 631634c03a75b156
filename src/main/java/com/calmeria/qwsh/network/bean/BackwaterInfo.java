/*
 * Plain public-field record that ties a user to a status, a type, a creation time and four double
 * values, including bili.
 */
package com.calmeria.qwsh.network.bean;

public class BackwaterInfo {

    public int id;
    public int user_id;
    public int status;
    public int type;
    public double point;
    public double bili;
    public double hui_shui_point;
    public double get_point;
    public long create_time;
}
