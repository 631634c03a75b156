package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be passed between components. The list element ShareBiliInfo does not
 * implement Serializable.
 */
public class ShareContentInfo implements Serializable{

    public String num;
    public String share_url;
    public List<ShareBiliInfo> bili_list;
}
