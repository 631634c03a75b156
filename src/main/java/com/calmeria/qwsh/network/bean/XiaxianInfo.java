/*
 * Four public fields: create time, mobile, name and childrenCount.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 下线信息
 */

public class XiaxianInfo {

    public long createTime;
    public String mobile;
    public String name;
    public int childrenCount;
}
