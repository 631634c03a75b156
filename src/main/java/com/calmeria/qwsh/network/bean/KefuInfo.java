/*
 * One kefu_weixin string and three string lists for the other kefu fields.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class KefuInfo {

    public String kefu_weixin;
    public List<String> kefu_qq;
    public List<String> kefu_live800;
    public List<String> kefu_content;
}
