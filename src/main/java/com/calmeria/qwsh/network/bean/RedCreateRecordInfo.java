/*
 * Page of red package records with a total count, a CalcInfo summary and RedCreateInfo rows; both
 * nested types are non-static inner classes, so each instance needs an enclosing
 * RedCreateRecordInfo.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class RedCreateRecordInfo{

    public int count;
    public List<RedCreateInfo> records;
    public CalcInfo calc;

    /**
     * Same four fields as RedpacketTakeRecordInfo.TotalInfo: point and poisonPoint as doubles,
     * count and poisonCount as ints.
     */
    public class CalcInfo {

        public double point;
        public double poisonPoint;
        public int count;
        public int poisonCount;
    }

    /**
     * Every field of RedpacketTakeRecordInfo.TakeRecord appears here with the same type, alongside
     * extra fields such as uuid, choiceNo and leftCount.
     */
    public class RedCreateInfo {

        public int roomId;
        public int isPoison;
        public double point;
        public String userPhoto;
        public int choiceIndex;
        public long updateTime;
        public String fromUserPhoto;
        public int count;
        public int fromUserId;
        public int userId;
        public String choiceIndexNo;
        public String uuid;
        public String fromUserName;
        public int indexOrder;
        public int leftCount;
        public int isUsed;
        public double bili;
        public int isGive;
        public int pointTaken;
        public long createTime;
        public String choiceNo;
        public String userName;
        public int id;
        public int pointReward;
        public int getPointReward;
        public int pointPoison;
        public double profitPoint;
        public int firstPoint;
        public int isZhong;
        public int redPackageId;
        public String choiceType;
        public double ensurePoint;

    }
}
