/*
 * Public-field record of one request, with fee and real_fee as doubles, payee bank details,
 * status, and create and update times as longs.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 提现记录
 */

public class WithdrawRecordInfo {

    public int id;
    public int userId;
    public double fee;
    public double real_fee;
    public String realName;
    public String bankName;
    public String createBankName;
    public String account;
    public String mobile;
    public int status;
    public long createTime;
    public long updateTime;
}
