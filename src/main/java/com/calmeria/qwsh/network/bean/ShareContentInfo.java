package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed between components, as is its list element ShareBiliInfo.
 */
public class ShareContentInfo implements Serializable{

    public String num;
    public String share_url;
    public List<ShareBiliInfo> bili_list;
}
