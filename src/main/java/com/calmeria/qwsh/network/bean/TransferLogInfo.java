/*
 * Holds the pointIn and pointOut totals plus a records list of Info entries, one per transfer.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

/**
 * 积分转账记录
 */

public class TransferLogInfo {

    public double pointIn;
    public double pointOut;
    public List<Info> records;

    /**
     * Info is a non-static inner class, so creating one needs an enclosing TransferLogInfo
     * instance.
     */
    public class Info {

        public int userId;
        public String userAccount;
        public int objectId;
        public int otherUserId;
        public String otherUserAccount;
        public String payType;
        public double point;
        public int gameType;
        public int id;
        public String pointDesc;
        public long createTime;
        public double leftPoint;
    }
}
