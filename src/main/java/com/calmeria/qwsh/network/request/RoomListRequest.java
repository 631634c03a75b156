/*
 * Narrows a room list request by game type and area id.
 */
package com.calmeria.qwsh.network.request;

public class RoomListRequest extends BaseRequest {

    public String game_type;

    public String area_id;

}
