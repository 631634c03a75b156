/*
 * Carries a single noticeId, sent as a String rather than an int.
 */
package com.calmeria.qwsh.network.request;

/**
 * 系统消息，公告，活动
 */

public class NoticeDetRequest extends BaseRequest {
    public String noticeId;
}
