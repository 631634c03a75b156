/*
 * Holds one account record as public fields: user, time, pay type and point amount with their
 * descriptions.
 */
package com.calmeria.qwsh.network.bean;

public class AccountRecordInfo {

    public int id;
    public long createTime;
    public int userId;
    public String userAccount;
    public String payType;
    public String payTypeDesc;
    public double point;
    public String pointDesc;
}
