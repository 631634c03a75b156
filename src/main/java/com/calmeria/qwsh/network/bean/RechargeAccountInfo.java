/*
 * Serializable account entry: type, account, bank name, real name, card address, photo, a String
 * status and a creation time.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class RechargeAccountInfo implements Serializable {

    public int id;
    public int accountType;
    public String account;
    public String bankName;
    public String realName;
    public String openCardAddress;
    public String photo;
    public String status;
    public long createTime;
}
