/*
 * Holds orderId and roomId as Strings; this class does not extend BaseRequest.
 */
package com.calmeria.qwsh.network.request;

/**
 * 红包信息
 */

public class RedpacketInfoRequest {
    public String orderId;
    public String roomId;
}
