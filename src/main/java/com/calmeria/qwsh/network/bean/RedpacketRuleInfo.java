/*
 * Rule row with count, bili, order index, description and room id.
 */
package com.calmeria.qwsh.network.bean;

public class RedpacketRuleInfo {

    public int id;
    public int count;
    public double bili;
    public int orderIndex;
    public String ruleDesc;
    public int roomId;
}
