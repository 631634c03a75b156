/*
 * Plain data holder with public fields only, covering poster details, game type, chosen result,
 * extra content, notice type and a game count.
 */
package com.calmeria.qwsh.entity;

/**
 * 投注Json
 */
public class BettingJson {
	public int type;
	public long create_time;
	public String user_photo;
	public String nick_name;
	public int level;
	public int point;
	public int bili_id;
	public String im_account;
	public String game_type;
	public String choice_result;
	public String ext_content;
	public int notice_type;
	public long game_count;
}
