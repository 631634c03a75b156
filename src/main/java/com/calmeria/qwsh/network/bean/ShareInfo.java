/*
 * Four public strings for the share title, the text and two URLs, with no logic.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 分享信息
 */

public class ShareInfo {

    public String shareTitle;
    public String shareContent;
    public String shareWxUrl;
    public String shareUrl;
}
