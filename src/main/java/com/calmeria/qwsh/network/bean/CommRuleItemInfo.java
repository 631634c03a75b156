/*
 * One serializable rule row: a type, a start_point to end_point range with its bili, and a String
 * create_time.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class CommRuleItemInfo implements Serializable {

    public int id;
    public String create_time;
    public int type;
    public double start_point;
    public double end_point;
    public double bili;

}
