/*
 * Serializable notice with a user id, title, content, status, notice type and creation time.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    public int id;
    public int userId;
    public String title;
    public String content;
    public int status;
    public int noticeType;
    public long createTime;
}
