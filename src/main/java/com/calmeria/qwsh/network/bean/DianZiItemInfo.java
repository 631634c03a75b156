/*
 * Title and int imgRes pair set by its one constructor, the same shape as CaiPiaoItemInfo.
 */
package com.calmeria.qwsh.network.bean;

public class DianZiItemInfo {

    public String title;
    public int imgRes;

    public DianZiItemInfo(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }
}
