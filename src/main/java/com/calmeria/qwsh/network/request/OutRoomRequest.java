/*
 * Names the room by the camelCase roomId, unlike ExitRoomRequest's room_id.
 */
package com.calmeria.qwsh.network.request;

/**
 * 退出房间
 */

public class OutRoomRequest extends BaseRequest {
    public String roomId;
}
