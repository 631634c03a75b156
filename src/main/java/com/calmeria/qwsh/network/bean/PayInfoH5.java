/*
 * Pairs a url string with a referer string.
 */
package com.calmeria.qwsh.network.bean;

public class PayInfoH5 {

    public String referer;
    public String url;
}
