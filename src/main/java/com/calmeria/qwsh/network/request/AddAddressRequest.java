/*
 * Address form fields for one request.
 */
package com.calmeria.qwsh.network.request;

/**
 * id 表示新增还是编辑, id默认是0是新增，不为0时是修改
 */

public class AddAddressRequest extends BaseRequest {
    public String province;
    public String city;
    public String area;
    public String detail;
    public String zipCode;
    public String userName;
    public String mobile;
    /**
     * If left unset, id keeps Java's int default of 0, so an edit sent without it reads as an add.
     */
    public int id;
}
