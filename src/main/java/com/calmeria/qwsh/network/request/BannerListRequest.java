package com.calmeria.qwsh.network.request;

/**
 * 首页 banner
 */

public class BannerListRequest extends BaseRequest {
    /**
     * The place code is sent as a String.
     */
    public String place;// 0-首页 1-新闻
}
