/*
 * Carries one search key string, which is null until assigned.
 */
package com.calmeria.qwsh.network.request;

/**
 * 查询好友
 */

public class QureyFriendRequest extends BaseRequest {
    public String key;
}
