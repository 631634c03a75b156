/*
 * Titled content entry with a String id and a long create_time.
 */
package com.calmeria.qwsh.network.bean;

public class KefuQAInfo {

    public String id;
    public String title;
    public String content;
    public long create_time;
}
