/*
 * Carries one int type, which is 0 when left unset.
 */
package com.calmeria.qwsh.network.request;

/**
 * 奖金信息
 */

public class JiangJinRequest extends BaseRequest {
    public int type;
}
