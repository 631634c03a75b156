/*
 * Same recharge fields as RechargeLogInfo in camelCase, but without the embedded account_info
 * object.
 */
package com.calmeria.qwsh.network.bean;

public class RechargeRecordInfo {

    public int accountId;
    public long createTime;
    public int userId;
    public int accountType;
    public String account;
    public String bankName;
    public String realName;
    public String addType;
    public double point;
    public int status;
    public int id;
}
