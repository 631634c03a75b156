/*
 * Assigns a level id to one child member, who is identified by child_id.
 */
package com.calmeria.qwsh.network.request;

public class UpdateTeamMemberRequest extends BaseRequest {

    public int jiangJinLevelId;

    public int child_id;

}
