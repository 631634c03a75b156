/*
 * Holds two String counts and three double amounts; takeDailiFuli and createDailiFuli share their
 * names with the DailiLogInfo totals.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 封装好友详细信息
 */
public class FriendDetailInfo{

    public String redPackageCount;
    public double point;
    public double takeDailiFuli;
    public String redPackageDetailCount;
    public double createDailiFuli;
}
