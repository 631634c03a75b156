/*
 * Carries only the int shareUrlInfoId, which is 0 when unset.
 */
package com.calmeria.qwsh.network.request;

/**
 * 分享链接删除
 */

public class DeleteShareInfoRequest extends BaseRequest {
    public int shareUrlInfoId;
}
