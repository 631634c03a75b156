/*
 * Holds one gift's id, name, point value, photo and status.
 */
package com.calmeria.qwsh.network.bean;

public class GiftInfo {

    public int id;
    public String gift_name;
    public double gift_point;
    public String gift_photo;
    public int status;
}
