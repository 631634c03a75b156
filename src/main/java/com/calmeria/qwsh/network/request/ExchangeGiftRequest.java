/*
 * Exchange fields in which only gift_count carries @Encrypt, while gift_id and address are
 * unmarked.
 */
package com.calmeria.qwsh.network.request;

import com.calmeria.qwsh.annotation.Encrypt;

/**
 * 请求兑换
 */

public class ExchangeGiftRequest extends BaseRequest {
    public @Encrypt String gift_count;
    public String gift_id;
    public String address;
}
