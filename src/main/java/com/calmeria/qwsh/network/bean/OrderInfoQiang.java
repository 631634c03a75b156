/*
 * Serializable order row joining product title, pictures and shop with an int price and fanyong,
 * userName, mobile and address, status, and several long times including freezeTime and
 * unFreezeTime.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class OrderInfoQiang implements Serializable {

    public String productTitle;
    public int price;
    public int fanyong;
    public String userName;
    public long unFreezeTime;
    public int productId;
    public long viewTime;
    public String mobile;
    public String productPicProduct;
    public String address;
    public String orderNo;
    public int userId;
    public int id;
    public String period;
    public String ip;
    public int status;
    public String shopName;
    public long createTime;
    public long freezeTime;
    public String productPicView;
    public long updateTime;
}
