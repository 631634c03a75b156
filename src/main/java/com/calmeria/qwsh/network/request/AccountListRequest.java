/*
 * Request carrying a single type string chosen from the listed keywords.
 */
package com.calmeria.qwsh.network.request;

/**
 * 充值积分记录
 */

public class AccountListRequest extends BaseRequest {
    public String type;// "(recharge:充值记录;tixian:提现记录,gift:赠送记录)"
}
