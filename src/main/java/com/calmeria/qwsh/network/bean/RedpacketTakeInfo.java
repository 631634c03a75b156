/*
 * Serializable bundle of a package record, a TakeInfo status with one detail, and a list of
 * details; all three nested types are non-static, so serializing any of them also writes the
 * enclosing RedpacketTakeInfo.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.List;

public class RedpacketTakeInfo implements Serializable {

    public RedpacketInfo redPackage;
    public TakeInfo takeInfo;
    public List<RedpacketDetailInfo> redPackageDetails;


    /**
     * Inside this class the simple name RedpacketInfo means this nested type, not the
     * package-level RedpacketInfo; most numbers here, such as bili and id, are Strings.
     */
    public class RedpacketInfo implements Serializable {

        public double point;
        public String bili;
        public String id;
        public String user_photo;
        public String user_id;
        public String end_date;
        public String choice_no;
        public String user_name;
        public int left_count;
        public String choice_index;
        public int count;
        public String choice_index_no;
        public String left_point;
    }

    public class TakeInfo implements Serializable {

        public int status;
        public RedpacketDetailInfo detail;
    }


    public class RedpacketDetailInfo implements Serializable {

        public String username;
        public long createTime;
        public double point;
        public int code;
        public String msg;
        public int user_id;
        public String userPhoto;
    }
}
