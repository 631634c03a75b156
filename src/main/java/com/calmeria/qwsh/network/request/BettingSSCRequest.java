/*
 * Matches BettingPKRequest field for field, with @Encrypt again limited to choice_no and point.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 投注SSC
 */

public class BettingSSCRequest extends BaseRequest {
    @Encrypt
    public String choice_no;
    public String room_id;
    public String area_id;
    @Encrypt
    public String point;
    public String bili_id;
    public String type;
    public String choice_result;
    public int jiang_jin_level_detail_id;
}
