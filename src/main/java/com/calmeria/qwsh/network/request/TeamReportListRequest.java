/*
 * Narrows a paged team report query by time span, search key and game type.
 */
package com.calmeria.qwsh.network.request;

public class TeamReportListRequest extends BaseRequest {

    public int page_no;

    public int page_size;

    public String start_time;

    public String end_time;

    public String key;

    public String game_type;

}
