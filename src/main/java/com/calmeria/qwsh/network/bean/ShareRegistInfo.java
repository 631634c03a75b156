/*
 * Wraps one ShareListInfo under shareUrlInfo, which is null until assigned.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 生成分享推广链接
 */

public class ShareRegistInfo {

    public ShareListInfo shareUrlInfo;
}
