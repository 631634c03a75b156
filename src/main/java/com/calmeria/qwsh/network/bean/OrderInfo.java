/*
 * Wraps a single order_no string and nothing else.
 */
package com.calmeria.qwsh.network.bean;

public class OrderInfo {

    public String order_no;
}
