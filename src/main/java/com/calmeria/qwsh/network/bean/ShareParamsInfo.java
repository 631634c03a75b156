/*
 * Four string share parameters, covering both the short and the full URL.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 分享参数
 */

public class ShareParamsInfo {

    public String share_short_url;
    public String share_url;
    public String share_title;
    public String share_content;
}
