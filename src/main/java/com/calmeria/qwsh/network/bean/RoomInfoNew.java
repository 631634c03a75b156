/*
 * Wraps a single RoomInfo under room, which stays null until assigned, so readers should check it.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 创建新房间
 */

public class RoomInfoNew {

    public RoomInfo room;
}
