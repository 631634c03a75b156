/*
 * Nine String fields, one per pay option from aliTop to qqH5Top, with no logic.
 */
package com.calmeria.qwsh.network.bean;

/**
 * 支付方式栏目
 */
public class PayTopInfo {

    public String aliTop;
    public String wechatTop;
    public String ylTop;
    public String otcTop;
    public String wechatH5Top;
    public String aliH5Top;
    public String ylGetwayTop;
    public String qqTop;
    public String qqH5Top;
}
