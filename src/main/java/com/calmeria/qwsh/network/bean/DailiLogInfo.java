/*
 * Page of records with a count and two double totals, createDailiFuli and takeDailiFuli; each
 * record is a DailiInfo.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class DailiLogInfo {

    public int count;
    public List<DailiInfo> records;
    public double createDailiFuli;
    public double takeDailiFuli;

    /**
     * Non-static inner class, so each record needs an enclosing DailiLogInfo; id and bili are
     * Strings while userId and objectId are ints.
     */
    public class DailiInfo {
        public int userId;
        public String id;
        public String pointDesc;
        public String userAccount;
        public String payType;
        public double totalPoint;
        public int objectId;
        public int gameType;
        public String bili;
        public int otherUserId;
        public String otherUserAccount;
        public String ua;
        public String period;
        public String ip;
        public double point;
        public double leftPoint;
        public long createTime;
    }
}
