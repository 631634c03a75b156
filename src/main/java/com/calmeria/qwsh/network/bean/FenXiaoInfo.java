/*
 * Per-user record with an int point_num, five double amounts, a status and a long create_time, all
 * public.
 */
package com.calmeria.qwsh.network.bean;

public class FenXiaoInfo {

    public int id;
    public int user_id;
    public int point_num;
    public double fenxiao_point;
    public double get_point;
    public double point;
    public double zuhe_point;
    public double xhibit_point;
    public int status;
    public long create_time;
}
