/*
 * Serializable odds entry: identifying, type and limit fields plus two extra fields, result and
 * betPoint, that hold a selection and an amount.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class GameOddsInfo implements Serializable {

    public int id;
    public double bili;
    public int zhuShu;
    public int bili_type;
    public String bili_name;
    public String area_id;
    public int game_type;
    public double min_point;
    public int winType;
    public int jiang_jin_level_detail_id;
    public String type;
    public int choice_count; //选几 如五中五

     /**
      * 选择的赔率编号
      */
     
     public String result = "";

     public double betPoint;//单个赔率投注的金额
     
}
