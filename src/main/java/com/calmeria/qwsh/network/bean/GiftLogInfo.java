/*
 * Extends GiftInfo with the gift id, count, point and creation time of one log entry.
 */
package com.calmeria.qwsh.network.bean;

public class GiftLogInfo extends GiftInfo {

    public int gift_id;
    public int gift_count;
    public double point;
    public long create_time;
}
