/*
 * Describes one banner: name, image URL, int place, String order, content, link URL, an int isGo,
 * status and creation time, with no behavior.
 */
package com.calmeria.qwsh.network.bean;

public class BannerInfo {

    public int id;
    public String bannerName;
    public String bannerImgurl;
    public int bannerPlace;
    public String bannerOrder;
    public int isGo;
    public String content;
    public String url;
    public long createTime;
    public int status;
}
