/*
 * Carries one int friendId, which is 0 if never set.
 */
package com.calmeria.qwsh.network.request;

/**
 * 好友详情
 */

public class FriendDetailRequest extends BaseRequest {
    public int friendId;
}
