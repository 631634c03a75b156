/*
 * Bundles a red packet's summary, its per-user entries and a take outcome; TakeInfo wraps
 * TakeInfoDetail's code and msg.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class SendRedpacketInfo {
    /**
     * These nested classes are non-static, so each instance needs an enclosing SendRedpacketInfo,
     * as in outer.new TakeInfo().
     */
    public class TakeInfoDetail {
        public int code;
        public String msg;
    }

    public class TakeInfo {
        public TakeInfoDetail detail;
        public int status;
    }

    public class RedpacketInfo {
        public String bili;
        /**
         * Counts and points are Strings here, so any numeric use needs parsing first.
         */
        public String count;
        public String end_date;
        public String id;
        public String left_count;
        public String left_point;
        public String point;
        public String user_id;
        public String user_name;
        public String user_photo;
    }

    public class RedpacketDetail {
        public String point;
        public String userPhoto;
        public String user_id;
        public String username;
    }

    public RedpacketInfo redPackage;
    public List<RedpacketDetail> redPackageDetails;
    public TakeInfo takeInfo;
}
