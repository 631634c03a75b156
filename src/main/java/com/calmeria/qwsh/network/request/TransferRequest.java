/*
 * Sends points to another user by id, together with a type and the withdrawal password.
 */
package com.calmeria.qwsh.network.request;

public class TransferRequest extends BaseRequest {
    //接收人userId
    public int toUserId;

    //转让分数
    public String point;

    //转让类型
    public int type;

    //提币密码
    public String withdrawPassword;

}
