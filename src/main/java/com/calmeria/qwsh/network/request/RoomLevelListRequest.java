/*
 * Sends a single game type to ask for its room levels.
 */
package com.calmeria.qwsh.network.request;

public class RoomLevelListRequest extends BaseRequest {

    public String game_type;

}
