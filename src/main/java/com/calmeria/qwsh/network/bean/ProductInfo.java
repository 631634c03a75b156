/*
 * Pairs a fanyongBili with a list of products; Info mixes full product fields with three display
 * fields, name, yongjin and image.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class ProductInfo {

    public double fanyongBili;
    public List<Info> products;

    public ProductInfo(double fanyongBili, List<Info> products) {
        this.fanyongBili = fanyongBili;
        this.products = products;
    }

    /**
     * Static nested, so it can be built without a ProductInfo; its only constructor fills just
     * image, name and yongjin, leaving every other field null or 0.
     */
    public static class Info {

        public int id;
        public String title;
        public String shopName;
        public String fanyong;
        public String picView;
        public String unit;
        public String content;
        public String createTime;
        public String startTime;
        public String endTime;
        public String createBy;
        public String remark;
        public String ip;
        public String picProduct;
        public String url;
        public int price;
        public int status;
        public String source;
        public int count;

        public String name;
        public String yongjin;
        public int image;

        public Info(int image, String name, String yongjin) {
            this.image = image;
            this.name = name;
            this.yongjin = yongjin;
        }
    }
}
