/*
 * One record of a choice with its point, get_point, bili and is_zhong, plus choice and real result
 * strings and a long choice_no.
 */
package com.calmeria.qwsh.network.bean;

public class GameRecordInfo {

    public int id;
    public int game_type;
    public long create_time;
    public double point;
    public double get_point;
    public String result_type;
    public int is_zhong;
    public double bili;
    public String choice_name;
    public String choice_result;
    public long choice_no;
    public int bili_id;
    public String real_result;


}
