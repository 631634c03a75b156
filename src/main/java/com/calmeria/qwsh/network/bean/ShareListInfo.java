/*
 * Public-field record of one generated share link: owner, channel and code, title and text, long
 * and short URLs, expiry, registration count and status flags.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 分享记录
 */

public class ShareListInfo {

    public int id;
    public int user_id;
    public int user_type;
    public String channel;
    public String code;
    public String share_title;
    public String share_content;
    public String long_url;
    public String short_url;
    public long expire_at;
    public int registe_count;
    public int status;
    public int is_del;
    public long create_time;
    public int jiangjin_level_id;
    public String jiangjin_level_name;
}
