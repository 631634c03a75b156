/*
 * A single type string selects one of the listed entry keywords.
 */
package com.calmeria.qwsh.network.request;

/**
 * BBIN的入口
 */

public class BBINJionRequest extends BaseRequest {
    public String type;// type取值operatorJoinLoginType_BS体育/operatorJoinLoginType_LT彩票/operatorJoinLoginType_GR龙虎
}
