/*
 * The amount travels as a String point, with no @Encrypt marker.
 */
package com.calmeria.qwsh.network.request;

/**
 * 转账积分
 */

public class JiangJinTransgerRequest extends BaseRequest {
    public String point;
}
