/*
 * A single type string chooses the entry, using one of the listed keywords.
 */
package com.calmeria.qwsh.network.request;

/**
 * AG登录地址请求
 */

public class AgJionRequest extends BaseRequest {
    public String type;// type取值operatorJoinAGReal真人/operatorJoinAGHV电竞游戏
}
