/*
 * Int point_min and point_max bounds with begin_time and end_time strings.
 */
package com.calmeria.qwsh.network.bean;

public class RechargeTipInfo {

    public int point_min;
    public String begin_time;
    public int point_max;
    public String end_time;
}
