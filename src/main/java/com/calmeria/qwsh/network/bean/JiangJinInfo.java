/*
 * Level detail record: level ids, a name and remark, and current and maximum bili and huishui
 * percentages as doubles.
 */
package com.calmeria.qwsh.network.bean;

public class JiangJinInfo {

    public double bili_percent;
    public double max_huishui_percent;
    public long create_time;
    public double huishui_percent;
    public String name;
    public int jiangjin_level_id;
    public int level;
    public int id;
    public int jiang_jin_level_detail_id;
    public String remark;
    public double max_bili_percent;
}
