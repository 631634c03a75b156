/*
 * Offline top-up fields, all Strings; addType and accountType hold the codes listed beside them.
 */
package com.calmeria.qwsh.network.request;

/**
 * 用户添加充值
 */

public class RechargeOfflineRequest extends BaseRequest {
    public String pic;// 汇款凭证图
    public String addType;// 充值类型:0:公司，1:个人，2:积分
    public String point;
    public String account;// 账号
    public String realName;
    public String bankName;
    public String accountType;// 账号类型0:银行卡，1:微信，2:支付宝
    public String accountId;
}
