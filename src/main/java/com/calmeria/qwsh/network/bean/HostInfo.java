/*
 * Key/value parameter row with group and remarks, a selected flag, and a time that starts at -1
 * rather than 0.
 */
package com.calmeria.qwsh.network.bean;

public class HostInfo {

    public int id;
    public String params_group;
    public String paramsKey;
    public String paramsValue;
    public String paramsRemarks;
    public boolean selected;
    public long time = -1;
}
