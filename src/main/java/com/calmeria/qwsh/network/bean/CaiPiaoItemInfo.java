/*
 * Pairs a title with an int imgRes, both set by the single constructor and left public.
 */
package com.calmeria.qwsh.network.bean;

public class CaiPiaoItemInfo {

    public String title;
    public int imgRes;

    public CaiPiaoItemInfo(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }
}
