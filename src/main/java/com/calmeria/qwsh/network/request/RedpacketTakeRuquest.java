/*
 * Carries one int redPackageId and does not extend BaseRequest.
 */
package com.calmeria.qwsh.network.request;

/**
 * 请求拿取红包
 */

public class RedpacketTakeRuquest {
    public int redPackageId;
}
