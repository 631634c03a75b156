/*
 * Red package entry with point, bili, count and choice fields, a user and notice type, and an
 * isClick boolean that starts false.
 */
package com.calmeria.qwsh.network.bean;

public class RedpacketInfo{

	public String openCode;
	public String orderId;
    public double point;
    public double bili;
    public int count;
    
    public String choiceNo;
	public String nickName;
	public int noticeType;
	public int redPackageId;
	public String userPhoto;
    public int choiceIndex;

	public boolean isClick;

    public int userId;
}
