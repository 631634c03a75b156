/*
 * Public-field version entry; versionNo, updateVersionNo and versionCode are Strings, so a numeric
 * comparison needs parsing.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 升级信息
 */

public class UpdateInfo {

    public int id;
    public String versionNo;
    public String updateVersionNo;
    public String versionCode;
    public int status;
    public int client;
    public String updateContent;
    public String versionUrl;
    public long createTime;
}
