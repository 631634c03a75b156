/*
 * Carries only roomId and does not extend BaseRequest.
 */
package com.calmeria.qwsh.network.request;

/**
 * 红包开放信息
 */

public class RedpacketOpenInfoRequest {
    public String roomId;
}
