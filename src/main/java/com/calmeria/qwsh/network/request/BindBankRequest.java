/*
 * Bank binding fields in which only withdrawalsPassword carries @Encrypt; bankNo and realName are
 * unmarked.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 绑定银行卡
 */

public class BindBankRequest extends BaseRequest {
    public String bankName;
    public String bankNo;
    @Encrypt
    public String withdrawalsPassword;
    public String realName;
    public String openCardAddress;
}
