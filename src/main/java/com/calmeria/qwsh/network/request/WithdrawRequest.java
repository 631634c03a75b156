/*
 * Pairs a point amount with the withdrawal password for one withdrawal.
 */
package com.calmeria.qwsh.network.request;

public class WithdrawRequest extends BaseRequest {

    public String withdrawalsPassword;//提币密码

    public String point;//点数

}
