/*
 * Plain holder for sending a red packet: rule id, point, choice and room.
 */
package com.calmeria.qwsh.network.request;

public class SendRedpacketRequset {

    public int redPackageRuleId;

    public String point;

    public int choiceIndex;

    public String choiceNo;

    public String roomId;

}
