// Stands in for the app's backend: one order as the server keeps it and the app receives it (OrderInfoQiang).
package stubserver;

public class Order {
    public static final int PENDING = 0;
    public static final int DONE = 3;
    public static final int FROZEN = 4;

    public int id;
    public String orderNo;
    public int userId;
    public int status;
    public int productId;
    public String productTitle;
    public String shopName;
    public String productPicProduct;
    public String productPicView;
    public int price;
    public int fanyong;
    public String userName;
    public String mobile;
    public String address;
    public long createTime;
    public long updateTime;
    public long freezeTime;
    public long unFreezeTime;
}
