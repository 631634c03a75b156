/*
 * Holds a user count, a double bili and an int point.
 */
package com.calmeria.qwsh.network.bean;

public class HomeDataInfo {

    public int user_count;
    public double bili;
    public int point;
}
