/*
 * Holds an id, im_account, user name, role and photo string.
 */
package com.calmeria.qwsh.network.bean;

public class ImUserInfo {

    public int id;
    public String im_account;
    public String user_name;
    public String role;
    public String user_photo;
}
