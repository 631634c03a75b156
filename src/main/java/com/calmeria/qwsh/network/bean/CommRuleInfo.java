/*
 * Serializable group of four CommRuleItemInfo lists, kept apart by the type0 to type300 fields.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;
import java.util.List;

public class CommRuleInfo implements Serializable {

    public List<CommRuleItemInfo> type0;
    public List<CommRuleItemInfo> type100;
    public List<CommRuleItemInfo> type200;
    public List<CommRuleItemInfo> type300;
}
