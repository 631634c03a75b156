/*
 * Serializable tier holding start_point, end_point and get_point as doubles; ShareContentInfo
 * keeps a list of these.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class ShareBiliInfo implements Serializable {

    public int id;
    public String level;
    public double start_point;
    public double end_point;
    public double get_point;
    public String create_time;
}
