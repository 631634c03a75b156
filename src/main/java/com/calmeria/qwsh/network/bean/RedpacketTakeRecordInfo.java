/*
 * Page of take records: a count, a TotalInfo summary and TakeRecord rows, laid out like
 * RedCreateRecordInfo; both nested types are non-static inner classes.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class RedpacketTakeRecordInfo {

    public int count;
    public TotalInfo calc;
    public List<TakeRecord> records;

    public class TotalInfo{

        public double point;
        public int poisonCount;
        public int count;
        public double poisonPoint;
    }

    /**
     * All 22 fields also appear with the same types in RedCreateRecordInfo.RedCreateInfo, which
     * adds fields such as uuid, choiceNo and leftCount.
     */
    public class TakeRecord {

        public double point;
        public String userPhoto;
        public int isZhong;
        public int userId;
        public double profitPoint;
        public long updateTime;
        public String fromUserPhoto;
        public int fromUserId;
        public String choiceIndexNo;
        public String userName;
        public int id;
        public int isUsed;
        public double bili;
        public int isPoison;
        public int isGive;
        public int getPointReward;
        public int indexOrder;
        public int redPackageId;
        public long createTime;
        public int roomId;
        public double ensurePoint;
        public String fromUserName;

    }
}
