/*
 * Narrows a paged team member query by time span, point span and a search key.
 */
package com.calmeria.qwsh.network.request;

public class TeamMemberRequest extends BaseRequest {

    public int page_no;

    public int page_size;

    public String start_time;

    public String end_time;

    public String start_point;

    public String end_point;

    public String key;

}
