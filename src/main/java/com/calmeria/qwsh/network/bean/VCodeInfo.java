/*
 * Three String fields, id, status and time, with no logic.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 验证码信息
 */

public class VCodeInfo {

    public String id;
    public String status;
    public String time;
}
