/*
 * Round state with point, status, secondsCreate and secondsTake, int min and max red package
 * points, a FirstResult and a list of OpenTime entries.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class RedpacketOpenInfo {

    public FirstResult firstResult;
    public String gameNum;
    public List<OpenTime> openTime;
    public double point;
    public int status;
    public int secondsCreate;
    public int secondsTake;
    public int redPackageMinPoint;
    public int redPackageMaxPoint;

    /**
     * Non-static inner class; FirstResult and OpenTime declare the same eleven fields with the
     * same types, yet are separate types that cannot be assigned to each other.
     */
    public class FirstResult {

        public int id;
        public long openTime;
        public String nextChoiceNo;
        public String choiceNo;
        public int isGive;
        public String gameType;
        public long updateTime;
        public String gameResult;
        public long createTime;
        public long nextOpenTime;
        public String openCode;
    }

    public class OpenTime {
        public int id;
        public long openTime;
        public String nextChoiceNo;
        public String choiceNo;
        public int isGive;
        public String gameType;
        public long updateTime;
        public String gameResult;
        public long createTime;
        public long nextOpenTime;
        public String openCode;
    }
}
