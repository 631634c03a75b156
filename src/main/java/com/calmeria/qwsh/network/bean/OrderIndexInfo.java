/*
 * Serializable summary of order counts, frozen points and counts, fanyong totals and a
 * fanyongBili, plus a list of addresses.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.List;

public class OrderIndexInfo implements Serializable {

    public List<Addresses> addresses;
    public int orderCount;
    public int orderFanyong;
    public int orderFreezePoint;
    public int orderFreezeCount;
    public int teamFanyong;
    public double fanyongBili;

    /**
     * Non-static inner class, so serializing an Addresses also writes the OrderIndexInfo it
     * belongs to.
     */
    public class Addresses implements Serializable {

        public int id;
        public String userName;
        public String mobile;
        public String zipCode;
        public String province;
        public String city;
        public String area;
        public String detail;
        public int userId;
        public int status;
    }
}
