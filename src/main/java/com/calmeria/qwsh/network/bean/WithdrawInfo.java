/*
 * Public-field holder for points, counts, the tixian rate and fee bounds, with the tixian time
 * window kept as two Strings.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 提现可用积分信息
 */

public class WithdrawInfo {

    public double point;
    public double jiangjin;
    public int free_count;
    public int count;
    public double tixianBili;
    public double tixianMaxFee;
    public double tixianMinFee;
    public String tixianTimeBegin;
    public String tixianTimeEnd;
    public int tixianFreeCount;
}
