/*
 * Public-field holder for one room's settings and occupancy, with no logic or validation.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 房间信息
 */

public class RoomInfo {

    public int id;
    public String imRoomId;
    public String gameType;
    public String roomName;
    public String roomDesc;
    public String roomPhoto;
    public String password;
    public String createTime;
    /**
     * Current and maximum occupancy are independent ints; nothing here keeps the current count
     * within the maximum.
     */
    public int userCurrentCount;
    public int userMaxCount;
    public int redpackageMinPoint;
    public int redpackageMaxPoint;
    public int status;
    public String areaId;
}
