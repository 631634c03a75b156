/*
 * Names the room by the snake_case room_id, unlike OutRoomRequest's roomId.
 */
package com.calmeria.qwsh.network.request;

public class ExitRoomRequest extends BaseRequest {
    public String room_id;
}
