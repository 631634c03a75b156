/*
 * Recharge log row in snake_case, with point and status, that also embeds the full
 * RechargeAccountInfo as account_info.
 */
package com.calmeria.qwsh.network.bean;

public class RechargeLogInfo {

    public int id;
    public long create_time;
    public int account_id;
    public int user_id;
    public int account_type;
    public String account;
    public String bank_name;
    public String real_name;
    public String add_type;
    public double point;
    public int status;
    public RechargeAccountInfo account_info;
}
