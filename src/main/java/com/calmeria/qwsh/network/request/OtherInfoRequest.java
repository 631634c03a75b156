/*
 * Carries one lookup key string, which is null until assigned.
 */
package com.calmeria.qwsh.network.request;

/**
 * 查询绑定账号请求
 */

public class OtherInfoRequest extends BaseRequest {
    public String key;
}
