/*
 * Carries a level id, user type and expiry string for share registration.
 */
package com.calmeria.qwsh.network.request;

public class ShareRegistRequest extends BaseRequest {

    public int jiangJinLevelId;

    public int userType;

    public String expireAt;

}
