/*
 * Holds a user's profile, account, points and bank fields as public members; it is Serializable
 * and tagged for xUtils storage. With no serialVersionUID declared, Java derives one from the
 * class shape, so adding or removing fields stops older serialized copies from reading back.
 */
package com.calmeria.qwsh.network.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {

    @Id
    public int _id;

    public int id;
    public String userFlag;
    public int sex;
    public String account;
    public String mobile;
    public String userPhoto;
    public String nickName;
    public String ipAddr;
    public String createBy;
    public int status;
    public int level;
    public int parentId;
    public int point;
    public String channel;
    public String infoDesc;
    public long createTime;
    public int isSetWithdrawalsPassword;
    public int userType;
    public String parentAccount;
    public int allPoint;
    public int jiangjinPoint;
    public String phone;
    public String qq;
    public String live800;
    public String accesstoken;
    public String wechat;
    public long loginTime;
    public String bankName;
    public String bankNo;
    public String realName;
    public String openCardAddress;
    public String personalSign;
    public String imAccount;
    public String classIfy;
    public String classOpen;
    public int initPassword;
    public int version;
}
