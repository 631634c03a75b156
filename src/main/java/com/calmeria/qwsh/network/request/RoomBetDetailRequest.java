/*
 * Names the room and game type whose bet details are requested.
 */
package com.calmeria.qwsh.network.request;

public class RoomBetDetailRequest extends BaseRequest {

    public String room_id;

    public String game_type;
}
